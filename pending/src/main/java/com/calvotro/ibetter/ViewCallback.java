package com.calvotro.ibetter;

/**
 * The type parameter is not used by the callback's single method.
 */
public interface ViewCallback<R extends BaseViewModel> {

    void onFinished();
}
