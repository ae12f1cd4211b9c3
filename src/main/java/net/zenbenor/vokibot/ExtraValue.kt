package net.zenbenor.vokibot
