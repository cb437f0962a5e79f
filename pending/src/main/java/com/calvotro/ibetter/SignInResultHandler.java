/*
 * Handles sign-in progress for one API client: results are posted to the manager's handler, and on
 * failure the matching connection disconnects its client with a reason and reports the failure.
 */
package com.calvotro.ibetter;

import java.util.Set;

public final class SignInResultHandler
  implements BaseClient.ProgressCallbacks
{
  public final ApiSpec.Client listener;
  public final ApiManager client;
  public final Set scopes;
  public final AccountService signInClient;
  public final ApiKey clientKey;
  public boolean inProgress;

  public SignInResultHandler(ApiManager client, ApiSpec.Client listener, ApiKey clientKey)
  {
    this.client = client;
    this.signInClient = null;
    this.scopes = null;
    this.inProgress = false;
    this.listener = listener;
    this.clientKey = clientKey;
  }

  @Override
  public final void onResult(ConnectionStatus result)
  {
    // Posting keeps onResult from handling the result on the caller's thread.
    this.client.handler.post(new SignInResultTask(this, result));
  }

  public final void handleSignInFailure(ConnectionStatus result)
  {
    ApiConnection connection = (ApiConnection)this.client.clientMap.get(clientKey);
    // If the key has no connection in the map, the failure is dropped silently.
    if (connection != null)
    {
      Checks.checkHandlerThread(connection.manager.handler);
      ApiSpec.Client apiClient = connection.client;
        String className = apiClient.getClass().getName();
        String resultText = String.valueOf(result);
        StringBuilder sb = new StringBuilder(23 + className.length() + resultText.length());
        sb.append("onSignInFailed for ");
        sb.append(className);
        sb.append(" with ");
        sb.append(resultText);
      // For a client class X and result R the reason reads "onSignInFailed for X with R"; a null
      // result prints as null.
      apiClient.disconnect(sb.toString());
      connection.onConnectionFailed(result, null);
    }
  }
}
