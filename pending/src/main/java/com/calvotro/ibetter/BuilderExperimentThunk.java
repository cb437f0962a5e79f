/*
 * Defers a call on an ImagePipelineExperiments.Builder until invoke runs. The stored builder and
 * flag go to one of five static Builder methods, chosen by the integer selector. As a Kotlin
 * Function0, the object can be passed wherever a no-argument lambda is expected.
 */
package com.calvotro.ibetter;

import com.facebook.imagepipeline.core.ImagePipelineExperiments;
import kotlin.jvm.functions.Function0;

public final class BuilderExperimentThunk implements Function0 {
    public final ImagePipelineExperiments.Builder builder;
    public final boolean enabled;
    /**
     * Fixed at construction, so the same thunk always calls the same method on each invoke.
     */
    public final int selector;

    public BuilderExperimentThunk(ImagePipelineExperiments.Builder builder, boolean enabled, int selector) {
        this.selector = selector;
        this.builder = builder;
        this.enabled = enabled;
    }

    // The selector picks which builder factory is called.
    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.selector) {
            case 0:
                return ImagePipelineExperiments.Builder.n(this.builder, this.enabled);
            case 1:
                return ImagePipelineExperiments.Builder.w(this.builder, this.enabled);
            case 2:
                return ImagePipelineExperiments.Builder.q(this.builder, this.enabled);
            case 3:
                return ImagePipelineExperiments.Builder.f(this.builder, this.enabled);
            // Every selector outside 0 to 3, negatives included, falls through to o.
            default:
                return ImagePipelineExperiments.Builder.o(this.builder, this.enabled);
        }
    }
}
