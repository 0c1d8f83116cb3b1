/*
 * Form for binding an email, with an email field, a code field, a get-code button backed by a
 * countdown timer, and submit and back buttons. onClick handles all taps and forwards them to a
 * Listener. A get-code tap reaches the listener only when the address passes a regex check, and
 * the timer is handed over with it. setListener must be called before any click, because onClick
 * does not check for null. clearInputs relies on initViews having created the timer.
 */
package com.cytatec.game.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.common.util.ToastUtil;
import com.cytatec.game.util.CodeCountDownTimer;
import com.cytatec.game.util.ResUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BindEmailView extends GameBaseView implements View.OnClickListener {

    private ImageView backView;
    private EditText emailEdit;
    private EditText codeEdit;
    private TextView getCodeView;
    private Button submitButton;

    private CodeCountDownTimer codeTimer;

    private Listener listener;

    public BindEmailView(Context context, ViewGroup container) {
        super(context, container);
    }

    @Override
    final void clearInputs() {
        // Runs the timer's finish handling directly, so the get-code view is reset along with the
        // fields; initViews must have run first.
        codeTimer.onFinish();
        emailEdit.setText("");
        codeEdit.setText("");
    }

    @Override
    final String getLayoutName() {
        return "game_bind_email_view";
    }

    @Override
    final void initViews() {
        backView = findView(ResUtil.getId("id", "game_bind_email_back"));
        emailEdit = findView(ResUtil.getId("id", "game_edit_bind_email"));
        codeEdit = findView(ResUtil.getId("id", "game_edit_bind_email_code"));
        getCodeView = findView(ResUtil.getId("id", "game_get_code"));
        getCodeView.setOnClickListener(this);
        submitButton = findView(ResUtil.getId("id", "game_bind_email_submit"));
        backView.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        // The timer is given the get-code view and is passed to the listener on each valid
        // get-code tap.
        codeTimer = new CodeCountDownTimer(getCodeView);

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == ResUtil.getId("id", "game_bind_email_back")) {
            listener.onBack();
        } else if (v.getId() == ResUtil.getId("id", "game_get_code")) {
            String email = emailEdit.getText().toString();
            boolean isEmail = false;
            // Only the emptiness test uses trim; the untrimmed text is matched, so an address with
            // surrounding spaces is rejected.
            if (email != null && email.trim().length() != 0) {
                String emailRegex = "\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*";
                Pattern pattern = Pattern.compile(emailRegex);
                Matcher matcher = pattern.matcher(email);
                isEmail = matcher.matches();
            }
            if (isEmail) {
                listener.onGetCode(codeTimer, emailEdit.getText().toString());
            } else {
                ToastUtil.show("请输入正确的邮箱地址");
            }
        } else if (v.getId() == ResUtil.getId("id", "game_bind_email_submit")) {
            // Submit passes both fields as typed with no checks here.
            listener.onSubmit(emailEdit.getText().toString(), codeEdit.getText().toString());
        }
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    interface Listener {

        void onBack();

        void onGetCode(CodeCountDownTimer codeTimer, String email);

        void onSubmit(String email, String code);
    }
}
