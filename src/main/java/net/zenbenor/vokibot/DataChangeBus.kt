/*
 * Global callback list. emit runs every subscribed listener synchronously, and DataSet calls it
 * after each save or remove.
 */
package net.zenbenor.vokibot

object DataChangeBus {
    private val listeners = mutableListOf<() -> Unit>()
    fun subscribe(listener: () -> Unit) { listeners.add(listener) }
    /**
     * remove matches by equality, so the same lambda instance given to subscribe must be passed
     * here.
     */
    fun unsubscribe(listener: () -> Unit) { listeners.remove(listener) }
    fun emit() { listeners.forEach { it() } }
    fun reset() { listeners.clear() }
}
