/*
 * Adapts Retrofit's callback into one success method and one error method tagged with an
 * ApiError.Kind; the default onError only logs.
 */
package com.cytatec.game.net;

import android.util.Log;

import com.google.gson.stream.MalformedJsonException;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

/**
 * 请求回调，在主线程执行。服务器的每个 2xx 返回都交给 onSuccess，由调用方自己判断其中的 code；
 * 其它情况交给 onError。
 */
public abstract class ApiCallback<T> implements Callback<T> {

    public abstract void onSuccess(T t);

    public void onError(ApiError.Kind kind, Throwable t) {
        Log.w("ApiCallback", "request failed: " + kind, t);
    }

    @Override
    public final void onResponse(Call<T> call, Response<T> response) {
        if (response.isSuccessful()) {
            // The body can be null for an empty 2xx response such as 204.
            onSuccess(response.body());
        } else {
            onError(ApiError.Kind.HTTP, new HttpException(response));
        }
    }

    @Override
    public final void onFailure(Call<T> call, Throwable t) {
        // Gson's MalformedJsonException is itself an IOException, so it is split out and reported
        // as PARSE together with non-I/O failures.
        if (t instanceof IOException && !(t instanceof MalformedJsonException)) {
            onError(ApiError.Kind.NETWORK, t);
        } else {
            onError(ApiError.Kind.PARSE, t);
        }
    }
}
