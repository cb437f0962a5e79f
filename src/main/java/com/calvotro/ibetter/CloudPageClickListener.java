package com.calvotro.ibetter;

import android.content.DialogInterface;

public final class CloudPageClickListener implements DialogInterface.OnClickListener {
    /**
     * 0 cancels the dialog, as the cloud page platform's cancel buttons do, 1 leaves it open,
     * and any other value dismisses it.
     */
    public final int action;
    public CloudPageClickListener(int i) {
        this.action = i;
    }

    @Override
    public final void onClick(DialogInterface dialog, int i) {
        switch (this.action) {
            case 0:
                dialog.cancel();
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
