/*
 * Retrofit call adapter factory that wraps Call return types, so that user-entity responses can
 * raise a user-state alert before the caller's callback runs. get accepts only Call<T> return
 * types and hands the response type to UserStateCallAdapter. StatefulCall forwards every method to
 * its delegate except enqueue. enqueue inspects each response body for an alert, pushes the alert
 * title to stateStore, and then posts the callback through a main executor. Synchronous execute
 * skips the alert check.
 */
package com.calvotro.ibetter;

import com.calvotro.clover_cloud.models.message.CSMessageUserState;
import com.calvotro.clover_cloud.models.user_entities.CSAlertEntity;
import com.calvotro.clover_cloud.models.user_entities.CSBaseUserEntity;
import com.google.gson.Gson;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Request;
import okio.Timeout;
import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public final class UserStateCallAdapterFactory extends CallAdapter.Factory {

    public AppContext2.Listener stateStore;
    public Gson gson;

    @Override
    public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
        // Returning null tells Retrofit that this factory does not handle the type, so the
        // remaining factories are tried.
        if (getRawType(returnType) != Call.class) {
            return null;
        }

        // A raw Call without a type argument fails the ParameterizedType cast.
        final Type responseType =
                getParameterUpperBound(0, (ParameterizedType) returnType);

        return new UserStateCallAdapter(this, responseType);
    }

    public static final class StatefulCall<T>
            implements Call<T> {
        public final Call<T> delegate;
        public final Gson gson;
        public final ExecutorHelper.MainExecutor callbackExecutor;
        public final AppContext2.Listener stateStore;

        public StatefulCall(Call<T> delegate, Gson gson, AppContext2.Listener stateStore) {
            this.delegate = delegate;
            this.gson = gson;
            this.stateStore = stateStore;
            // Each call, each clone included, gets its own MainExecutor for posting callbacks.
            callbackExecutor = new ExecutorHelper.MainExecutor();
        }

        @Override
        public Call<T> clone() {
            // Cloning clones only the delegate and shares gson and stateStore, so the copy can be
            // enqueued separately from the original.
            return new StatefulCall<>(delegate.clone(), gson, stateStore);
        }

        @Override
        public void enqueue(Callback<T> callback) {
            delegate.enqueue(new ResponseCallback<T>() {
                @Override
                public void onFailure(Call<T> call, Throwable t) {
                    // Failures reach the callback through the same executor, wrapped in
                    // FailureDispatch with this wrapper as the reported call.
                    callbackExecutor.execute(new FailureDispatch(StatefulCall.this, callback, t, 0));
                }

                @Override
                public void onResponse(Call<T> call, Response<T> response) {
                    T entity = response.body();
                    // Only CSBaseUserEntity bodies are checked. A null body fails instanceof and
                    // goes straight to dispatch.
                    if (entity instanceof CSBaseUserEntity) {
                        CSAlertEntity alert = ((CSBaseUserEntity) entity).getAlert();
                        if (alert != null) {
                            CSMessageUserState state = new CSMessageUserState();
                            state.setAlertText(alert.getTitle());
                            // stateStore must be non-null whenever an alert arrives.
                            stateStore.onUserStateChanged(state);
                        }
                    }
                    // The alert is handed to stateStore before the callback is posted, so the
                    // callback always runs after the state update.
                    callbackExecutor.execute(new ResponseDispatch(StatefulCall.this, callback, response, 0));
                }
            });
        }

        @Override
        public Response<T> execute() throws IOException {
            // Returns the delegate's response directly, with no alert handling and no executor
            // hop.
            return delegate.execute();
        }

        @Override
        public boolean isExecuted() {
            return delegate.isExecuted();
        }

        @Override
        public void cancel() {
            delegate.cancel();
        }

        @Override
        public boolean isCanceled() {
            return delegate.isCanceled();
        }

        @Override
        public Request request() {
            return delegate.request();
        }

        @Override
        public Timeout timeout() {
            return delegate.timeout();
        }
    }
}
