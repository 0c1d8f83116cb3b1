/*
 * Collects the old password, the new password twice and a typed check code, and hands them to a
 * ChangePswListener on submit. The base constructor inflates the layout and runs initViews, which
 * finds the fields and routes taps on the back control, the submit button and the check-code image
 * to onClick. Submit reaches the listener only after two local checks pass. The listener must be
 * set before back or submit is tapped, because those branches call it directly.
 */
package com.cytatec.game.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.common.util.ToastUtil;
import com.cytatec.game.util.ResUtil;
import com.cytatec.game.util.StringUtil;

public class ChangePswView extends GameBaseView implements View.OnClickListener {
    private EditText oldPswEdit;
    private EditText newPswEdit;
    public ImageView checkCodeView;
    private EditText confirmPswEdit;
    private EditText codeEdit;
    private ChangePswListener listener;
    /**
     * Stored by showCode together with the image and forwarded unchanged with every submit; it is
     * null until something stores it.
     */
    public String codeKey;

    public ChangePswView(Context context, ViewGroup container) {
        super(context, container);
    }

    @Override
    final String getLayoutName() {
        return "game_change_psw_view";
    }

    private void showCode(String key, Bitmap bitmap) {
        this.codeKey = key;
        checkCodeView.setImageBitmap(bitmap);
    }

    @Override
    final void initViews() {
        findView(ResUtil.getId("id","game_change_psw_back")).setOnClickListener(this);
        oldPswEdit = findView(ResUtil.getId("id","game_old_psw"));
        newPswEdit = findView(ResUtil.getId("id","game_new_psw"));
        confirmPswEdit = findView(ResUtil.getId("id","game_new_psw_again"));
        codeEdit = findView(ResUtil.getId("id","game_change_psw_code"));
        checkCodeView = findView(ResUtil.getId("id","game_check_code"));
        Button submitButton = findView(ResUtil.getId("id","game_change_psw_submit"));
        submitButton.setOnClickListener(this);
        checkCodeView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == ResUtil.getId("id","game_change_psw_back")){
            listener.onBack();
        }else if (v.getId() == ResUtil.getId("id","game_change_psw_submit")){
            // The mismatch check runs first, so with two different new passwords and an empty code
            // only the mismatch toast appears; the old password is not checked here at all.
            if (!StringUtil.isEqual(newPswEdit.getText().toString(), confirmPswEdit.getText().toString())){
                ToastUtil.show("两次输入的密码不一致");
                return;
            }
            // The emptiness test uses the raw text while the value sent is trimmed, so the code
            // goes out without surrounding spaces.
            if (TextUtils.isEmpty(codeEdit.getText().toString())){
                ToastUtil.show("请输入验证码");
                return;
            }
            listener.onSubmit(oldPswEdit.getText().toString(), newPswEdit.getText().toString(), codeEdit.getText().toString().trim(), codeKey);
        }else if (v.getId() == ResUtil.getId("id","game_check_code")){
            if (listener != null) {
                listener.onCheckCode();
            }
        }
    }

    @Override
    final  void clearInputs() {
        // Only the four text fields are emptied; codeKey and the image shown in checkCodeView are
        // kept as they were.
        oldPswEdit.setText("");
        newPswEdit.setText("");
        confirmPswEdit.setText("");
        codeEdit.setText("");
    }

    public void setListener(ChangePswListener listener) {
        this.listener = listener;
    }

    interface ChangePswListener {

        void onBack();

        void onSubmit(String oldPsw, String newPsw, String code, String codeKey);

        void onCheckCode();
    }
}
