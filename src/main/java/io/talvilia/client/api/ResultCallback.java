package io.talvilia.client.api;

import android.util.Log;

import rx.Subscriber;

/**
 * Rx subscriber of an API call that hands its result to accept, or null when the call failed.
 */
public abstract class ResultCallback<T> extends Subscriber<T> {

    private static final String TAG = "ResultCallback";

    public abstract void accept(T t);

    @Override
    public void onNext(T t) {
        accept(t);
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        Log.w(TAG, "request failed", e);
        accept(null);
    }
}
