/*
 * Picks a platform-specific helper once, at class load, that calls interface default methods on
 * proxy objects and supplies a callback executor. When the VM reports its name as Dalvik, the API
 * 24 variant is chosen; its default-method support is tied to SDK level 24 or higher, and it posts
 * callbacks to the main thread. Elsewhere the base version is used, with support on and no
 * executor.
 */
package com.calvotro.ibetter;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import java.lang.invoke.MethodHandles;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.concurrent.Executor;

import org.codehaus.mojo.animal_sniffer.IgnoreJRERequirement;

public class ReflectionInvoker {
    public static final ReflectionInvoker instance = "Dalvik".equals(System.getProperty("java.vm.name")) ?
            new Api24ReflectionInvoker(Build.VERSION.SDK_INT >= 24) : new ReflectionInvoker(true);
    /**
     * Null when default-method support is off or the private Lookup constructor could not be
     * found.
     */
    public final Constructor<MethodHandles.Lookup> lookupConstructor;
    public final boolean canUseDefaultMethods;

    public ReflectionInvoker(boolean canUseDefaultMethods) {
        this.canUseDefaultMethods = canUseDefaultMethods;
        Constructor<MethodHandles.Lookup> constructor = null;
        if (canUseDefaultMethods) {
            try {
                // This private Lookup constructor yields a lookup for any class, which
                // unreflectSpecial needs in order to call a default method from outside its
                // interface.
                constructor = MethodHandles.Lookup.class.getDeclaredConstructor(Class.class, int.class);
                constructor.setAccessible(true);
            } catch (NoClassDefFoundError | NoSuchMethodException ex) {
                // Without the private constructor, MethodHandles.lookup() is used instead.
            }
        }
        lookupConstructor = constructor;
    }

    public Executor createExecutor() {
        // Null means no executor is supplied.
        return null;
    }

    @IgnoreJRERequirement
    public Object invokeDefaultMethod(Method method, Class<?> proxyClass, Object proxy, Object... args) throws Throwable {
        MethodHandles.Lookup lookup;

        if (lookupConstructor != null) {
            // A mode of -1 sets every access bit, granting the lookup full access to proxyClass.
            lookup = lookupConstructor.newInstance(proxyClass, -1);
        } else {
            lookup = MethodHandles.lookup();
        }
        // unreflectSpecial calls the interface's own method body rather than dispatching back
        // through the proxy; the handle is bound to the proxy and called with the arguments.
        return lookup.unreflectSpecial(method, proxyClass).bindTo(proxy).invokeWithArguments(args);
    }

    public static final class Api24ReflectionInvoker extends ReflectionInvoker {
        public Api24ReflectionInvoker(boolean canUseDefaultMethods) {
            super(canUseDefaultMethods);
        }

        @Override
        public final Executor createExecutor() {
            return new MainThreadExecutor();
        }

        @Override
        public final Object invokeDefaultMethod(Method method, Class<?> proxyClass, Object proxy, Object... args) throws Throwable {
            // On SDK 24 and 25, default method calls are refused outright; from 26 on, the base
            // path is used.
            if (Build.VERSION.SDK_INT < 26) {
                throw new UnsupportedOperationException("Calling default methods on API 24 and 25 is not supported");
            }
            return super.invokeDefaultMethod(method, proxyClass, proxy, args);
        }

        public static final class MainThreadExecutor implements Executor {
            /**
             * Bound to the main looper, so every posted task runs on the main thread.
             */
            public final Handler handler = new Handler(Looper.getMainLooper());

            @Override
            public final void execute(Runnable r) {
                handler.post(r);
            }
        }
    }
}
