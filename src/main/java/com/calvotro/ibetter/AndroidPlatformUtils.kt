package com.calvotro.ibetter

import android.view.View
import android.view.ViewGroup

/**
 * Each instance serves one role chosen by platformType (the upgrade popup's UI controller is one).
 * The library parts that were merged in here wait in pending PlatformLibraryUtils.
 */
class AndroidPlatformUtils(@JvmField val platformType: Int) {

    companion object {
        /** Binds an included toolbar layout; its root must be a view group, or this throws. */
        @JvmStatic
        fun bind(toolbarView: View): ViewGroup = toolbarView as ViewGroup

        // Looks the id up in the direct children of the given view group.
        @JvmStatic
        fun findChildViewById(id: Int, rootView: View?): View? {
            // A plain View, or null, has no children to search, so the result is null.
            if (rootView !is ViewGroup) {
                return null
            }
            val childCount = rootView.childCount
            for (index in 0 until childCount) {
                // findViewById on each child also searches that child's descendants; the root's
                // own id is never matched.
                val found = rootView.getChildAt(index).findViewById<View>(id)
                if (found != null) {
                    return found
                }
            }
            return null
        }
    }
}
