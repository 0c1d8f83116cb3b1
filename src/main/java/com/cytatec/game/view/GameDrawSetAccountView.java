/*
 * Builds a screen where the logged-in user picks a withdrawal account type, requests an SMS code
 * sent to their stored phone number, and submits an account plus that code to bind it. Each time
 * the view is shown, it finishes the countdown, fetches account types from the server and rebuilds
 * the radio group on typeGroup's thread, with the first type flagged as selected. The selection
 * lives in each bean's selected flag rather than in the RadioGroup, and submit reads those flags
 * from accountTypes. A successful bind, and also the back button, reports to the OnBindListener
 * given at construction.
 */
package com.cytatec.game.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.common.util.ToastUtil;
import com.cytatec.game.util.CodeCountDownTimer;
import com.cytatec.game.util.ResUtil;
import com.cytatec.game.util.StringUtil;
import com.cytatec.game.Itallowsyoutocpe.AccountManager;
import com.cytatec.game.net.ApiCallback;
import com.cytatec.game.net.ApiClient;
import com.cytatec.game.net.ApiError;
import com.cytatec.game.net.RequestParams;
import com.cytatec.game.bean.HttpResult;
import com.cytatec.game.bean.PTBDrawAccountTypeBean;
import com.cytatec.game.bean.SimpleBean;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

/**
 * 设置提现收款账号
 */
public class GameDrawSetAccountView extends GameBaseView {

    /**
     * Supplied by the owner and called after a successful bind and when back is tapped.
     */
    public interface OnBindListener {
        void onBindSuccess();
    }

    private ImageView backView;
    private TextView phoneText;
    private EditText verifyCodeEdit, accountEdit;
    private TextView getCodeView;
    private Button submitButton;
    RadioGroup typeGroup;
    private CodeCountDownTimer countDown;

    OnBindListener listener;
    // Empty until the types load, so a submit before then sends no type.
    List<PTBDrawAccountTypeBean> accountTypes = new ArrayList<>();

    public GameDrawSetAccountView(Context context, OnBindListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    final String getLayoutName() {
        return "game_bind_draw_account";
    }

    @Override
    final void initViews() {
        backView = findView(ResUtil.getId("id", "game_promotion_back"));
        typeGroup = findView(ResUtil.getId("id", "draw_type_account_rbgroup"));
        phoneText = findView(ResUtil.getId("id", "tv_draw_user_phone"));
        getCodeView = findView(ResUtil.getId("id", "game_get_code"));
        verifyCodeEdit = findView(ResUtil.getId("id", "game_edit_bind_email_code"));
        accountEdit = findView(ResUtil.getId("id", "et_bind_draw_account"));
        submitButton = findView(ResUtil.getId("id", "game_bind_email_submit"));
        // Created once here, so every later start and onFinish call acts on the same timer tied to
        // getCodeView.
        countDown = new CodeCountDownTimer(getCodeView);

        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Finishes the countdown before reporting to the listener; with a null
                    // listener a back tap does nothing at all.
                    countDown.onFinish();
                    listener.onBindSuccess();
                }
            }
        });

        typeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

            }
        });

        getCodeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Always targets the phone number stored on the current user bean, not anything
                // typed; "0" is passed through as the code type to verifyCodeParams.
                sendVerifyCode(countDown, AccountManager.instance.getUserBean().getPhoneNum(), "0");
            }
        });

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitBindAccount();
            }
        });
    }

    @Override
    final void onShow() {
        // Runs before loading, so each showing begins with the countdown finished.
        countDown.onFinish();
        super.onShow();
        // Asynchronous; the buttons are rebuilt only when the response arrives.
        loadAccountTypes();
        if (!TextUtils.isEmpty(AccountManager.instance.getUserBean().getPhoneNum())) {
            phoneText.setText("手机号：" + AccountManager.instance.getUserBean().getPhoneNum());
        }
    }

    /**
     * 加载账户类型
     */
    private void loadAccountTypes() {
        ApiClient.getService().getDrawAccountTypes(RequestParams.userParams(AccountManager.instance.getUserBean().getUserID())).enqueue(new ApiCallback<HttpResult<List<PTBDrawAccountTypeBean>>>() {
            @Override
            public void onSuccess(final HttpResult<List<PTBDrawAccountTypeBean>> result) {
                // Code 0 means success; any other code only shows the server message and leaves
                // the current buttons in place.
                if (result.getCode() == 0) {
                    final List<PTBDrawAccountTypeBean> list = result.getResult();
                    if (!list.isEmpty()) {
                        // Flags the first type so submit has one even if the user never taps; for
                        // example, a list [A, B] starts with A flagged.
                        list.get(0).setSelected(true);
                    }
                    // post runs the rebuild on the thread that owns typeGroup rather than in the
                    // network callback.
                    typeGroup.post(new Runnable() {
                        @Override
                        public void run() {
                            showAccountTypes(list);
                        }
                    });
                } else {
                    ToastUtil.show(result.getMsg());
                }
            }
        });
    }

    /**
     * 发送验证码
     *
     * @param type      发送验证码类型
     */
    void sendVerifyCode(final CodeCountDownTimer countDown, String phone, String type) {
        // The countdown starts before the request is sent; it is finished again on a non-"0"
        // result or a network error, so a failed send does not leave it counting.
        countDown.start();
        ApiClient.getService().sendVerifyCode(RequestParams.verifyCodeParams(phone, type)).enqueue(new ApiCallback<SimpleBean>() {
            @Override
            public void onSuccess(SimpleBean result) {
                // Here the result code is a string compared to "0", unlike the int code on
                // HttpResult.
                if (!StringUtil.isEqual("0", result.getCode())) {
                    countDown.onFinish();
                    ToastUtil.show("" + result.getMsg());
                }
            }

            @Override
            public void onError(ApiError.Kind kind, Throwable exception) {
                countDown.onFinish();
            }
        });
    }

    private void showAccountTypes(final List<PTBDrawAccountTypeBean> typeList) {
        // An empty list leaves both the previous buttons and accountTypes unchanged.
        if (typeList.isEmpty()) {
            return;
        }
        // Stores the same list the click handlers change, so submit sees their selected flags.
        accountTypes = typeList;
        typeGroup.removeAllViews();
        for (PTBDrawAccountTypeBean bean : typeList) {
            RadioButton radioButton = new RadioButton(context);
            radioButton.setText(bean.getType());
            Drawable drawable = context.getResources().getDrawable(ResUtil.getId("drawable", "game_pay_way_sel"));
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            radioButton.setCompoundDrawables(null, null, drawable, null);
            // The default radio circle is hidden; the right-hand compound drawable, sized to its
            // minimum bounds, is the only visual indicator.
            radioButton.setButtonDrawable(null);
            // Mirrors the bean flag into the checked state; after a load, only the first button
            // starts checked.
            if (bean.isSelected()) {
                radioButton.setChecked(true);
            } else {
                radioButton.setChecked(false);
            }
            radioButton.setTag(bean);
            radioButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tag set below carries the bean, so no index is needed; clearing every
                    // flag and then setting this one leaves exactly one flagged.
                    PTBDrawAccountTypeBean curr = (PTBDrawAccountTypeBean) v.getTag();
                    for (PTBDrawAccountTypeBean bean : typeList) {
                        bean.setSelected(false);
                    }

                    curr.setSelected(true);
                }
            });
            typeGroup.addView(radioButton);
        }
    }

    /**
     * 提交绑定提现账号
     * userId 用户id，accountTypeId 账户类型id，account 账户，verifyCode 验证码
     */
    private void submitBindAccount() {
        String userId = AccountManager.instance.getUserBean().getUserID();
        String account = accountEdit.getText().toString().trim();
        String code = verifyCodeEdit.getText().toString().trim();
        String type = "";
        // The loop does not break, so if several beans were flagged the last one wins.
        for (PTBDrawAccountTypeBean bean : accountTypes) {
            if (bean.isSelected()) {
                type = bean.getId();
            }
        }

        // Both values were trimmed, so whitespace-only input counts as empty; the type is not part
        // of this check.
        if (TextUtils.isEmpty(account) || TextUtils.isEmpty(code)) {
            ToastUtil.show("请输入信息后提交");
            return;
        }
        // Params go into a TreeMap, which keeps the keys sorted, before signParams builds the
        // signed request.
        TreeMap<String, String> map = RequestParams.createParams();
        map.put("userId", userId);
        map.put("accountTypeId", type);
        map.put("account", account);
        map.put("verifyCode", code);

        ApiClient.getService().bindDrawAccount(RequestParams.signParams(map)).enqueue(new ApiCallback<HttpResult>() {
            @Override
            public void onSuccess(HttpResult result) {
                // Only code 0 shows the message and notifies the listener; other codes produce no
                // feedback from this callback.
                if (result.getCode() == 0) {
                    ToastUtil.show(result.getMsg());
                    if (listener != null) {
                        listener.onBindSuccess();
                    }
                }
            }

            @Override
            public void onError(ApiError.Kind kind, Throwable throwable) {
                // Leaves error handling to ApiCallback's default behaviour.
                super.onError(kind, throwable);
            }
        });
    }
}
