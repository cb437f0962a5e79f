/*
 * Sign-in callback with empty handlers: both the response and any failure are ignored.
 */
package com.calvotro.ibetter

import retrofit2.Call as ApiCall
import retrofit2.Response as ApiResponse

class EmptySignInCallback : ResponseCallback<String> {

  override fun onFailure(call: ApiCall<String>, t: Throwable) {
  }

  override fun onResponse(call: ApiCall<String>, response: ApiResponse<String>) {
  }
}
