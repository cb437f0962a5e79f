/*
 * Retrofit Callback that redeclares its two methods, one for a response and one for a failure.
 */
package com.calvotro.ibetter;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract interface ResponseCallback<T> extends Callback<T>
{
  public abstract void onResponse(Call<T> call, Response<T> response);

  public abstract void onFailure(Call<T> call, Throwable error);
}
