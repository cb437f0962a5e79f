/*
 * Maps a sign-in call's outcome to presenter state: failures and parseable error bodies produce a
 * user-state update, while other responses are parsed and passed to a SignInTask run on the
 * executor.
 */
package com.calvotro.ibetter

import retrofit2.Call as ApiCall
import retrofit2.Response as ApiResponse

import android.widget.Toast
import com.calvotro.clover_cloud.R
import com.calvotro.clover_cloud.models.CSErrorEntity
import com.calvotro.clover_cloud.models.message.CSMessageUserState
import com.calvotro.clover_cloud.models.user_entities.CSSignInEntity
import java.io.IOException
import java.net.HttpURLConnection

class SignInCallback(private val presenter: AppContext2) : ResponseCallback<String> {

  override fun onFailure(call: ApiCall<String>, t: Throwable) {
    AppContext2.appContext!!.getString(R.string.cs_sign_in_network_error).let {
      presenter.updateUserState(CSMessageUserState(it))
    }
  }

  override fun onResponse(call: ApiCall<String>, response: ApiResponse<String>) {
    var signingResult: CSSignInEntity? = null
    response.errorBody()?.let { errorBody ->
      val errorEntity: CSErrorEntity? = try {
        // A null gson throws here and is caught like a parse error, which leads to the
        // network-error state.
        presenter.gson!!.fromJson(errorBody.string(), CSErrorEntity::class.java)
      }
      catch (e: Exception) {
        null
      }
      try {
        if (errorEntity != null) {
          // A 401 ends handling silently, with no toast, no state update and no SignInTask.
          if (response.raw().code == HttpURLConnection.HTTP_UNAUTHORIZED) return
          errorEntity.alert?.let { context ->
            Toast.makeText(AppContext2.appContext, context.title, Toast.LENGTH_SHORT).show()
          }
          presenter.updateUserState(CSMessageUserState(false).apply {
            this.errorEntity = errorEntity
          })
        }
        else {
          presenter.updateUserState(CSMessageUserState(AppContext2.appContext!!.getString(R.string.cs_sign_in_network_error)))
        }
        // Error responses stop here and never reach SignInTask; only an IOException falls through
        // to the body parsing below.
        return
      }
      catch (e: IOException) {
        e.printStackTrace()
      }
    }
    response.body()?.let { body ->
      try {
        // A missing body, a null gson or a parse failure leaves signingResult null, and SignInTask
        // still receives it.
        signingResult = presenter.gson?.fromJson(body, CSSignInEntity::class.java)
      }
      catch (e: Exception) {
        e.printStackTrace()
      }
    }

    ExecutorHelper.getExecutor().execute(SignInTask(signingResult, 2, presenter))
  }
}
