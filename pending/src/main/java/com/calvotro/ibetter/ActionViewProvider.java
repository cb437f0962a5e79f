/*
 * Abstract provider of a menu action view. Subclasses supply only createActionView. The defaults
 * ignore the item in createActionViewFor and report no submenu, no popup override, visible and not
 * checkable. setCallback ignores its argument.
 */
package com.calvotro.ibetter;

import android.view.View;

import androidx.appcompat.view.menu.h;
import androidx.appcompat.view.menu.m;

public abstract class ActionViewProvider {
    public abstract View createActionView();

    public View createActionViewFor(h item) {
        return createActionView();
    }

    public boolean hasSubMenu() {
        return false;
    }

    public void onPrepareSubMenu(m subMenu) {

    }

    public boolean overridesPopup() {
        return false;
    }

    public boolean isVisible() {
        return true;
    }

    public boolean isCheckable() {
        return false;
    }

    public void setCallback(h.a callback) {
    }
}
