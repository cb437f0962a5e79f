/*
 * Hands out reusable x/y points from a shared pool of 64, so repeated lookups don't allocate a new
 * object each time.
 */
package com.calvotro.ibetter;

/**
 * A double point, pooled: chart values found for a pixel position.
 */
public class ChartDefaults extends PoolFactory.Poolable {
    public static PoolFactory w = PoolFactory.create(64, new ChartDefaults());

    public double x;
    public double y;

    public static ChartDefaults obtain(double x, double y) {
        // A pooled point keeps its old values, so both are overwritten here. Callers should stop
        // using a point once they recycle it.
        ChartDefaults point = (ChartDefaults) w.get();
        point.x = x;
        point.y = y;
        return point;
    }

    public static void recycle(ChartDefaults point) {
        w.recycle(point);
    }

    @Override
    protected PoolFactory.Poolable instantiate() {
        return new ChartDefaults();
    }
}
