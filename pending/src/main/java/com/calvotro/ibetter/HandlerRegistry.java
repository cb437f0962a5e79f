/*
 * Runs script handlers over an edit binding in ascending key order: first every primary handler,
 * then every secondary one, each getting the same BindingWrapper.
 */
package com.calvotro.ibetter;

import java.util.Collections;
import java.util.TreeMap;

public final class HandlerRegistry {
    public final TreeMap<Integer, JsCallable> primaryHandlers = new TreeMap();
    public final TreeMap<Integer, JsCallable> secondaryHandlers = new TreeMap();

    public final void applyInterceptors(Environment2 environment, ActivityEditBinding binding) throws CloneNotSupportedException {
        BindingWrapper wrapper = new BindingWrapper(binding);
        for (Integer presentation : this.primaryHandlers.keySet()) {
            // The state is copied before each primary handler. A result of 2, or any non-number
            // result (treated as -1), rolls binding.state back to its value before that handler;
            // any other number keeps the handler's changes.
            EditState oldState = (EditState) ((EditState) binding.state).clone();
            JsValue r = this.primaryHandlers.get(presentation).call(environment, Collections.singletonList(wrapper));

            int presentationInt = -1;
            if (r instanceof JsNumber) {
                presentationInt = ArgumentChecker.toInt(((JsNumber) r).value);
            }
            if (presentationInt == 2 || presentationInt == -1) {
                binding.state = oldState;
            }
        }
        for (Integer presentation : this.secondaryHandlers.keySet()) {
            // Secondary results are converted but discarded, and no state is saved or restored for
            // them.
            JsValue r = this.secondaryHandlers.get(presentation).call(environment, Collections.singletonList(wrapper));
            if (r instanceof JsNumber) {
                ArgumentChecker.toInt(((JsNumber) r).value);
            }
        }
    }
}
