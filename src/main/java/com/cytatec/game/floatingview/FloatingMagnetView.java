/*
 * Draggable floating button. Touches that stay within the system slop fall through to normal click
 * and long-click handling, which call the listener's onClick and onClose. Larger moves drag the
 * view and report onDrag. On release after a drag, the view animates to the nearer side edge and
 * stays inside the parent vertically. The listener is optional and is null-checked at each use.
 */
package com.cytatec.game.floatingview;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.cytatec.game.GameUI;
import com.cytatec.game.util.ResUtil;

/**
 * 悬浮球：点击打开用户中心，长按关闭，拖动后吸附到最近的左右边缘
 */
public class FloatingMagnetView extends FrameLayout {

    private MagnetViewListener magnetViewListener;
    private float lastX, lastY;
    private boolean dragging;
    private final int touchSlop;

    public FloatingMagnetView(Context context) {
        super(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        ImageView icon = new ImageView(context);
        icon.setImageResource(ResUtil.getId("drawable", "game_float_ball"));
        int size = GameUI.dip2px(context, 48);
        addView(icon, new LayoutParams(size, size));
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (magnetViewListener != null) {
                    magnetViewListener.onClick();
                }
            }
        });
        setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (magnetViewListener != null) {
                    magnetViewListener.onClose();
                }
                // Returning true consumes the long press, so no click follows it on release.
                return true;
            }
        });
    }

    public void setMagnetViewListener(MagnetViewListener magnetViewListener) {
        this.magnetViewListener = magnetViewListener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Raw screen coordinates are used because the view itself moves; view-local
                // coordinates would shift under the finger.
                lastX = event.getRawX();
                lastY = event.getRawY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getRawX() - lastX;
                float dy = event.getRawY() - lastY;
                // lastX/lastY stay at the down point until dragging starts, so the test is |dx| +
                // |dy| from there: with a slop of 8, moving 5 right and 4 down gives 9 and starts
                // a drag. Cancelling the pending long press keeps a drag from firing onClose.
                if (!dragging && Math.abs(dx) + Math.abs(dy) > touchSlop) {
                    dragging = true;
                    cancelLongPress();
                }
                if (dragging) {
                    setX(getX() + dx);
                    setY(getY() + dy);
                    lastX = event.getRawX();
                    lastY = event.getRawY();
                    if (magnetViewListener != null) {
                        magnetViewListener.onDrag();
                    }
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    // Clears the pressed state that super set on the down event; consuming the up
                    // stops super from turning the drag into a click.
                    setPressed(false);
                    moveToEdge();
                    return true;
                }
                break;
        }
        return super.onTouchEvent(event);
    }

    private void moveToEdge() {
        ViewGroup parent = (ViewGroup) getParent();
        if (parent == null) {
            return;
        }
        // Compares centers: in a 1080 px parent, a 144 px ball at x 400 has center 472 < 540 and
        // goes to x 0; otherwise it goes to 936. Y is clamped to 0..parent height minus ball
        // height.
        float x = getX() + getWidth() / 2f < parent.getWidth() / 2f ? 0 : parent.getWidth() - getWidth();
        float y = Math.max(0, Math.min(getY(), parent.getHeight() - getHeight()));
        animate().x(x).y(y).setDuration(200).start();
    }
}
