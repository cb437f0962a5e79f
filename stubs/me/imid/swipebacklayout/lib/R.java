// Stands in for the swipeback library's R (not served by Maven Central): its one layout, swipeback_layout,
// lives in the app's res, so the ids resolve through the app's R as the AAR R stubs of the build do.
package me.imid.swipebacklayout.lib;

public final class R {
    private R() {
    }

    public static final class layout extends com.calvotro.ibetter.R.layout {
        private layout() {
        }
    }
}
