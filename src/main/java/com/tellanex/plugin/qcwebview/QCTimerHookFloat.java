/*
 * A single shared object owns the speed overlay for one Activity: a draggable float button added
 * to the content view, and a slider panel that opens when the button is tapped. QCWebView sets
 * QCActivity and QCContext when it is constructed. If its asset config allows, it then calls
 * initQCWebFloat, which stores the web view and builds the button. Confirming or restoring in the
 * panel turns the panel's chosen speed into settingSpeed and passes it to the web view, then hides
 * the panel and docks the button again. The size helpers read the decor view, so they give 0
 * before the first layout.
 */
package com.tellanex.plugin.qcwebview;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tellanex.plugin.qcwebview.qcfloat.QCFloatButton;
import com.tellanex.plugin.qcwebview.qcfloat.QCFloatView;
import com.test.game.qcwebviewsdk.R;

import java.text.DecimalFormat;
import java.util.Timer;
import java.util.TimerTask;

public class QCTimerHookFloat {
    /**
     * Set by QCWebView before initQCWebFloat; runOnUiThread, findViewById and the size helpers all
     * dereference it.
     */
    public Activity QCActivity;                                                 //游戏Activity
    /**
     * pxToDp reads this, and every QCFloatButton constructor calls pxToDp, so it must be set
     * before any button is built.
     */
    public Context QCContext;                                                   //游戏Context
    public QCFloatButton floatButton;                                           //浮窗按钮(负责加速功能入口)
    public QCFloatView floatView;                                               //浮窗(负责加速功能UI和功能执行)
    public QCWebView qcWebView;
    /**
     * Last speed sent to the web view; initUI and the restore path put it back to 1.0.
     */
    public float settingSpeed = 1.0f;                                                   //计时器加速数值

    //浮窗按钮被点击
    //注册浮窗按钮被点击回调
    //点击显示浮窗
    QCFloatButton.OnCustomClickListener onCustomClickListener = new QCFloatButton.OnCustomClickListener() {
        @Override
        public void onCustomClick(QCFloatButton qcFloatButton) {
            // The first tap inflates the panel; later taps only show it again with the slider
            // moved to settingSpeed.
            showFloatView();
        }
    };

    /**
     * Created eagerly; every class reaches the shared state through getInstance().
     */
    private static final QCTimerHookFloat INSTANCE = new QCTimerHookFloat();

    public final static QCTimerHookFloat getInstance() {
        return INSTANCE;
    }

    //浮窗功能UI回调
    //注册浮窗功能UI控件事件回调
    //点击确定后执行将计时器加速（恢复1.0也同样执行）
    QCFloatView.OnCustomClickListener onFloatViewCustomClickListener = new QCFloatView.OnCustomClickListener() {
        @Override
        public void onCustomClick(View view) {
            // QCFloatView forwards every click that is not a step button, so this else branch
            // handles restorationButton and any other forwarded id.
            if (view.getId() == R.id.settingButton) {
                // Speeds of 1 or more are rounded to a whole number, e.g. 2.5 becomes 3. Lower
                // speeds are cut to two decimals, e.g. 0.456 formats to "0.46" and parses back to
                // 0.46.
                if (floatView.UISpeed >= 1.0f) {
                    settingSpeed = Math.round(floatView.UISpeed);
                } else {
                    DecimalFormat decimalFormat = new DecimalFormat("#.##");
                    String s = decimalFormat.format(floatView.UISpeed);
                    settingSpeed = Float.parseFloat(s);
                }
                //设置计时器加速倍速
                qcWebView.setQCTimerHookSpeed(settingSpeed, timerHookCallBack);
            }
            else{
                // Restore drops the panel entirely, so the next tap inflates a fresh one with its
                // slider back at the layout default.
                ViewGroup parentView = (ViewGroup) floatView.getParent();
                parentView.removeView(floatView);
                floatView = null;
                settingSpeed = 1.0f;
                qcWebView.setQCTimerHookSpeed(settingSpeed, timerHookCallBack);
            }
            // On the restore path floatView is already null, so this only hides the panel after a
            // confirm.
            destroyFloatView();
            // Docks the button against the edge nearest its current x, then half-hides it a second
            // later.
            floatButton.floatPanGestureEnd(floatButton.getX());
        }
    };

    //计时器加速器回执
    QCWebView.TimerHookCallBack timerHookCallBack = new QCWebView.TimerHookCallBack() {
        @Override
        public void onSucess(Boolean success) {
            // Only logged; setQCTimerHookSpeed always reports true.
            Log.i("QCPlugin", "加速器回调:" + success);
        }
    };

    /**
     * Set as the panel's own click listener, so a tap on the panel background closes it without
     * changing speed.
     */
    View.OnClickListener floatOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            destroyFloatView();
            floatButton.floatPanGestureEnd(floatButton.getX());
        }
    };

    private void initUI() {
        settingSpeed = 1.0f;
        // The button is created once per Activity. Repeated init calls in the same Activity reuse
        // it instead of stacking another button; a new Activity gets its own button and panel.
        if (floatButton == null || floatButton.getContext() != QCActivity) {
            ViewGroup parentView = (ViewGroup) QCActivity.findViewById(android.R.id.content);
            floatButton = new QCFloatButton(QCActivity);
            parentView.addView(floatButton);
            floatView = null;
        }
        // After 1 s the button is raised above views added later, such as the game's own content.
        // The Timer thread has to hop to the UI thread for that, and ends after its one task.
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                timer.cancel();
                QCActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        floatButton.bringToFront();
                    }
                });
            }
        }, 1000);
        // Attached on every init, whether the button is new or reused.
        floatButton.setOnCustomClickListener(onCustomClickListener);
    }

    /**
     * 显示浮窗
     */
    private void showFloatView() {
        // Inflated with a null root; QCFloatView wires its child controls in onFinishInflate
        // before the listeners below are set.
        if (floatView == null) {
            ViewGroup parentView = (ViewGroup) QCActivity.findViewById(android.R.id.content);
            LayoutInflater layoutInflater = LayoutInflater.from(QCActivity);
            floatView = (QCFloatView) layoutInflater.inflate(R.layout.qc_float_view, null);
            floatView.setOnClickListener(floatOnClickListener);
            floatView.setOnCustomClickListener(onFloatViewCustomClickListener);
            parentView.addView(floatView);

        } else {
            //滑块恢复为已应用的倍速
            floatView.settingSpeed(settingSpeed);
            floatView.setVisibility(View.VISIBLE);
        }

    }

    /**
     * 尺寸适配
     */
    public Float UIAdapter(Float UISize) {
        // Scales a size drawn for a 390-wide short side, e.g. 40 on a 780-pixel short side gives
        // 80.
        Float referenceSize = 390.0f;
        Float shortSide = getOrientation();
        return UISize / referenceSize * shortSide;
    }

    /**
     * 浮窗消失
     */
    public void destroyFloatView() {
        // Hidden rather than removed, so the panel keeps its slider state; a null or detached
        // panel is left alone.
        if (floatView != null) {
            if (floatView.getParent() != null) {
                floatView.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * 获取屏幕较短一边的长度
     */
    public Float getOrientation() {
        float screenWidth = getScreenWidth();
        float screenHeight = getScreenHeight();
        // When width equals height, width is returned.
        if (screenWidth > screenHeight) {
            return screenHeight;
        } else {
            return screenWidth;
        }
    }

    /**
     * 获取Activity的rootView
     */
    public ViewGroup getRootViewGroup() {
        return (ViewGroup) QCActivity.findViewById(android.R.id.content);
    }

    /**
     * 获取屏幕高度
     */
    public int getScreenHeight() {
        return QCActivity.getWindow().getDecorView().getHeight();
    }

    /**
     * 获取屏幕宽度
     */
    public int getScreenWidth() {
        return QCActivity.getWindow().getDecorView().getWidth();
    }

    /**
     * Called from QCWebView.showTimerHookUI; QCActivity and QCContext must already be set.
     */
    public void initQCWebFloat(QCWebView webView) {
        qcWebView = webView;
        initUI();
    }

    public float pxToDp(float px) {
        // Multiplies by the display density, e.g. 40 at density 3.0 gives 120.
        final float scale = QCContext.getResources().getDisplayMetrics().density;
        return (px * scale);
    }

}
