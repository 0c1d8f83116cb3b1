/*
 * Real-name verification form with name, ID number and captcha-code fields; back, submit and
 * captcha-image taps go to a Listener. When the current user already has an ID number, initViews
 * and clearInputs both fill in the stored name and a masked ID. They then lock those fields and
 * hide the input layout and the submit button; otherwise both stay visible. Submit needs a
 * non-empty captcha code and sends it with captchaKey, which setCaptcha stores together with the
 * captcha image.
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
import com.cytatec.game.util.DebugUtils;
import com.cytatec.game.util.ResUtil;
import com.cytatec.game.Itallowsyoutocpe.AccountManager;

public class BindIdCardView extends GameBaseView implements View.OnClickListener {
    private ImageView backView;
    public ImageView captchaView;
    private EditText codeEdit;
    private EditText nameEdit;
    private EditText idNumberEdit;
    private Button submitButton;

    //图形验证码
    public String captchaKey;

    private Listener listener;

    public BindIdCardView(Context context, ViewGroup container) {
        super(context, container);
    }

    /**
     * Masks a 15- or 18-character ID, keeping the first 6 and last 3 characters and starring the
     * middle with as many stars as it held, so the length is unchanged, e.g. ABCDEF123456XYZ
     * becomes ABCDEF******XYZ. Null, empty and other lengths come back unchanged.
     */
    private static String maskIdNumber(String id) {
        if ((id != null) && (id.length() > 0)) {
            if (id.length() == 15) {
                id = id.replaceAll("(\\w{6})\\w*(\\w{3})", "$1******$2");
            }
            // A 15-character input is still 15 long after the first replace, so this branch never
            // masks it twice.
            if (id.length() == 18) {
                id = id.replaceAll("(\\w{6})\\w*(\\w{3})", "$1*********$2");
            }
        }
        return id;
    }

    /**
     * The key and the image are stored together, so the key sent on submit belongs to the image on
     * screen.
     */
    private void setCaptcha(String captchaKey, Bitmap bitmap) {
        this.captchaKey = captchaKey;
        captchaView.setImageBitmap(bitmap);
    }

    @Override
    final void clearInputs() {
        nameEdit.setText("");
        idNumberEdit.setText("");
        codeEdit.setText("");
        // Focus is restored first because an earlier bound state may have locked the fields; the
        // branch below locks them again when an ID number is on record.
        nameEdit.setFocusable(true);
        nameEdit.setFocusableInTouchMode(true);
        nameEdit.requestFocus();
        idNumberEdit.setFocusable(true);
        idNumberEdit.setFocusableInTouchMode(true);
        // Same prefill as initViews, run again so the form shows the user's current data each time
        // the inputs are cleared.
        if (!TextUtils.isEmpty(AccountManager.instance.getUserBean().getIdNumber())) {
            nameEdit.setText(AccountManager.instance.getUserBean().getRealName());
            // setFocusable(false) also clears focusable-in-touch-mode, so the shown name cannot be
            // edited.
            nameEdit.setFocusable(false);
            idNumberEdit.setText(maskIdNumber(AccountManager.instance.getUserBean().getIdNumber()));
            idNumberEdit.setFocusable(false);
            // INVISIBLE keeps the layout's space, so the rest of the form does not shift.
            this.findView(ResUtil.getId("id", "game_edit_idnumber_layout")).setVisibility(View.INVISIBLE);
            submitButton.setVisibility(View.INVISIBLE);
        } else {
            this.findView(ResUtil.getId("id", "game_edit_idnumber_layout")).setVisibility(View.VISIBLE);
            submitButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    final String getLayoutName() {
        return "game_bind_id_card_view";
    }

    @Override
    final void initViews() {
        backView = findView(ResUtil.getId("id", "game_bind_id_card_back"));
        backView.setOnClickListener(this);
        nameEdit = findView(ResUtil.getId("id", "game_bind_id_name"));
        idNumberEdit = findView(ResUtil.getId("id", "game_bind_id_number"));
        codeEdit = findView(ResUtil.getId("id", "game_edit_bind_id_code"));
        captchaView = findView(ResUtil.getId("id", "game_check_code"));
        captchaView.setOnClickListener(this);

        submitButton = findView(ResUtil.getId("id", "game_bind_id_btn"));
        submitButton.setOnClickListener(this);
        DebugUtils.print(AccountManager.instance.getUserBean().toString());
        if (!TextUtils.isEmpty(AccountManager.instance.getUserBean().getIdNumber())) {
            nameEdit.setText(AccountManager.instance.getUserBean().getRealName());
            nameEdit.setFocusable(false);
            idNumberEdit.setText(maskIdNumber(AccountManager.instance.getUserBean().getIdNumber()));
            idNumberEdit.setFocusable(false);
            this.findView(ResUtil.getId("id", "game_edit_idnumber_layout")).setVisibility(View.INVISIBLE);
            submitButton.setVisibility(View.INVISIBLE);
        } else {
            this.findView(ResUtil.getId("id", "game_edit_idnumber_layout")).setVisibility(View.VISIBLE);
            submitButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == ResUtil.getId("id", "game_bind_id_card_back")) {
            listener.onBack();
        } else if (v.getId() == ResUtil.getId("id", "game_bind_id_btn")) {
            // Only the code is checked here; name and ID number go to the listener as typed.
            if (TextUtils.isEmpty(codeEdit.getText().toString())){
                ToastUtil.show("请输入验证码");
            }else{
                // The captcha key goes in as the listener's `codeKey` argument.
                listener.onSubmit(nameEdit.getText().toString(),
                        idNumberEdit.getText().toString(),
                        codeEdit.getText().toString(), captchaKey);
            }
        } else if (v.getId() == ResUtil.getId("id", "game_check_code")) {
            // Only the captcha tap allows a missing listener; back and submit need setListener
            // called first.
            if (listener != null) {
                listener.onCaptchaRequest();
            }
        }
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    interface Listener {
        void onBack();

        void onSubmit(String realName, String idNumber, String code, String codeKey);

        void onCaptchaRequest();
    }
}
