/*
 * Combines SupportMenu and SubMenu into one type that declares no members of its own.
 */
package com.calvotro.ibetter;

import android.view.SubMenu;

public interface MenuSubMenuInterface extends androidx.core.internal.view.SupportMenu, SubMenu {
}
