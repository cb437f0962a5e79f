/*
 * An image button that holds, in input, the EditText it controls. refresh selects the button when
 * the field's transformation method is not a PasswordTransformationMethod, so a drawable selector
 * can show the two looks. With no input set it stays unselected.
 */
package com.calvotro.ibetter;

import android.content.Context;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.widget.EditText;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * The eye button beside a password field: EditClickListener kind 5 switches the field between
 * masked and plain text, then refresh shows the button selected while the text is plain.
 */
public class PasswordToggle extends AppCompatImageView {
    public EditText input;

    public PasswordToggle(Context context) {
        super(context);
    }

    public PasswordToggle(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void refresh() {
        setSelected(input != null && !(input.getTransformationMethod() instanceof PasswordTransformationMethod));
    }
}
