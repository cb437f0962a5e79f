/*
 * Shows the cspopup layout and keeps the launching intent's PARAM_LINK extra in link, which stays
 * null without an intent.
 */
package com.calvotro.clover_app.ui.activity;

import android.content.Intent;
import android.os.Bundle;

import com.calvotro.clover_app.R;
import com.calvotro.ibetter.BaseActivity;

public final class CSPopupActivity extends BaseActivity {
    public String link;

    @Override
    public void onBackPressed() {
        BackHandler.handleBackPressed();
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_cspopup);
        Intent intent = getIntent();
        if (intent != null) {
            this.link = intent.getStringExtra("PARAM_LINK");
        }
    }
}
