/*
 * Builds the Retrofit ApiService with Gson conversion and a callback executor that posts onto the
 * main looper, and caches it until the server URL changes.
 */
package com.cytatec.game.net;

import android.os.Handler;
import android.os.Looper;

import com.cytatec.game.GameSDK;

import java.util.concurrent.Executor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 唯一的网络客户端。ApiClient.getService().xxx(params).enqueue(new ApiCallback<T>() {...})
 */
public final class ApiClient {
    private static ApiService service;
    private static String serviceUrl;

    private ApiClient() {
    }

    /**
     * 服务器地址改变（系统属性 cytatec.server）时重新创建
     */
    public static synchronized ApiService getService() {
        // The URL is read on every call. It must be non-null and, as Retrofit requires of a base
        // URL, end with "/" so that paths like sdk/init resolve under it.
        String url = GameSDK.getInstance().getSERVER_URL();
        if (service == null || !url.equals(serviceUrl)) {
            service = new Retrofit.Builder()
                    .baseUrl(url)
                    .addConverterFactory(GsonConverterFactory.create())
                    .callbackExecutor(new MainThreadExecutor())
                    .build()
                    .create(ApiService.class);
            serviceUrl = url;
        }
        return service;
    }

    /**
     * 回调交给主线程
     */
    static final class MainThreadExecutor implements Executor {
        private final Handler handler = new Handler(Looper.getMainLooper());

        @Override
        public void execute(Runnable runnable) {
            // Each response callback is queued on the main thread's Handler, so ApiCallback
            // methods can touch views.
            handler.post(runnable);
        }
    }
}
