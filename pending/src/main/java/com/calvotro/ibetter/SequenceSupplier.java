/*
 * Wraps a ProducerSequenceFactory as a Kotlin no-argument function that, on each invoke, returns
 * one of two static calls on that factory, picked by an integer fixed at construction.
 */
package com.calvotro.ibetter;

import com.facebook.imagepipeline.core.ProducerSequenceFactory;
import kotlin.jvm.functions.Function0;

public final class SequenceSupplier implements Function0 {
    public final int selector;
    public final ProducerSequenceFactory factory;

    /**
     * Construction only stores both values, and neither static call runs until invoke.
     */
    public SequenceSupplier(ProducerSequenceFactory producerSequenceFactory, int i) {
        this.selector = i;
        this.factory = producerSequenceFactory;
    }

    /**
     * Nothing is cached, so every invoke repeats the chosen static call.
     */
    @Override
    public final Object invoke() {
        // Any nonzero selector takes the g branch; only 0 takes f.
        return this.selector != 0 ? ProducerSequenceFactory.g(this.factory) : ProducerSequenceFactory.f(this.factory);
    }
}
