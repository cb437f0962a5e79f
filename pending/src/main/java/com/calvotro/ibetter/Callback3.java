/*
 * Single-method callback that receives a request together with its response.
 */
package com.calvotro.ibetter;

public interface Callback3 {

    public void onResult(Request request, Response2 result);
}
