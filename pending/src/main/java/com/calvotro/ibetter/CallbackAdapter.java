package com.calvotro.ibetter;

import android.view.View;

import java.io.IOException;

public final class CallbackAdapter implements InsetsListener, LazyValue.Provider, io.sentry.util.f.a {
    public CallbackAdapter(final UnaryFunction function) {
        this.delegate = (FunctionBase) function;
    }

    public final Object delegate;

    @Override
    public WindowInsetsData onApplyWindowInsets(final View v, final WindowInsetsData insets) {
        final FunctionBase function = (FunctionBase) this.delegate;
        ((UnaryFunction) function).invoke(insets);
        return insets;
    }

    @Override
    public Object provide() throws IOException {
        return ((ValueHolder) this.delegate).reader.read();
    }

    @Override
    public Object f() {
        return io.sentry.v.c((io.sentry.v) this.delegate);
    }

    public CallbackAdapter(final Object delegate) {
        this.delegate = delegate;
    }
}
