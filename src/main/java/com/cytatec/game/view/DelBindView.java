package com.cytatec.game.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytatec.game.util.CodeTimer;
import com.cytatec.game.util.ResourceUtil;
import com.cytatec.game.util.StringUtil;
import com.cytatec.game.util.UserManager;

/**
 * Unbind screen for the phone number or e-mail bound to the current user. The listener requests
 * the code and submits the unbind.
 */
public class DelBindView extends GameBaseView implements View.OnClickListener {
    private TextView nameLabel;
    private TextView valueView;
    private TextView titleView;
    private DelBindListener listener;
    private ImageView backView;
    private EditText codeEdit;
    private TextView getCodeView;
    private CodeTimer codeTimer;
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
        backView = findView(ResourceUtil.getResId("id","game_bind_back"));
        backView.setOnClickListener(this);
        titleView = findView(ResourceUtil.getResId("id","game_del_bind_title"));
        nameLabel = findView(ResourceUtil.getResId("id","game_del_bind_name"));
        Button submitView = findView(ResourceUtil.getResId("id","game_del_bind_submit"));
        valueView = findView(ResourceUtil.getResId("id","game_del_bind_value"));
        submitView.setOnClickListener(this);
        codeEdit = findView(ResourceUtil.getResId("id","game_edit_del_bind_code"));
        getCodeView = findView(ResourceUtil.getResId("id","game_get_del_code"));
        getCodeView.setOnClickListener(this);
        // Built on getCodeView and passed to onGetCode, so the listener drives the countdown.
        codeTimer = new CodeTimer(getCodeView);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == ResourceUtil.getResId("id","game_bind_back")){
            listener.onBack();
        }else if (v.getId() == ResourceUtil.getResId("id","game_get_del_code")){
            // The account sent is the text shown in valueView, which setDelType filled in.
            listener.onGetCode(codeTimer,valueView.getText().toString(), delType);
        }else if (v.getId() == ResourceUtil.getResId("id","game_del_bind_submit")){
            listener.onSubmit(valueView.getText().toString(), codeEdit.getText().toString(), delType);
        }
    }

    @Override
    final void clearInputs() {
        codeTimer.onFinish();
        codeEdit.setText("");
    }

    // "0" unbinds the phone number, "1" the e-mail address
    public void setDelType(String type) {
        // Call this after construction and before any tap, because delType goes unchanged to both
        // listener calls. Any value other than "0" or "1" is stored but leaves the title, label
        // and value untouched.
        this.delType = type;
        if (StringUtil.isEqual("0", type)){
            titleView.setText("绑定手机");
            nameLabel.setText("绑定手机：");
            // The user info is read once here. A later change to the bound value shows only after
            // setDelType runs again.
            valueView.setText(UserManager.INSTANCE
                    .getUserInfo()
                    .getPhoneNum());
        }else if (StringUtil.isEqual("1", type)){
            titleView.setText("绑定邮箱");
            nameLabel.setText("绑定邮箱：");
            valueView.setText(UserManager.INSTANCE
                    .getUserInfo()
                    .geteMail());
        }
    }

    public void setListener(DelBindListener listener) {
        this.listener = listener;
    }

    interface DelBindListener {
        void onBack();

        void onGetCode(CodeTimer codeTimer, String account, String type);

        void onSubmit(String account, String code, String delType);
    }
}
