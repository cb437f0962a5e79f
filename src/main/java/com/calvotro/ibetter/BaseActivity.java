package com.calvotro.ibetter;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the app's screens.
 */
public abstract class BaseActivity extends AppCompatActivity {
}
