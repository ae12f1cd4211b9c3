/*
 * Defers a load call on a captured FileDataRepository as a Function0: selector 0 loads
 * automations, 1 loads triggers, and any other value loads commands. The repository is passed to a
 * static loader rather than called directly, so each branch returns whatever that loader returns.
 */
package net.zenbenor.vokibot;

import kotlin.jvm.functions.Function0;

public final class RepositoryActionThunk implements Function0 {
    public final FileDataRepository repository;
    // Chooses which repository call invoke() makes.
    public final int selector;

    public RepositoryActionThunk(FileDataRepository fileDataRepository, int selector) {
        this.selector = selector;
        this.repository = fileDataRepository;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.selector) {
            case 0:
                return FileDataRepository.loadAutomations(this.repository);
            case 1:
                return FileDataRepository.loadTriggers(this.repository);
            default:
                return FileDataRepository.loadCommands(this.repository);
        }
    }
}
