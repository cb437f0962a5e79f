package com.calvotro.ibetter

import java.io.File

internal object FileModifiedComparator : (File, File) -> Int {

    /**
     * Files are sorted newest first. Equal timestamps return 0, so the comparison is
     * symmetric for ties.
     */
    override fun invoke(lhs: File, rhs: File): Int = when {
        lhs.lastModified() - rhs.lastModified() > 0 -> -1
        lhs.lastModified() - rhs.lastModified() < 0 -> 1
        else -> 0
    }
}
