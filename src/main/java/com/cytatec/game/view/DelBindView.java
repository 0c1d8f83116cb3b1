/*
 * Shows the bound phone number or e-mail of the current account and lets the user request a code
 * and submit it to remove that binding. setDelType picks which one by filling the title, label and
 * value from AccountManager's user bean. onClick then passes the displayed value and the stored
 * type to a DelBindListener. The get-code control is wrapped in a CodeCountDownTimer that is
 * handed to the listener with each code request.
 */
package com.cytatec.game.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytatec.game.util.CodeCountDownTimer;
import com.cytatec.game.util.ResUtil;
import com.cytatec.game.util.StringUtil;
import com.cytatec.game.Itallowsyoutocpe.AccountManager;

public class DelBindView extends GameBaseView implements View.OnClickListener {
    private TextView nameLabel;
    private TextView valueView;
    private TextView titleView;
    private DelBindListener listener;
    private ImageView backView;
    private EditText codeEdit;
    private TextView getCodeView;
    private CodeCountDownTimer codeTimer;
    /**
     * Null until setDelType runs; that call must come before the code or submit controls are
     * tapped, or null reaches the listener as the type.
     */
    private String delType;

    public DelBindView(Context context, ViewGroup container) {
        super(context, container);
    }

    @Override
    final String getLayoutName() {
        return "game_del_bind_view";
    }

    @Override
    final void initViews() {
        backView = findView(ResUtil.getId("id","game_bind_back"));
        backView.setOnClickListener(this);
        titleView = findView(ResUtil.getId("id","game_del_bind_title"));
        nameLabel = findView(ResUtil.getId("id","game_del_bind_name"));
        Button submitView = findView(ResUtil.getId("id","game_del_bind_submit"));
        valueView = findView(ResUtil.getId("id","game_del_bind_value"));
        submitView.setOnClickListener(this);
        codeEdit = findView(ResUtil.getId("id","game_edit_del_bind_code"));
        getCodeView = findView(ResUtil.getId("id","game_get_del_code"));
        getCodeView.setOnClickListener(this);
        codeTimer = new CodeCountDownTimer(getCodeView);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == ResUtil.getId("id","game_bind_back")){
            listener.onBack();
        }else if (v.getId() == ResUtil.getId("id","game_get_del_code")){
            // The account is read back from the text that setDelType put on screen, not fetched
            // from the user bean again.
            listener.onGetCode(codeTimer,valueView.getText().toString(), delType);
        }else if (v.getId() == ResUtil.getId("id","game_del_bind_submit")){
            // The typed code is passed untrimmed and unchecked; any validation is left to the
            // listener.
            listener.onSubmit(valueView.getText().toString(), codeEdit.getText().toString(), delType);
        }
    }

    @Override
    final void clearInputs() {
        // Runs the timer's onFinish callback before emptying the code field; through onShow this
        // happens each time the view is shown.
        codeTimer.onFinish();
        codeEdit.setText("");
    }

    // "0" unbinds the phone number, "1" the e-mail address
    public void setDelType(String type) {
        this.delType = type;
        // A type other than "0" or "1" is still stored in delType but leaves the title, label and
        // value texts unchanged.
        if (StringUtil.isEqual("0", type)){
            titleView.setText("绑定手机");
            nameLabel.setText("绑定手机：");
            valueView.setText(AccountManager.instance
                    .getUserBean()
                    .getPhoneNum());
        }else if (StringUtil.isEqual("1", type)){
            titleView.setText("绑定邮箱");
            nameLabel.setText("绑定邮箱：");
            valueView.setText(AccountManager.instance
                    .getUserBean()
                    .geteMail());
        }
    }

    public void setListener(DelBindListener listener) {
        this.listener = listener;
    }

    interface DelBindListener {
        void onBack();

        void onGetCode(CodeCountDownTimer codeTimer, String account, String type);

        void onSubmit(String account, String code, String delType);
    }
}
