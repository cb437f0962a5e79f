/*
 * Gives each screen its own Realm, opened in onCreate and closed in onDestroy, plus toolbar
 * helpers that do nothing when the layout has no toolbar.
 */
package com.calvotro.ibetter;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import io.realm.Realm;

/**
 * Base of the app's screens: holds the screen's Realm instance from onCreate to onDestroy and
 * finds the layout's toolbar.
 */
public abstract class BaseActivity extends AppCompatActivity {
    private Realm realm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Opened after super.onCreate, so a subclass can use getRealm in its own onCreate once it
        // has called super.
        realm = Realm.getDefaultInstance();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (realm != null) {
            realm.close();
        }
    }

    /**
     * Null before onCreate; after onDestroy it still returns the same instance, which by then is
     * closed.
     */
    public Realm getRealm() {
        return realm;
    }

    public Toolbar getToolbar() {
        // Looked up on each call, so it is null before setContentView.
        return findViewById(R.id.toolbar);
    }

    /**
     * Makes the layout's toolbar the screen's action bar; a layout without one keeps none.
     */
    public void initToolbar() {
        Toolbar toolbar = getToolbar();
        if (toolbar != null) {
            setSupportActionBar(toolbar);
        }
    }

    /** Shows title in the layout's toolbar; a layout without one shows nothing. */
    public void setupToolbarTitle(String title) {
        Toolbar toolbar = getToolbar();
        if (toolbar != null) {
            toolbar.setTitle(title);
        }
    }
}
