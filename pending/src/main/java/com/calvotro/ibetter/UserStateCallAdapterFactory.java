package com.calvotro.ibetter;

import com.calvotro.clover_cloud.models.message.CSMessageUserState;
import com.calvotro.clover_cloud.models.user_entities.CSAlertEntity;
import com.calvotro.clover_cloud.models.user_entities.CSBaseUserEntity;
import com.google.gson.Gson;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public final class UserStateCallAdapterFactory extends CallAdapter.Factory {

    public SyncListener stateStore;
    public Gson gson;

    @Override
    public CallAdapter<?, ?> createCallAdapter(Type returnType, Annotation[] annotations) {
        // Returning null means this factory does not handle the type.
        if (Types.getRawType(returnType) != ApiCall.class) {
            return null;
        }

        // The return type must be a parameterized ApiCall; a raw ApiCall fails this cast.
        final Type responseType =
                Types.getParameterUpperBound(0, (ParameterizedType) returnType);

        return new UserStateCallAdapter(this, responseType);
    }

    public static final class StatefulCall<T>
            implements ApiCall<T> {
        public final ApiCall<T> delegate;
        public final Gson gson;
        public final BackgroundExecutor.CallbackExecutor callbackExecutor;
        public final SyncListener stateStore;

        /**
         * Each call gets its own callback executor.
         */
        public StatefulCall(ApiCall<T> delegate, Gson gson, SyncListener stateStore) {
            this.delegate = delegate;
            this.gson = gson;
            this.stateStore = stateStore;
            callbackExecutor = new BackgroundExecutor.CallbackExecutor();
        }

        @Override
        public ApiCall<T> cloneCall() {
            // The clone wraps a cloned delegate but keeps the same gson and state store.
            return new StatefulCall<>(delegate.cloneCall(), gson, stateStore);
        }

        @Override
        public Object clone() throws CloneNotSupportedException {
            return cloneCall();
        }

        @Override
        public void enqueue(ResponseCallback<T> callback) {
            delegate.enqueue(new ResponseCallback<T>() {
                @Override
                public void onFailure(ApiCall<T> call, Throwable t) {
                    callbackExecutor.execute(new FailureDispatch(this, callback, t, 0));
                }

                @Override
                public void onResponse(ApiCall<T> call, ApiResponse<T> response) {
                    T entity = response.body;
                    // Only CSBaseUserEntity bodies are checked for an alert. The state listener is
                    // notified before the callback is dispatched.
                    if (entity instanceof CSBaseUserEntity) {
                        CSAlertEntity alert = ((CSBaseUserEntity) entity).getAlert();
                        if (alert != null) {
                            CSMessageUserState state = new CSMessageUserState();
                            state.setAlertText(alert.getTitle());
                            // stateStore.listener must be non-null whenever an alert arrives.
                            stateStore.listener.onStateChanged(state);
                        }
                    }
                    callbackExecutor.execute(new ResponseDispatch(this, callback, response, 0));
                }
            });
        }

        @Override
        public ApiResponse<T> execute() throws IOException {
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
        public RequestBody request() {
            return delegate.request();
        }
    }
}
