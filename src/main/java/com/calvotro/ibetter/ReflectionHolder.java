/*
 * Picks the Kotlin ReflectionFactory once at class load: the full reflection implementation when
 * it can be loaded and instantiated, or else the plain base factory. createKotlinClass wraps a
 * Java class in a ClassReference.
 */
package com.calvotro.ibetter;

import kotlin.jvm.internal.ClassReference;
import kotlin.jvm.internal.ReflectionFactory;

public final class ReflectionHolder {
    public static final ReflectionFactory factory;
    public static final TypeMarker2[] typeMarkers;

    static {
        ReflectionFactory type;
        try {
            // ReflectionFactoryImpl is present only when the kotlin-reflect library is on the
            // classpath; any of the four caught failures leaves type null.
            Class<?> aClass = Class.forName("kotlin.reflect.jvm.internal.ReflectionFactoryImpl");
            Object obj = aClass.newInstance();
            ReflectionFactory type2 = (ReflectionFactory) obj;
            type = type2;
        } catch (ClassCastException unused) {
            type = null;
        } catch (ClassNotFoundException unused2) {
            type = null;
        } catch (InstantiationException unused3) {
            type = null;
        } catch (IllegalAccessException unused4) {
            type = null;
        }
        ReflectionFactory reflectionFactory = type;
        // The fallback means factory is never null once the class is initialized.
        if (reflectionFactory == null) {
            reflectionFactory = new ReflectionFactory();
        }
        factory = reflectionFactory;
        // An empty array shared by all callers.
        typeMarkers = new TypeMarker2[0];
    }

    public static ClassReference createKotlinClass(Class<?> cls) {
        factory.getClass();
        return new ClassReference(cls);
    }
}
