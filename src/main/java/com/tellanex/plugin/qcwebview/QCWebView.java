/*
 * A WebView subclass that, in each of its constructors, registers its Context as the overlay's
 * Activity and Context. If the asset config says so, it then builds the speed overlay bound to
 * itself. Speed changes come back from the overlay through setQCTimerHookSpeed, which calls
 * accelerateTime in the page, so the page must define that function.
 */
package com.tellanex.plugin.qcwebview;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.io.IOException;
import java.io.InputStream;

import org.json.JSONException;
import org.json.JSONObject;

/*
* webview
* 用于开启对游戏底层计时器加速器的支持
* 需要在webview内加载QCTimerHook后使用
* */

public class QCWebView extends WebView {
    WebViewClient webViewClient;

    /**
     * Gets the result of a speed change; the only caller passes true once the script has run.
     */
    public interface TimerHookCallBack {
        void onSucess(Boolean success);
    }

    public QCWebView(Context context) {
        super(context);
        initTimerHook(context);
    }

    public QCWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initTimerHook(context);
    }

    public QCWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initTimerHook(context);

    }

    public QCWebView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initTimerHook(context);
    }

    private void initTimerHook(Context context) {
        // The Context must be an Activity; any other Context makes this cast throw
        // ClassCastException.
        Activity activity = (Activity) context;
        QCTimerHookFloat.getInstance().QCContext = context;
        QCTimerHookFloat.getInstance().QCActivity = activity;
        // Runs after both fields are set, because the config is read through QCActivity's assets
        // and the button needs QCContext.
        showTimerHookUI(activity);
    }

    /**
     * Reads the asset into a buffer, parses it as JSON and returns its showUI flag. A missing
     * file, bad JSON or a missing key is printed and gives false.
     */
    private Boolean loadTimerHookConfig(String configName) {
        String result;
        Boolean showUI = false;
        try {
            InputStream is = QCTimerHookFloat.getInstance().QCActivity.getAssets().open(configName);
            int lenght = is.available();
            byte[] buffer = new byte[lenght];
            is.read(buffer);
            is.close();
            result = new String(buffer, "UTF-8");
            JSONObject jsonObject = new JSONObject(result);
            showUI = jsonObject.getBoolean("showUI");
        } catch (IOException | JSONException e) {
            e.printStackTrace();
        }
        return showUI;
    }

    public void setQCTimerHookSpeed(Float setSpeed, TimerHookCallBack callBack) {
        // The Float is joined into the call text, e.g. 0.5 gives "accelerateTime(0.5)" and 3.0
        // gives "accelerateTime(3.0)".
        String javaScriptString = "accelerateTime(" + setSpeed + ")";
        evaluateJavascript(javaScriptString, new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String s) {
                // Reports true whatever value the script returns.
                callBack.onSucess(true);
            }
        });
    }

    public void showTimerHookUI(Activity activity) {
        //读取配置，获取是否需要显示调速UI，读取失败则不显示
        Boolean showUI = loadTimerHookConfig("QCTimerHookConfig.json");
        //初始化并显示QCTimerHook的调速UI
        if (showUI) {
            QCTimerHookFloat.getInstance().initQCWebFloat(this);
        }
    }
}
