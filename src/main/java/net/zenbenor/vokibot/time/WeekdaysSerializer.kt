/*
 * Reads and writes a weekday set as a plain set of DayOfWeek values. Decoding passes straight
 * through to the delegate, while encoding sorts the days first.
 */
package net.zenbenor.vokibot.time

import java.time.DayOfWeek
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.SetSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.serializer

object WeekdaysSerializer : KSerializer<Set<DayOfWeek>> {
    /**
     * Both directions share this delegate, so the descriptor matches it exactly.
     */
    private val delegate: KSerializer<Set<DayOfWeek>> = SetSerializer(serializer<DayOfWeek>())

    override val descriptor: SerialDescriptor = delegate.descriptor

    override fun deserialize(decoder: Decoder): Set<DayOfWeek> = delegate.deserialize(decoder)

    // Days are written in week order so the output is stable
    override fun serialize(encoder: Encoder, value: Set<DayOfWeek>) =
        delegate.serialize(encoder, value.sorted().toSet())
}
