package io.talvilia.client.base;

import android.app.Activity;
import android.content.Context;

import io.talvilia.client.util.ErrorUtil;

import rx.Subscriber;

/**
 * Rx subscriber that hands each item to _onNext. An error is reported through ErrorUtil when
 * the subscriber was given an Activity, then passed to _onError with its message.
 */
public abstract class BaseSubscriber<T> extends Subscriber<T> {

    private Context context;

    public BaseSubscriber() {
    }

    public BaseSubscriber(Context context) {
        this.context = context;
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        if (context instanceof Activity) {
            ErrorUtil.handleError((Activity) context, e);
        }
        _onError(e.getMessage());
    }

    @Override
    public void onNext(T t) {
        _onNext(t);
    }

    protected abstract void _onNext(T t);

    protected void _onError(String message) {
    }
}
