/*
 * A small draggable View that draws a bitmap and sizes itself through the overlay's pxToDp. It
 * starts at (20, 150) and docks to the left one second after creation. Dragging moves it with the
 * finger, and releasing after a drag docks it. A short tap snaps it back to its down position and
 * lets the click fire, which slides it half a width in from the nearer edge and tells the
 * listener. Docking slides it flush to an edge, then a second later half off screen; a new touch
 * or tap cancels a pending half-hide.
 */
package com.tellanex.plugin.qcwebview.qcfloat;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.tellanex.plugin.qcwebview.QCTimerHookFloat;
import com.test.game.qcwebviewsdk.R;

import java.util.Timer;
import java.util.TimerTask;

public class QCFloatButton extends View {
    private int FloatInitX = 20;                                        //按钮初始位置X
    private int FloatInitY = 150;                                       //按钮初始位置Y
    /**
     * Base size passed through pxToDp for both width and height.
     */
    private int FloatButtonSzie = 40;                                   //按钮尺寸
    private int FloatButtonImage = R.drawable.speed;              //按钮图片
    /**
     * Only the latest half-hide is kept here, so only that one can be cancelled.
     */
    private Runnable floatPanGestureEndRunnable;
    /**
     * Drawn at its own pixel size from the top-left corner, not scaled to the view.
     */
    private Bitmap imageBitmap;         //按钮图片原图
    private OnCustomClickListener mOnCustomClickListener;
    //监听按钮是否被点击
    public interface OnCustomClickListener {
        void onCustomClick(QCFloatButton view);
    }

    public QCFloatButton(Context context) {
        super(context);
        initButton();
    }

    public QCFloatButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initButton();
    }

    public QCFloatButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initButton();
    }

    public QCFloatButton(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initButton();
    }

    private void setAX(float x) {
        this.animate().translationX(x).setDuration(200).start();
    }

    /**
     * Picks the side by the button's left x against mid-screen. On the left it sits at half a
     * width; on the right at screen width minus 1.5 widths, e.g. 1080 - 180 = 900 for a 120-wide
     * button.
     */
    public void QCFloatAction() {
        removeCallbacks(floatPanGestureEndRunnable);
        float touchX = this.getX();
        int screenWidth = QCTimerHookFloat.getInstance().getScreenWidth();
        // Integer division, so an odd width rounds down.
        float destination = this.getWidth() / 2;
        if (touchX > screenWidth / 2) {
            destination = QCTimerHookFloat.getInstance().getScreenWidth() - (this.getWidth() / 2 * 3);
        }
        this.animate().translationX(destination).setDuration(200).start();
    }

    //先贴靠屏幕边缘，1秒后半隐藏到边缘外
    public void floatPanGestureEnd(Float touchX) {
        // touchX picks the side. E.g. screen 1080, width 120 and touchX 700 slide the button to
        // 960, then after a second to 1020, leaving half of it visible.
        int screenWidth = QCTimerHookFloat.getInstance().getScreenWidth();
        float destination = 0;
        float temporaryDestination = -this.getWidth() / 2;
        if (touchX > screenWidth / 2) {
            destination = QCTimerHookFloat.getInstance().getScreenWidth() - this.getWidth();
            temporaryDestination = QCTimerHookFloat.getInstance().getScreenWidth() - this.getWidth() / 2;
        }
        final float finalTemporaryDestination = temporaryDestination;
        animate().translationX(destination).setDuration(200).start();
        // Replaces the stored runnable without removing one already posted; callers that need that
        // cancel first.
        floatPanGestureEndRunnable = new Runnable() {
            @Override
            public void run() {
                setAX(finalTemporaryDestination);
            }
        };
        postDelayed(floatPanGestureEndRunnable, 1000);
    }

    /**
     * 初始化加速器按钮属性
     * 1.定义按钮大小（UI尺寸适配）
     * 2.定义按钮位置
     * 3.监听按钮点击事件
     * 4.监听按钮拖动事件
     */
    public void initButton() {
        imageBitmap = BitmapFactory.decodeResource(getResources(), FloatButtonImage);
        // Dereferences QCTimerHookFloat's QCContext, so constructing a button before it is set
        // throws.
        int FloatAdjustSzie = (int) QCTimerHookFloat.getInstance().pxToDp(FloatButtonSzie);
        LinearLayout.LayoutParams linearLayoutParams
                = new LinearLayout.LayoutParams(FloatAdjustSzie, FloatAdjustSzie);
        // Start position in raw pixels, not scaled.
        setX(FloatInitX);
        setY(FloatInitY);
        setLayoutParams(linearLayoutParams);
        setOnTouchListener(onTouchListener);
        // Runs only when the touch listener returns false on ACTION_UP, i.e. after a short tap,
        // not a drag.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                QCFloatAction();
                if (mOnCustomClickListener != null) {
                    mOnCustomClickListener.onCustomClick(QCFloatButton.this);
                }
            }
        });
        final Timer timer = new Timer();
        // Timer runs on its own thread, so the first dock hops to the UI thread; FloatInitX 20 is
        // left of mid-screen, so it docks left.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // One task only, so the timer's thread ends with it.
                timer.cancel();
                QCTimerHookFloat.getInstance().QCActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        floatPanGestureEnd((float) FloatInitX);
                    }
                });
            }
        }, 1000);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Null when the resource fails to decode; the view then draws nothing.
        if (imageBitmap != null) {
            canvas.drawBitmap(imageBitmap, 0, 0, null);
        }
    }

    //注册按钮点击事件回调
    public void setOnCustomClickListener(OnCustomClickListener listener) {
        mOnCustomClickListener = listener;
    }

    /**
     * @see <p>监听浮窗按钮拖动事件</p>
     */
    OnTouchListener onTouchListener = new OnTouchListener() {
        // dX/dY keep the gap between the view and the finger so the view does not jump to the
        // finger; oldX/oldY hold the down point.
        private float dX, dY;
        private int oldX = 0, oldY = 0;

        @Override
        public boolean onTouch(View view, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN: {
                    // A half-hide still pending from the last dock must not fire during this touch.
                    removeCallbacks(floatPanGestureEndRunnable);
                    // Done after the cancel above, so a half-hide queued by the last dock cannot
                    // move the button mid-drag.
                    dX = view.getX() - event.getRawX();
                    dY = view.getY() - event.getRawY();
                    oldX = (int) event.getRawX();
                    oldY = (int) event.getRawY();
                    break;
                }
                case MotionEvent.ACTION_MOVE:
                    view.setX(event.getRawX() + dX);
                    view.setY(event.getRawY() + dY);
                    break;
                case MotionEvent.ACTION_UP:
                    // Pixels on either axis, e.g. a move of 30 across and 60 down counts as a
                    // drag.
                    int dragThreshold = 50;
                    //移动距离较大视为拖动，消费事件；否则交给点击处理
                    if (Math.abs((int) event.getRawX() - oldX) > dragThreshold || Math.abs((int) event.getRawY() - oldY) > dragThreshold) {
                        removeCallbacks(floatPanGestureEndRunnable);
                        // Passes the button's centre x, so the side is chosen by where most of the
                        // button sits.
                        floatPanGestureEnd(view.getX() + (view.getWidth() / 2));
                        // Consuming UP stops the click from firing after a drag.
                        return true;
                    } else {
                        // A short move snaps back to the down position before the click runs.
                        view.setX(oldX + dX);
                        view.setY(oldY + dY);
                    }
                    break;
            }
            // Returning false lets View's own handling see DOWN and UP, which is what produces the
            // click.
            return false;
        }
    };
}
