/*
 * Interface with a boolean check that takes a PtrFrame and two views, and a callback that takes
 * the PtrFrame.
 */
package com.calvotro.ibetter;

import android.view.View;

public interface PullToRefreshHandler {
    boolean checkCanDoRefresh(PtrFrame view, View view2, View view3);

    void onRefreshBegin(PtrFrame view);
}
