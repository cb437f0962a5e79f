/*
 * obtain takes an instance from a shared pool that holds up to 32 and overwrites its x and y. When
 * the pool is empty it falls back to instantiate. recycle hands the point back for reuse.
 */
package com.calvotro.ibetter;

/**
 * A float point, pooled: an offset of the marker or a touch position.
 */
public class MarkerOffset extends PoolFactory.Poolable {
    private static final PoolFactory pool = PoolFactory.create(32, new MarkerOffset(0f, 0f));

    public float x;
    public float y;

    public MarkerOffset(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public static MarkerOffset obtain(float x, float y) {
        MarkerOffset point = (MarkerOffset) pool.get();
        point.x = x;
        point.y = y;
        return point;
    }

    /**
     * A recycled point can be handed out again by a later obtain with new values, so the caller
     * must not keep using it.
     */
    public static void recycle(MarkerOffset point) {
        pool.recycle(point);
    }

    @Override
    protected PoolFactory.Poolable instantiate() {
        return new MarkerOffset(0f, 0f);
    }
}
