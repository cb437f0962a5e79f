/*
 * When invoked, returns a producer sequence from a ProducerSequenceFactory by calling the
 * factory's static method picked by kind: r for 0, l for 1 and d for any other value.
 */
package com.calvotro.ibetter;

import com.facebook.imagepipeline.core.ProducerSequenceFactory;

/**
 * The image pipeline's producer-sequence suppliers that were merged into SwitchingSupplier;
 * nothing in the app calls them.
 */
public final class ProducerSequenceSuppliers implements Rl {
    public final int kind;
    public final Object input;

    /**
     * input is stored as Object and cast only in invoke, so a wrong type surfaces when invoke
     * runs, not at construction.
     */
    public ProducerSequenceSuppliers(int kind, Object self) {
        this.kind = kind;
        this.input = self;
    }

    @Override
    public final Object invoke() {
        int i = this.kind;
        Object obj = this.input;
        // Kinds 0 to 2 need a ProducerSequenceFactory as input.
        switch (i) {
            case 0:
                return ProducerSequenceFactory.r((ProducerSequenceFactory) obj);
            case 1:
                return ProducerSequenceFactory.l((ProducerSequenceFactory) obj);
            default:
                return ProducerSequenceFactory.d((ProducerSequenceFactory) obj);
        }
    }
}
