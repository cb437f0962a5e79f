package com.calvotro.ibetter;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the app's screens.
 */
public abstract class BaseActivity extends AppCompatActivity {
    /**
     * The screen's tool bar (the view with id toolbar), found by initToolbar after setContentView.
     */
    public View toolbar;

    public void initToolbar() {
        toolbar = findViewById(R.id.toolbar);
    }
}
