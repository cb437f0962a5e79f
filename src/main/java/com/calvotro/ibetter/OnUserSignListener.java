package com.calvotro.ibetter;

/**
 * The presenter that the sign-in and sign-up pages hand their clicks to (SignUpFragmentBase's
 * createPresenter).
 */
public interface OnUserSignListener {
}
