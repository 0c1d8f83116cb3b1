/*
 * A pair of callbacks invoked around a request: start first, then onFinish.
 */
package com.cytatec.game.util;

/**
 * 请求开始和结束时通知界面（显示、隐藏加载状态）
 */
public interface LoadingListener {
    void start();

    void onFinish();
}
