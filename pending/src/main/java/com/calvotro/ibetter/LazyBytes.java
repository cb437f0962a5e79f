package com.calvotro.ibetter;

import java.lang.ref.WeakReference;

// Keeps the computed bytes only weakly, so they are rebuilt after being collected.
public abstract class LazyBytes extends ByteArrayHolder {

  /**
   * Shared empty reference whose get() is always null, so the first getBytes call computes the
   * bytes.
   */
  public static final WeakReference emptyRef = new WeakReference(null);
  public WeakReference cacheRef = emptyRef;

  public LazyBytes(byte[] bytes) {
    super(bytes);
  }

  @Override
  public final byte[] getBytes() {
    byte[] bytes;
    // Locking on this lets only one thread compute at a time and stops two threads from replacing
    // each other's cache entry.
    synchronized (this) {
      bytes = (byte[]) cacheRef.get();
      if (bytes == null) {
        bytes = computeBytes();
        cacheRef = new WeakReference(bytes);
      }
    }

    // The local strong reference keeps the array alive until the caller holds it, even if the weak
    // reference is cleared meanwhile.
    return bytes;
  }

  public abstract byte[] computeBytes();
}
