package io.talvilia.client.api;

import android.util.Log;

import com.google.gson.Gson;

import io.talvilia.client.R;
import io.talvilia.client.base.CustomerApplication;
import io.talvilia.client.model.RespError;

import java.io.IOException;

import retrofit2.HttpException;
import rx.Subscriber;

/**
 * Rx subscriber of an API call: the answer goes to onSuccess, a failure to onFailure as a
 * RespError (the server's error body, or a message saying what went wrong).
 */
public abstract class BaseObserver<T> extends Subscriber<T> {

    private static final String TAG = "BaseObserver";

    public abstract void onSuccess(T t);

    /**
     * The call failed; by default only logged.
     */
    public void onFailure(RespError error) {
        Log.w(TAG, "request failed: " + error.getMessage());
    }

    @Override
    public void onNext(T t) {
        onSuccess(t);
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        RespError error = null;
        if (e instanceof HttpException) {
            try {
                error = new Gson().fromJson(((HttpException) e).response().errorBody().string(), RespError.class);
            } catch (Exception parseError) {
                // not a JSON error body; the generic text below is used
            }
        }
        if (error == null) {
            error = new RespError();
        }
        if (error.message == null) {
            error.message = CustomerApplication.getResString(e instanceof IOException
                    ? R.string.network_not_connect : R.string.service_error);
        }
        onFailure(error);
    }
}
