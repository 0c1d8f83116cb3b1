/*
 * Shows a customer-service QQ number fetched from the server and offers two actions on it: opening
 * a QQ chat and copying the number. initViews, run from the base constructor, finds the three text
 * views, starts the asynchronous request and attaches the click handlers. The request callback
 * later fills qqNumber and its label, and both handlers read that field. The two static helpers
 * take a Context argument and touch no instance state.
 */
package com.cytatec.game.view;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.common.util.ToastUtil;
import com.cytatec.game.util.ResUtil;
import com.cytatec.game.net.ApiClient;
import com.cytatec.game.net.ApiError;
import com.cytatec.game.net.ApiCallback;
import com.cytatec.game.net.RequestParams;
import com.cytatec.game.bean.HttpResult;
import com.cytatec.game.bean.QQServicesBean;

public class CustomerServiceView extends GameBaseView {

    /**
     * Shared between the network callback and both click handlers; while it is null or empty, a
     * tap on either control does nothing.
     */
    String qqNumber;
    TextView qqNumberView;

    /**
     * Uses the base constructor that inflates without a parent, so the inflated root gets no
     * layout params from a container.
     */
    public CustomerServiceView(Context mContext){
        super(mContext);
    }

    @Override
    final String getLayoutName() {
        return "game_customer_service_view";
    }

    @Override
    final void initViews() {
        qqNumberView = findView(ResUtil.getId("id", "tv_qq_number"));
        TextView copyQqNumberView = findView(ResUtil.getId("id", "tv_copy_qq_number"));
        TextView contractQqView = findView(ResUtil.getId("id", "tv_contract_qq"));
        // The request starts during construction. qqNumber stays null until the reply arrives, so
        // tapping contact or copy does nothing before then.
        loadQqNumber();
        contractQqView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!TextUtils.isEmpty(qqNumber)){
                    startQqChat(context,qqNumber);
                }
            }
        });
        copyQqNumberView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!TextUtils.isEmpty(qqNumber)){
                    copyToClipboard(context, qqNumber, "客服qq");
                }
            }
        });
    }

    private void loadQqNumber() {
            ApiClient.getService().getQqServices(RequestParams.signParams(RequestParams.createParams()))
                .enqueue(new ApiCallback<HttpResult<QQServicesBean>>() {
                    @Override
                    public final void onSuccess(HttpResult<QQServicesBean> httpResult) {
                        // A code of 0 counts as success; any other code shows the server's message
                        // as a toast and leaves the number unset.
                        if (httpResult.getCode() == 0){
                            QQServicesBean qqServicesBean = httpResult.getResult();
                            if (null != qqServicesBean.getQq() && qqServicesBean.getQq().size() > 0){
                                // Only the first entry of the list is used; a list of two numbers
                                // shows and uses just the first one.
                                qqNumber = qqServicesBean.getQq().get(0);
                                if (!TextUtils.isEmpty(qqNumber)){
                                    qqNumberView.setText("客服QQ："+qqNumber);
                                }
                            }
                        }else {
                            ToastUtil.show(httpResult.getMsg());
                        }
                    }
                    @Override
                    public final void onError(ApiError.Kind error, Throwable e) {
                        // Errors are left entirely to the base callback, and qqNumber stays unset,
                        // so both actions remain inert.
                        super.onError(error, e);
                    }
                });
    }

    public static void startQqChat(Context context, String qq) {
        // The number is appended to an mqqwpa chat URI that is opened with ACTION_VIEW.
        String url = "mqqwpa://im/chat?chat_type=wpa&uin=" + qq;
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        }catch (Exception e){
            ToastUtil.show("您还没有安装QQ，请先安装软件");
        }
    }

    public static void copyToClipboard(Context context, String content, String label) {
        try {
            ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText(label, content);
            clipboard.setPrimaryClip(clip);
            // The success toast always names the customer-service QQ, whatever content and label
            // were passed in.
            ToastUtil.show("客服QQ复制成功");
        } catch (Exception e){
            e.printStackTrace();
        }
    }
}
