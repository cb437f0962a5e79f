/*
 * Applies a peer's incoming settings to a connection whenever size is read. Under the writer lock
 * and then the connection lock, it merges the current and incoming settings into a fresh table,
 * installs it, schedules an OnSettingsTask and writes the table out. Afterwards it shifts every
 * open stream's send window by the change in slot 7.
 */
package com.calvotro.ibetter

import java.io.IOException

class ApplySettingsTask(
    name: String,
    val reader: PeerConnection.Reader,
    private val peerSettings: SlotTable
) : BaseItem(name, true) {
    override val size: Long
        get() {
            val outer = reader.connection
            val settings = SlotTable()
            var delta = 0L
            var peerStreams: Array<PeerStream>? = null
            // The writer lock is taken before the connection lock, and the new table is written
            // before the writer lock is released.
            synchronized(outer.writer) {
                synchronized(outer) {
                    val previousWriteBytes = outer.peerSettings.getSlot7OrMax()
                    settings.merge(outer.peerSettings)
                    settings.merge(peerSettings)
                    // For example, a slot-7 value rising from 65535 to 131072 gives a delta of
                    // 65537, which is added to each stream's sendWindow; streams are captured only
                    // when delta is nonzero.
                    delta = settings.getSlot7OrMax().toLong() - previousWriteBytes
                    peerStreams = if (delta != 0L && outer.streams.isNotEmpty()) {
                        outer.streams.values.toTypedArray()
                    } else {
                        null
                    }
                    outer.peerSettings = settings
                    outer.taskQueue.schedule(OnSettingsTask(" onSettings${outer.connectionName}", outer, settings), 0L)
                }
                try {
                    outer.writer.applySettings(settings)
                } catch (e: IOException) {
                    outer.failConnection(e)
                }
            }
            val streams = peerStreams
            if (streams != null) {
                for (r in streams) {
                    synchronized(r) {
                        r.sendWindow += delta
                        // Waiting threads are woken only when the window grows.
                        if (delta > 0)
                            (r as java.lang.Object).notifyAll()
                    }
                }
            }
            return -1L
        }
}
