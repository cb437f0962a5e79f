/*
 * Wraps the value 0 as PackageInfoFlags, meaning no package info flag bits are set.
 */
package com.calvotro.ibetter;

import android.content.pm.PackageManager;

public final class PackageFlags {
    public static PackageManager.PackageInfoFlags allPackageInfoFlags() {
        return PackageManager.PackageInfoFlags.of(0L);
    }
}
