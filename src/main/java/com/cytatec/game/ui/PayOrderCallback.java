/*
 * Handles the response to a pay-order request, and every outcome first makes the button clickable
 * again. On code 0 it closes the pay dialog and routes by the owner's current payStyle. "1" opens
 * the order string as a link, with the QR dialog as a fallback; "66" and "99" store the order id
 * and report a coin payment. Any other code renders the order string in a hidden WebView, and a
 * non-zero result shows its message as a toast.
 */
package com.cytatec.game.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.cytatec.game.bean.HttpResult;
import com.cytatec.game.bean.PayOrder;
import com.cytatec.game.net.ApiCallback;
import com.cytatec.game.net.ApiError;
import com.cytatec.game.util.StringUtil;
import com.cytatec.game.utils.ViewUtil;

final class PayOrderCallback extends ApiCallback {
    /**
     * Supplies the button, dialog, pay details and owner that every branch reads.
     */
    final ConfirmPayClickListener listener;

    PayOrderCallback(ConfirmPayClickListener listener) {
        this.listener = listener;
    }

    // The plain dialog's pay button: its button and dialog take the confirm button's place.
    PayOrderCallback(PayButtonClickListener buttonListener) {
        this(new ConfirmPayClickListener(buttonListener.styleCallback, buttonListener.button, buttonListener.dialog, 0));
    }

    private void handleResult(HttpResult<PayOrder> result) {
        listener.confirmButton.setClickable(true);
        if (result.getCode() == 0) {
            PayOrder payOrder = result.getResult();
            listener.payDialog.dismiss();
            if (StringUtil.isEqual("1", listener.callback.owner.payStyle)) {
                listener.callback.owner.registerResumeCallback(payOrder.getOrderId());
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(payOrder.getOrderStr()));
                    listener.callback.owner.activity.startActivity(intent);
                    DialogController.resumeCheckPending = true;
                    return;
                } catch (Exception e) {
                    DialogController.resumeCheckPending = false;
                    listener.callback.owner.showPayQrDialog(listener.callback.totalFee, listener.callback.itemName, listener.callback.unitPrice, listener.callback.quantity, listener.callback.extraParam, listener.callback.subtitle, listener.callback.payText, listener.callback.productId, listener.callback.remark, listener.callback.notifyUrl, listener.callback.returnUrl, listener.callback.coupon, payOrder.getOrderId());
                    return;
                }
            }
            if (StringUtil.isEqual("66", listener.callback.owner.payStyle)) {
                listener.callback.owner.payOrderId = payOrder.getOrderId();
                listener.callback.owner.reportPayment("ptb");
                return;
            }
            if (StringUtil.isEqual("99", listener.callback.owner.payStyle)) {
                listener.callback.owner.payOrderId = payOrder.getOrderId();
                listener.callback.owner.reportPayment("db");
                return;
            }
            FrameLayout rootLayout = ViewUtil.getRootLayout(listener.callback.owner.activity);
            WebView webView = new WebView(listener.callback.owner.activity.getApplicationContext());
            webView.setVisibility(View.GONE);
            rootLayout.addView(webView);
            webView.getSettings().setJavaScriptEnabled(true);
            listener.callback.owner.payOrderId = payOrder.getOrderId();
            webView.setWebViewClient(listener.callback.owner.new PayWebViewClient(payOrder.getOrderId()));
            webView.loadDataWithBaseURL(null, payOrder.getOrderStr(), "text/html", "utf-8", null);
            return;
        }
        com.common.util.ToastUtil.show(result.getMsg() + "");
    }

    @Override
    public final void onError(ApiError.Kind kind, Throwable t) {
        // The base ApiCallback error handling runs first; only then is the button released, so the
        // user can retry.
        super.onError(kind, t);
        listener.confirmButton.setClickable(true);
    }

    @Override
    public final void onSuccess(Object data) {
        // Raw HttpResult, so getResult needs the cast to PayOrder below.
        HttpResult result = (HttpResult) data;
        listener.confirmButton.setClickable(true);
        if (result.getCode() == 0) {
            PayOrder payOrder = (PayOrder) result.getResult();
            listener.payDialog.dismiss();
            // Channel "1" opens the order string as a link, "66" and "99" pay with coins,
            // any other channel loads the order form in a hidden WebView.
            if (StringUtil.isEqual("1", listener.callback.owner.payStyle)) {
                // The order id goes to registerResumeCallback before the launch, so this happens
                // on both the launch path and the fallback path.
                listener.callback.owner.registerResumeCallback(payOrder.getOrderId());
                try {
                    // The order string is parsed as a URI and opened with ACTION_VIEW; if no app
                    // can handle it, startActivity throws and the catch below runs.
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(payOrder.getOrderStr()));
                    listener.callback.owner.activity.startActivity(intent);
                    // Set only after startActivity has returned without throwing.
                    DialogController.resumeCheckPending = true;
                    return;
                } catch (Exception e) {
                    // Cleared so no resume check stays pending for the failed launch.
                    DialogController.resumeCheckPending = false;
                    // If no activity accepts the order link, showPayQrDialog runs with the order id
                    // that was already created.
                    listener.callback.owner.showPayQrDialog(listener.callback.totalFee, listener.callback.itemName, listener.callback.unitPrice, listener.callback.quantity, listener.callback.extraParam, listener.callback.subtitle, listener.callback.payText, listener.callback.productId, listener.callback.remark, listener.callback.notifyUrl, listener.callback.returnUrl, listener.callback.coupon, payOrder.getOrderId());
                    return;
                }
            }
            if (StringUtil.isEqual("66", listener.callback.owner.payStyle)) {
                // reportPayment checks the order held in payOrderId.
                listener.callback.owner.payOrderId = payOrder.getOrderId();
                listener.callback.owner.reportPayment("ptb");
                return;
            }
            if (StringUtil.isEqual("99", listener.callback.owner.payStyle)) {
                // Works like "66" but reports "db"; the order id must be stored before
                // reportPayment runs.
                listener.callback.owner.payOrderId = payOrder.getOrderId();
                listener.callback.owner.reportPayment("db");
                return;
            }
            // Any payStyle matching none of "1", "66" and "99" ends up here.
            FrameLayout rootLayout = ViewUtil.getRootLayout(listener.callback.owner.activity);
            // Built from the application context and set to GONE before it joins the root layout,
            // so it never appears on screen.
            WebView webView = new WebView(listener.callback.owner.activity.getApplicationContext());
            webView.setVisibility(View.GONE);
            rootLayout.addView(webView);
            // JavaScript is switched on before the content loads, so any script in the order HTML
            // can run.
            webView.getSettings().setJavaScriptEnabled(true);
            // payOrderId and the PayWebViewClient both get the order id before loading, so the
            // client is in place for the first page event.
            listener.callback.owner.payOrderId = payOrder.getOrderId();
            webView.setWebViewClient(listener.callback.owner.new PayWebViewClient(payOrder.getOrderId()));
            // With a null base URL, the order string is rendered as UTF-8 HTML text rather than
            // fetched as a URL.
            webView.loadDataWithBaseURL(null, payOrder.getOrderStr(), "text/html", "utf-8", null);
            return;
        }
        // A non-zero code leaves the dialog open with the button clickable again; concatenating
        // with "" turns a null message into "null".
        com.common.util.ToastUtil.show(result.getMsg() + "");
    }
}
