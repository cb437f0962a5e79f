package com.calvotro.ibetter;

import android.view.View;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import kotlin.jvm.functions.Function1;

import java.io.IOException;

public final class CallbackAdapter implements OnApplyWindowInsetsListener, LazyValue.Provider, io.sentry.util.f.a {
    public CallbackAdapter(final Function1 function) {
        this.delegate = function;
    }

    public final Object delegate;

    @Override
    public WindowInsetsCompat onApplyWindowInsets(final View v, final WindowInsetsCompat insets) {
        ((Function1) this.delegate).invoke(insets);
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
