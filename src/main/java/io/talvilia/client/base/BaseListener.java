package io.talvilia.client.base;

import com.google.gson.Gson;

import io.talvilia.client.R;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Retrofit callback split three ways: result(body) on success, error(code, message) when the
 * server answers with an error (message from its JSON body), failure(message) when no answer
 * arrives.
 */
public abstract class BaseListener<T> implements Callback<T> {

    public abstract void result(T t);

    public abstract void error(String code, String message);

    public abstract void failure(String errMsg);

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        if (response.isSuccessful()) {
            result(response.body());
            return;
        }
        String message = null;
        try {
            ErrorBody body = new Gson().fromJson(response.errorBody().string(), ErrorBody.class);
            if (body != null) {
                message = body.message;
            }
        } catch (Exception e) {
            // not a JSON error body; the generic text below is used
        }
        if (message == null) {
            message = CustomerApplication.getResString(R.string.service_error);
        }
        error(String.valueOf(response.code()), message);
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        failure(CustomerApplication.getResString(t instanceof IOException
                ? R.string.network_not_connect : R.string.service_error));
    }

    /**
     * The server's JSON error body; only message is read.
     */
    static class ErrorBody {
        String message;
    }
}
