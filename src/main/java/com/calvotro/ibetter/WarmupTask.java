/*
 * A Runnable that, for kind 0, calls the two DateUtils name getters and drops their results; for
 * any other kind, run does nothing.
 */
package com.calvotro.ibetter;

/**
 * Run once on the background executor at start so that later calls find their classes loaded;
 * kind 0 loads the date formats.
 */
public final class WarmupTask implements Runnable {
    public final int kind;

    public WarmupTask(int kind) {
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 0) {
            DateUtils.getShortMonthNames();
            DateUtils.getShortWeekdayNames();
        }
    }
}
