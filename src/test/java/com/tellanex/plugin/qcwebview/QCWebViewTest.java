/*
 * Checks the page-speed controls added by QCWebView. Constructing a QCWebView attaches the
 * QCTimerHookFloat singleton's button to the activity's content view. The button opens a
 * QCFloatView panel whose slider and arrow buttons set a multiplier shown in the title. The
 * setting button sends accelerateTime with that value to the WebView and hides the panel. The
 * restoration button sends 1.0, detaches the panel and clears hook.floatView, so the next open
 * builds a new panel.
 */
package com.tellanex.plugin.qcwebview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.tellanex.plugin.qcwebview.qcfloat.QCFloatView;
import com.test.game.qcwebviewsdk.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class QCWebViewTest {

    @Test
    public void floatButtonSetsPageSpeed() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        QCWebView webView = new QCWebView(activity);
        QCTimerHookFloat hook = QCTimerHookFloat.getInstance();
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        // The button is attached as soon as the QCWebView is constructed, with no other call in
        // between.
        assertSame(content, hook.floatButton.getParent());

        hook.floatButton.performClick();
        QCFloatView panel = hook.floatView;
        assertSame(content, panel.getParent());
        SeekBar slider = (SeekBar) panel.findViewById(R.id.altSlider);
        TextView title = (TextView) panel.findViewById(R.id.sliderTitle);
        // Each arrow click moves the slider by one. Progress 5 shows "x 3" and progress 4 shows "x
        // 2".
        panel.findViewById(R.id.rightButton).performClick();
        panel.findViewById(R.id.rightButton).performClick();
        assertEquals(5, slider.getProgress());
        assertEquals("x 3", title.getText().toString());
        panel.findViewById(R.id.leftButton).performClick();
        assertEquals("x 2", title.getText().toString());

        panel.findViewById(R.id.settingButton).performClick();
        // The setting button sends the multiplier as a decimal and only hides the panel, which
        // stays attached.
        assertEquals("accelerateTime(2.0)", shadowOf(webView).getLastEvaluatedJavascript());
        assertEquals(View.INVISIBLE, panel.getVisibility());

        // Reopening shows the same panel with its progress kept at 4.
        hook.floatButton.performClick();
        assertEquals(View.VISIBLE, panel.getVisibility());
        assertEquals(4, slider.getProgress());
        panel.findViewById(R.id.restorationButton).performClick();
        assertEquals("accelerateTime(1.0)", shadowOf(webView).getLastEvaluatedJavascript());
        assertNull(panel.getParent());
        assertNull(hook.floatView);

        // After a restoration a new panel is built at progress 1. Tapping the panel itself hides
        // it.
        hook.floatButton.performClick();
        hook.floatView.performClick();
        assertEquals(View.INVISIBLE, hook.floatView.getVisibility());
        hook.floatButton.performClick();
        assertEquals(1, ((SeekBar) hook.floatView.findViewById(R.id.altSlider)).getProgress());

        slider = (SeekBar) hook.floatView.findViewById(R.id.altSlider);
        title = (TextView) hook.floatView.findViewById(R.id.sliderTitle);
        // A negative progress shows a fractional multiplier with two decimals in the title, but it
        // is sent with one decimal.
        slider.setProgress(-40);
        assertEquals("x 0.60", title.getText().toString());
        hook.floatView.findViewById(R.id.settingButton).performClick();
        hook.floatButton.performClick();
        assertEquals("x 0.60", title.getText().toString());
        hook.floatView.findViewById(R.id.settingButton).performClick();
        assertEquals("accelerateTime(0.6)", shadowOf(webView).getLastEvaluatedJavascript());

        // A QCWebView built in another activity moves the shared button into that activity's
        // content view, and the panel attaches there too.
        Activity recreated = Robolectric.buildActivity(Activity.class).setup().get();
        new QCWebView(recreated);
        assertSame(recreated.findViewById(android.R.id.content), hook.floatButton.getParent());
        hook.floatButton.performClick();
        assertSame(recreated.findViewById(android.R.id.content), hook.floatView.getParent());
    }
}
