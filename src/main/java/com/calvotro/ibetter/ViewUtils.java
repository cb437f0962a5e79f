/*
 * Static helpers for Material app-bar widgets. One comparator orders views by their top edge, one
 * helper finds a SearchBar's navigation button, and one collects toolbar TextViews showing a given
 * text. Each lookup scans only direct children.
 */
package com.calvotro.ibetter;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.search.SearchBar;

import java.util.ArrayList;
import java.util.Comparator;

public final class ViewUtils {
    /**
     * Orders views by getTop ascending. It is a raw Comparator, so any non-View element throws
     * ClassCastException.
     */
    public static final Comparator TOP_COMPARATOR = new Comparator() {
        @Override
        public final int compare(Object obj, Object obj2) {
            View view = (View) obj;
            View view2 = (View) obj2;
            return view.getTop() - view2.getTop();
        }
    };

    public static ImageButton findNavigationButton(SearchBar searchBar) {
        Drawable navigationIcon = searchBar.getNavigationIcon();
        // With no navigation icon it returns null at once, so a button without a drawable is never
        // matched.
        if (navigationIcon == null) {
            return null;
        }
        for (int i = 0; i < searchBar.getChildCount(); i++) {
            View childAt = searchBar.getChildAt(i);
            if (childAt instanceof ImageButton) {
                ImageButton imageButton = (ImageButton) childAt;
                // Compared by identity: only the button holding the very same Drawable object as
                // the navigation icon matches.
                if (imageButton.getDrawable() == navigationIcon) {
                    return imageButton;
                }
            }
        }
        return null;
    }

    public static ArrayList findTextViewsByText(MaterialToolbar materialToolbar, CharSequence charSequence) {
        ArrayList arrayList = new ArrayList();
        for (int i = 0; i < materialToolbar.getChildCount(); i++) {
            View childAt = materialToolbar.getChildAt(i);
            if (childAt instanceof TextView) {
                TextView textView = (TextView) childAt;
                // TextUtils.equals compares content, and two nulls count as equal. The list comes
                // back empty when nothing matches.
                if (TextUtils.equals(textView.getText(), charSequence)) {
                    arrayList.add(textView);
                }
            }
        }
        return arrayList;
    }
}
