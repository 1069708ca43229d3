package com.tormetor.fresh.api;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Hands the unwrapped data to onRtResponse, or the server's message (or the network error's) to
 * onRtFailure; onRtCommon runs after either. A cancelled call (the view detached) calls nothing.
 */
public abstract class RtCallback<T> implements Callback<T> {

    public abstract void onRtResponse(T t);

    public abstract void onRtFailure(String errmsg);

    public abstract void onRtCommon();

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        if (call.isCanceled()) {
            return;
        }
        if (response.isSuccessful()) {
            // body() can be null here when a success carried no data, unless the call's type is
            // NullData.
            onRtResponse(response.body());
        } else {
            // For a non-2xx status this gives text such as "500 Internal Server Error"; the body
            // is not read.
            onRtFailure(response.code() + " " + response.message());
        }
        onRtCommon();
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        if (call.isCanceled()) {
            return;
        }
        onRtFailure(t.getMessage() != null ? t.getMessage() : t.toString());
        onRtCommon();
    }
}
