/*
 * Form for binding a phone number; back, get-code and submit taps go to a Listener, which
 * setListener must supply before any click. A get-code tap passes the countdown timer and the
 * phone text to the listener only when the field is non-empty. There is no format check, so any
 * non-empty text goes through.
 */
package com.cytatec.game.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.common.util.ToastUtil;
import com.cytatec.game.util.CodeCountDownTimer;
import com.cytatec.game.util.ResUtil;

public class BindPhoneView extends GameBaseView implements View.OnClickListener {

    private ImageView backView;
    private EditText phoneEdit;
    private EditText codeEdit;
    private TextView getCodeView;
    private Button submitButton;

    private CodeCountDownTimer codeTimer;

    private Listener listener;

    public BindPhoneView(Context context, ViewGroup container) {
        super(context, container);
    }

    @Override
    final void clearInputs() {
        // Resets the timer through its finish handling before clearing the fields; initViews must
        // already have created it.
        codeTimer.onFinish();
        phoneEdit.setText("");
        codeEdit.setText("");
    }

    @Override
    final String getLayoutName() {
        return "game_bind_phone_view";
    }

    @Override
    final void initViews() {
        backView = findView(ResUtil.getId("id", "game_bind_phone_back"));
        backView.setOnClickListener(this);
        phoneEdit = findView(ResUtil.getId("id", "game_edit_bind_phone"));
        codeEdit = findView(ResUtil.getId("id", "game_edit_bind_phone_code"));
        getCodeView = findView(ResUtil.getId("id", "game_get_code"));
        getCodeView.setOnClickListener(this);
        submitButton = findView(ResUtil.getId("id", "game_bind_phone_submit"));
        submitButton.setOnClickListener(this);

        codeTimer = new CodeCountDownTimer(getCodeView);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == ResUtil.getId("id", "game_bind_phone_back")) {
            listener.onBack();
        } else if (v.getId() == ResUtil.getId("id", "game_get_code")) {
            // Only emptiness is checked, so text such as a single space counts as a number here.
            if (!TextUtils.isEmpty(phoneEdit.getText().toString())) {
                listener.onGetCode(codeTimer, phoneEdit.getText().toString());
            } else {
                ToastUtil.show("请输入正确的手机号码");
            }
        } else if (v.getId() == ResUtil.getId("id", "game_bind_phone_submit")) {
            // Both fields are sent as typed, even when empty.
            listener.onSubmit(phoneEdit.getText().toString(), codeEdit.getText().toString());
        }
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    interface Listener {

        void onBack();

        void onGetCode(CodeCountDownTimer codeTimer, String phone);

        void onSubmit(String phone, String code);
    }
}
