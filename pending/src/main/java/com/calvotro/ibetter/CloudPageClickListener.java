package com.calvotro.ibetter;

import android.content.DialogInterface;

import com.calvotro.clover_cloud.cloudpage.CSAndroidCldpPlatform;

public final class CloudPageClickListener implements DialogInterface.OnClickListener {
    /**
     * 0 delegates the click to the platform cancel handler, 1 leaves the dialog open, and any
     * other value dismisses it.
     */
    public final int action;
    public CloudPageClickListener(int i) {
        this.action = i;
    }

    @Override
    public final void onClick(DialogInterface dialog, int i) {
        switch (this.action) {
            case 0:
                CSAndroidCldpPlatform.Companion.cancelDialog(dialog, i);
                return;
            case 1:
                return;
            default:
                dialog.dismiss();
                return;
        }
    }
    private void handleClick(DialogInterface dialog, int i) {
    }
}
