/*
 * Adapts a FileModifiedComparator into a java.util.Comparator so it can be used where a Comparator
 * is required, such as sorting files.
 */
package com.calvotro.ibetter;

import java.io.File;
import java.util.Comparator;
import kotlin.jvm.internal.Intrinsics;

public final class FunctionComparator implements Comparator {
    public final FileModifiedComparator function;

    public FunctionComparator(FileModifiedComparator fileModifiedComparator) {
        this.function = fileModifiedComparator;
    }

    @Override // java.util.Comparator
    public final int compare(Object obj, Object obj2) {
        FileModifiedComparator fileModifiedComparator = this.function;
        Intrinsics.checkNotNullParameter(fileModifiedComparator, "$tmp0");
        // Both arguments are cast to File, so non-File elements throw ClassCastException; the
        // function's Number result is narrowed to int.
        return ((Number) fileModifiedComparator.invoke((File) obj, (File) obj2)).intValue();
    }
}
