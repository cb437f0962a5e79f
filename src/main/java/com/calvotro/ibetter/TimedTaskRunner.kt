/*
 * Timer task whose kind picks its job: 0 resets and redraws a CSLocusPassWordView, and any other
 * kind sends ticks through a TickDispatcher. target must match the kind, or the cast throws.
 */
package com.calvotro.ibetter

import com.calvotro.clover_app.views.CSLocusPassWordView
import java.util.TimerTask

class TimedTaskRunner(
    @JvmField val kind: Int,
    @JvmField val target: Any?) : TimerTask() {
    override fun run() {
        when (kind) {
            0 -> {
                val view = target as CSLocusPassWordView
                view.resetPath()
                // Uses postInvalidate because run executes on the Timer's thread.
                view.postInvalidate()
            }
            else -> {
                val now = System.currentTimeMillis()
                val dispatcher = target as TickDispatcher

                // Runs less than 10 ms after the last tick do nothing, so runs at 1000 and 1005 ms
                // fire only one tick.
                if (now - dispatcher.lastTickTime >= 10L) {
                    dispatcher.lastTickTime = now
                    val event = TickEvent()
                    for (to: TickListener in dispatcher.listeners) {
                        to.onTick(event)
                    }
                    for (list: MutableList<TickEvent> in dispatcher.pendingEvents.values) {
                        list.add(event)
                    }
                }

            }
        }
    }
}
