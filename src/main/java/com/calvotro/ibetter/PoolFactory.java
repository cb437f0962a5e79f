/*
 * A fixed-capacity stack. get pops the most recently recycled object, or asks the template for a
 * new one when the pool is empty. recycle pushes the object unless the pool is full, in which case
 * the object is simply not kept. Both methods are synchronized, so several threads can share one
 * pool.
 */
package com.calvotro.ibetter;

/**
 * Pool of reusable objects; new ones are made from the template when the pool is empty.
 */
public final class PoolFactory {
    public abstract static class Poolable {
        protected abstract Poolable instantiate();
    }

    private final Poolable template;
    private final Object[] objects;
    private int count;

    private PoolFactory(int capacity, Poolable template) {
        this.template = template;
        this.objects = new Object[capacity];
    }

    public static PoolFactory create(int capacity, Poolable template) {
        return new PoolFactory(capacity, template);
    }

    public synchronized Object get() {
        if (count == 0) {
            return template.instantiate();
        }
        count--;
        Object object = objects[count];
        // Clears the slot so the pool keeps no reference to an object that is now in use.
        objects[count] = null;
        return object;
    }

    public synchronized void recycle(Poolable object) {
        if (count < objects.length) {
            objects[count++] = object;
        }
    }
}
