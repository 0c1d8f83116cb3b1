package com.cytatec.game.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.cytatec.game.bean.HttpResult;
import com.cytatec.game.bean.PayOrder;
import com.cytatec.game.net.ApiCallback;

/**
 * Handles the order-submit reply. Code 0 means an order was created; any other code only shows the
 * server message.
 */
final class PayOrderCallback extends ApiCallback {
    final ConfirmPayClickListener listener;

    PayOrderCallback(ConfirmPayClickListener paramConfirmPayClickListener) {
        listener = paramConfirmPayClickListener;
    }

    private void handleResult(HttpResult<PayOrder> paramHttpResult) {
        listener.confirmButton.setClickable(true);
        if (paramHttpResult.getCode() == 0) {
            PayOrder localPayOrder = paramHttpResult.getResult();
            listener.payDialog.dismiss();
            if (StringUtil.isSameChannel("1", listener.callback.owner.payChannel)) {
                PayManager.recordOrderId(listener.callback.owner, localPayOrder.getOrderId());
                try {
                    Intent localIntent = new Intent("android.intent.action.VIEW", Uri.parse(localPayOrder.getOrderStr()));
                    listener.callback.owner.activity.startActivity(localIntent);
                    PayManager.payLaunched = true;
                    return;
                } catch (Exception localException) {
                    PayManager.payLaunched = false;
                    PayManager.fallbackPay(listener.callback.owner, listener.callback.payOptionLayout1, listener.callback.couponText, listener.callback.priceText, listener.callback.payOptionLayout3, listener.callback.amount, listener.callback.dbBalanceInfoLayout, listener.callback.rechargeLayout, listener.callback.totalText, listener.callback.payStyle, listener.callback.extraView1, listener.callback.extraView2, listener.callback.coupon, localPayOrder.getOrderId());
                    return;
                }
            }
            if (StringUtil.isSameChannel("66", listener.callback.owner.payChannel)) {
                listener.callback.owner.accessToken = localPayOrder.getOrderId();
                PayManager.payByChannel(listener.callback.owner, "ptb");
                return;
            }
            if (StringUtil.isSameChannel("99", listener.callback.owner.payChannel)) {
                listener.callback.owner.accessToken = localPayOrder.getOrderId();
                PayManager.payByChannel(listener.callback.owner, "db");
                return;
            }
            FrameLayout localViewGroup = ViewUtil.getRootLayout(listener.callback.owner.activity);
            WebView localWebView = new WebView(listener.callback.owner.activity.getApplicationContext());
            localWebView.setVisibility(View.GONE);
            localViewGroup.addView(localWebView);
            localWebView.getSettings().setJavaScriptEnabled(true);
            listener.callback.owner.accessToken = localPayOrder.getOrderId();
            localWebView.setWebViewClient(listener.callback.owner.new PayWebViewClient(localPayOrder.getOrderId()));
            localWebView.loadDataWithBaseURL(null, localPayOrder.getOrderStr(), "text/html", "utf-8", null);
            return;
        }
        com.common.util.ToastUtil.showToast(paramHttpResult.getMsg() + "");
    }

    @Override
    public final void onFailure(Api.Request paramRequest, Throwable paramThrowable) {
        super.onFailure(paramRequest, paramThrowable);
        listener.confirmButton.setClickable(true);
    }

    @Override
    public final void onSuccess(Object paramObject) {
        HttpResult localHttpResult = (HttpResult) paramObject;
        // Re-enabled before the code is checked, so a rejected order can be retried.
        listener.confirmButton.setClickable(true);
        if (localHttpResult.getCode() == 0) {
            PayOrder localPayOrder = (PayOrder) localHttpResult.getResult();
            listener.payDialog.dismiss();
            // Channel "1" opens the order string as a link, "66" and "99" pay with coins,
            // any other channel loads the order form in a hidden WebView.
            if (StringUtil.isSameChannel("1", listener.callback.owner.payChannel)) {
                // The order id is stored before the launch, so it is kept even if the launch
                // fails.
                PayManager.recordOrderId(listener.callback.owner, localPayOrder.getOrderId());
                try {
                    Intent localIntent = new Intent("android.intent.action.VIEW", Uri.parse(localPayOrder.getOrderStr()));
                    listener.callback.owner.activity.startActivity(localIntent);
                    // Set only after startActivity returns; a throw leaves it false.
                    PayManager.payLaunched = true;
                    return;
                } catch (Exception localException) {
                    PayManager.payLaunched = false;
                    // If no activity accepts the order link, fallbackPay runs with the order id
                    // that was already created.
                    PayManager.fallbackPay(listener.callback.owner, listener.callback.payOptionLayout1, listener.callback.couponText, listener.callback.priceText, listener.callback.payOptionLayout3, listener.callback.amount, listener.callback.dbBalanceInfoLayout, listener.callback.rechargeLayout, listener.callback.totalText, listener.callback.payStyle, listener.callback.extraView1, listener.callback.extraView2, listener.callback.coupon, localPayOrder.getOrderId());
                    return;
                }
            }
            if (StringUtil.isSameChannel("66", listener.callback.owner.payChannel)) {
                // accessToken holds the order id for payByChannel.
                listener.callback.owner.accessToken = localPayOrder.getOrderId();
                PayManager.payByChannel(listener.callback.owner, "ptb");
                return;
            }
            if (StringUtil.isSameChannel("99", listener.callback.owner.payChannel)) {
                listener.callback.owner.accessToken = localPayOrder.getOrderId();
                PayManager.payByChannel(listener.callback.owner, "db");
                return;
            }
            FrameLayout localViewGroup = ViewUtil.getRootLayout(listener.callback.owner.activity);
            // Uses the application context and stays hidden, so the order form never shows on
            // screen.
            WebView localWebView = new WebView(listener.callback.owner.activity.getApplicationContext());
            localWebView.setVisibility(View.GONE);
            // Added to the root layout before loading, so the page runs inside the activity's view
            // tree.
            localViewGroup.addView(localWebView);
            localWebView.getSettings().setJavaScriptEnabled(true);
            listener.callback.owner.accessToken = localPayOrder.getOrderId();
            // The client gets the order id so it can tie the page result to this order.
            localWebView.setWebViewClient(listener.callback.owner.new PayWebViewClient(localPayOrder.getOrderId()));
            // The order string is loaded as HTML with no base URL.
            localWebView.loadDataWithBaseURL(null, localPayOrder.getOrderStr(), "text/html", "utf-8", null);
            return;
        }
        // Appending "" turns a null message into the text "null" instead of a null argument.
        com.common.util.ToastUtil.showToast(localHttpResult.getMsg() + "");
    }
}
