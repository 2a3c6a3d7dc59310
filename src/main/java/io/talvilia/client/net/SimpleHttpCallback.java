package io.talvilia.client.net;

import android.app.Activity;

import com.google.gson.Gson;

import io.talvilia.client.bean.BaseBean;
import io.talvilia.client.util.ErrorUtil;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Retrofit callback of a screen: the body of a successful answer goes to onHandleSuccess. An
 * error answer is reported through ErrorUtil and handed to onHandleError(code, error body); a
 * call that got no answer is reported and handed to onHandleError(null).
 */
public abstract class SimpleHttpCallback<T> implements Callback<T> {

    private final Activity activity;

    public SimpleHttpCallback(Activity activity) {
        this.activity = activity;
    }

    public abstract void onHandleSuccess(T t);

    /**
     * The server answered with an error; by default passed on to onHandleError(body).
     */
    public void onHandleError(int code, BaseBean body) {
        onHandleError(body);
    }

    /**
     * The call failed; body is the server's error body, or null. Nothing more by default: the
     * user has already been told.
     */
    public void onHandleError(BaseBean body) {
    }

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        if (response.isSuccessful()) {
            onHandleSuccess(response.body());
            return;
        }
        String error = "";
        BaseBean body = null;
        try {
            error = response.errorBody().string();
            body = new Gson().fromJson(error, BaseBean.class);
        } catch (Exception e) {
            // not a JSON error body
        }
        // The body was read above, so ErrorUtil gets a copy of the answer with the same text.
        ErrorUtil.handleError(activity, Response.<T>error(ResponseBody.create(null, error), response.raw()));
        onHandleError(response.code(), body);
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        ErrorUtil.handleError(activity, t);
        onHandleError(null);
    }
}
