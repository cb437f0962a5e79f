package com.calvotro.ibetter

import android.view.View
import android.view.ViewGroup

object PoolingContainer {
    /**
     * The tag key under which a view keeps its [PoolingContainerHolder].
     */
    @JvmField
    val poolingContainerListenerHolderTag = androidx.customview.poolingcontainer.R.id.pooling_container_listener_holder_tag

    /**
     * The tag key that marks a view as a pooling container.
     */
    @JvmField
    val isPoolingContainerTag = androidx.customview.poolingcontainer.R.id.is_pooling_container_tag

    fun notifyPoolingContainerRelease(view: View) {
        // The view itself followed by all of its descendants
        val views = iterator<View> {
            val pending = ArrayDeque<View>()
            pending.addLast(view)
            while (pending.isNotEmpty()) {
                val current = pending.removeLast()
                yield(current)
                if (current is ViewGroup) {
                    // Children are pushed last to first so they pop first to last. For children A,
                    // B, C the view is yielded, then A and all of A's descendants, then B, then C.
                    for (i in current.childCount - 1 downTo 0) {
                        pending.addLast(current.getChildAt(i))
                    }
                }
            }
        }
        for (child in views) {
            // A view without a holder gets an empty one attached, so every visited view ends up
            // tagged.
            var holder = child.getTag(poolingContainerListenerHolderTag) as PoolingContainerHolder?
            if (holder == null) {
                holder = PoolingContainerHolder()
                child.setTag(poolingContainerListenerHolderTag, holder)
            }

            val listeners = holder.listeners
            // Listeners are released in reverse order of addition.
            for (i in listeners.lastIndex downTo 0) {
                listeners[i].onRelease()
            }
        }
    }
}
