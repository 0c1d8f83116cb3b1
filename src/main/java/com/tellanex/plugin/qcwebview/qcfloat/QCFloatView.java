/*
 * A RelativeLayout panel inflated from XML that wires its slider, two step buttons, confirm and
 * restore once inflation ends. Slider progress maps to UISpeed: 0 and 1 mean 1x, larger values
 * give half the progress, and negative values give speeds below 1x down to 0.01. The label shows a
 * whole multiplier or two decimals. The step buttons change progress locally, every other click
 * goes to the listener, and settingSpeed maps a speed back to progress.
 */
package com.tellanex.plugin.qcwebview.qcfloat;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.test.game.qcwebviewsdk.R;

public class QCFloatView extends RelativeLayout implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {
    private SeekBar altSlider;  //滑块
    private TextView sliderTitle;  //滑块数值提示
    private OnCustomClickListener mOnCustomClickListener;
    /**
     * Read by QCTimerHookFloat when the confirm button is clicked.
     */
    public Float UISpeed = 1.0f;  //选定倍速

    //监听浮窗功能及按钮事件
    public interface OnCustomClickListener {
        void onCustomClick(View view);
    }

    public QCFloatView(Context context) {
        super(context);
    }

    public QCFloatView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public QCFloatView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public QCFloatView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public void setOnCustomClickListener(OnCustomClickListener listener) {
        mOnCustomClickListener = listener;
    }

    /**
     * @see <p> 设置滑块倍速 </p>
     */
    private void SetUISpeed(int progress) {
        // E.g. progress 7 gives 3.5, 2 gives 1.0 and -75 gives 0.25.
        if (progress == 0 || progress == 1) {
            UISpeed = 1.0F;
        } else if (progress > 1) {
            UISpeed = progress / 2.0F;
        } else if (progress < 0 && progress != -100) {
            // Negative progress maps to 1 + progress/100, e.g. -50 gives 0.5x. At -100 the result is
            // pinned to 0.01 rather than 0.
            UISpeed = 1.0F - progress / -100.0F;
        } else if (progress == -100) {
            UISpeed = 0.01f;
        }
        // E.g. 3.5 shows "x 4" and 0.25 shows "x 0.25"; String.format uses the default locale.
        if (UISpeed >= 1.0F) {
            sliderTitle.setText("x " + Math.round(UISpeed));
        } else {
            sliderTitle.setText("x " + String.format("%.2f", UISpeed));
        }
    }

    /**
     * @see <p> 更新滑块数值提示文本位置
     * </p>
     */
    private void setSliderTitleX() {
        // Places the label at the slider's x plus half its width minus its height, then dp176/200
        // pixels per progress step, e.g. 2.64 px per step when dp176 is 528 px.
        float maxDispose = getResources().getDimension(R.dimen.dp176);
        float relativePosition = maxDispose / 200;
        float offset = altSlider.getX()
                + altSlider.getWidth() / 2 - altSlider.getHeight();
        sliderTitle.setX(offset + relativePosition * altSlider.getProgress());
    }

    /**
     * 滑块数值微调（左右按钮）
     * @param type 数值调整方向
     *             0减少
     *             1增加
     */
    private void settingAltValue(int type) {
        // Above 0 a step is 2 (half an x); at 0 or below it is 1 (a hundredth). E.g. left from 4
        // gives 2 and from 0 gives -1; right from 0 gives 1, then 3.
        float progress = altSlider.getProgress();
        float result;
        if (type == 0) {
            result = progress > 0 ? progress - 2 : progress - 1;
        } else {
            result = progress > 0 ? progress + 2 : progress + 1;
        }
        altSlider.setProgress((int) result);
        // setProgress notifies onProgressChanged only when the value changes, so this updates the
        // label even when the slider stays at an end.
        sliderValueChanged();
    }

    //更新UI
    private void sliderValueChanged() {
        setSliderTitleX();
        SetUISpeed(altSlider.getProgress());
    }

    /**
     * 滑块及其他UI控件初始化及事件回调注册
     */
    public void initQCFloatView() {
        // Making altView clickable consumes taps inside the panel's content, so they do not reach
        // the background listener that closes the panel.
        findViewById(R.id.altView).setClickable(true);
        ImageView leftButton = (ImageView) findViewById(R.id.leftButton);
        leftButton.setOnClickListener(this);
        ImageView rightButton = (ImageView) findViewById(R.id.rightButton);
        rightButton.setOnClickListener(this);
        RelativeLayout settingButton = (RelativeLayout) findViewById(R.id.settingButton);
        settingButton.setOnClickListener(this);
        RelativeLayout restorationButton = (RelativeLayout) findViewById(R.id.restorationButton);
        restorationButton.setOnClickListener(this);
        altSlider = (SeekBar) findViewById(R.id.altSlider);
        altSlider.setOnSeekBarChangeListener(this);
        sliderTitle = (TextView) findViewById(R.id.sliderTitle);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.leftButton) {
            settingAltValue(0);
        } else if (view.getId() == R.id.rightButton) {
            settingAltValue(1);
        } else {
            if (mOnCustomClickListener != null) {
                mOnCustomClickListener.onCustomClick(view);
            }
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Children exist only after inflation, so findViewById in initQCFloatView would find
        // nothing before this.
        initQCFloatView();
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Fires for user drags and for setProgress calls from code alike.
        sliderValueChanged();
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    /**
     * @see <p>设置滑块倍速</p>
     */
    public void settingSpeed(Float setSpeed) {
        // Inverse of SetUISpeed: 3 gives 6, 1 stays at 1, and 0.25 gives -100 + 25 = -75.
        float progress = 1.0f;
        if (setSpeed > 1.0f) {
            progress = setSpeed * 2.0f;
        } else if (setSpeed < 1.0f) {
            progress = -100.0f - setSpeed * -100.0f;
        }
        // Rounded, as the float arithmetic can land just short of a step (0.6x gives -39.99...).
        altSlider.setProgress(Math.round(progress));
        sliderValueChanged();
    }
}
