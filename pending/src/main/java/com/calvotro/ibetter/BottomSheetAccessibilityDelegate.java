/*
 * Adds accessibility behaviour for a BottomSheetDialog. The original delegate fills the node
 * first. When bottomSheetDialog.y is true, the node gets action code 1048576 and is marked
 * dismissable, and performing that action cancels the dialog. Any other action, or the same action
 * while y is false, goes to the superclass.
 */
package com.calvotro.ibetter;

import android.os.Bundle;
import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;

import com.google.android.material.bottomsheet.BottomSheetDialog;

/**
 * An accessibility delegate for the bottom sheet.
 */
public final class BottomSheetAccessibilityDelegate extends ViewAccessibilityDelegate {

    public final BottomSheetDialog bottomSheetDialog;

    public BottomSheetAccessibilityDelegate(BottomSheetDialog bottomSheetDialog) {
        super();
        this.bottomSheetDialog = bottomSheetDialog;
    }

    @Override
    public void onInitializeAccessibilityNodeInfo(View v, AccessibilityNodeInfoWrapper info) {
        AccessibilityNodeInfo nodeInfo = info.info;
        // The original delegate runs first so that the additions below are layered on the standard
        // node info.
        this.originalDelegate.onInitializeAccessibilityNodeInfo(v, nodeInfo);
        if (this.bottomSheetDialog.y) {
            info.addAction(1048576);
            nodeInfo.setDismissable(true);
            return;
        }

        // Marking the node not dismissable is explicit, so a node reused while y is false does not
        // keep an earlier true.
        nodeInfo.setDismissable(false);
    }

    @Override
    public boolean performAccessibilityAction(View host, int action, Bundle args) {
        if (action == 1048576) {
            BottomSheetDialog bottomsheetDialog = this.bottomSheetDialog;
            if (bottomsheetDialog.y) {
                bottomsheetDialog.cancel();
                return true;
            }
        }

        return super.performAccessibilityAction(host, action, args);
    }
}
