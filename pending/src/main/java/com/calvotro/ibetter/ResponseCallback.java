package com.calvotro.ibetter;

/**
 * Exactly one of the two methods is expected per call.
 */
public abstract interface ResponseCallback<T>
{
  public abstract void onResponse(ApiCall<T> call, ApiResponse<T> response);

  public abstract void onFailure(ApiCall<T> call, Throwable error);
}
