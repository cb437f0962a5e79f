/*
 * Plain mutable holder of a sample count and of start, frame, minimum, maximum and total timings,
 * all stored as longs.
 */
package com.calvotro.ibetter;

public final class TimingSnapshot {
    public long count;
    public long firstFrameTime;
    public long startTime;
    public long lastFrameTime;
    public long maxTime;
    public long minTime;
    public long totalTime;
}
