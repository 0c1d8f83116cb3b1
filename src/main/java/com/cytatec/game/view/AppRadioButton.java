/*
 * A RadioButton that can draw a red dot near its top-right corner; setShowSmallDot toggles the dot
 * and requests a redraw.
 */
package com.cytatec.game.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.RadioButton;

/**
 * 右上角可显示未读小红点的 RadioButton
 */
public class AppRadioButton extends RadioButton {

    private boolean showSmallDot;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public AppRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.RED);
    }

    public void setShowSmallDot(boolean show) {
        showSmallDot = show;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (showSmallDot) {
            // The radius is 4dp. At density 3 that is 12 px, so the circle is centred 24 px from
            // the top and right edges and drawn over the button's own content.
            float radius = getResources().getDisplayMetrics().density * 4;
            canvas.drawCircle(getWidth() - radius * 2, radius * 2, radius, paint);
        }
    }
}
