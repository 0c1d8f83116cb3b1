/*
 * Tests payments started through DialogController.payWithCoupon for a signed-in user: the amount
 * check, the pay dialog's prices and balances, choosing a coupon, the discount dialog, platform
 * coin, the hidden Alipay web page, the WeChat QR code and the WeChat app. Each pay opens a new
 * dialog once the pay-style reply arrives, so tests wait for the newest dialog to change and then
 * read its views. Amounts are in fen and shown in yuan.
 */
package com.cytatec.game.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.pm.PackageInfo;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.cytatec.game.bean.SimpleBean;
import com.cytatec.game.util.ResUtil;
import com.cytatec.game.utils.ViewUtil;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PayTest extends DialogTestBase {

    private void pay(String amount, String unitPrice) {
        // Count is fixed at 1, so amount must equal unitPrice for the order to pass the local
        // amount check.
        controller.payWithCoupon(amount, "orderTitle", "orderDesc", "60钻石", "payee", unitPrice, "1", "p1", "remark", "notify", "return", "ch");
    }

    /** Pays and waits for the pay dialog that the pay-style reply opens. */
    private Dialog payDialog() throws InterruptedException {
        // The dialog that was newest before paying; the wait ends when another replaces it.
        Dialog before = ShadowDialog.getLatestDialog();
        pay("600", "600");
        return awaitDialog(before);
    }

    private static Dialog awaitDialog(final Dialog before) throws InterruptedException {
        await(new Check() {
            public boolean done() {
                // Compares identity, so reopening the same dialog object would not count.
                return ShadowDialog.getLatestDialog() != before;
            }
        });
        return ShadowDialog.getLatestDialog();
    }

    private static View find(Dialog dialog, String id) {
        return dialog.findViewById(ResUtil.getId("id", id));
    }

    private static String text(Dialog dialog, String id) {
        return ((TextView) find(dialog, id)).getText().toString();
    }

    private static void check(Dialog dialog, String id) {
        ((RadioButton) find(dialog, id)).setChecked(true);
    }

    @Test
    public void payWithCouponAndPlatformCoin() throws Exception {
        signIn("\"subAccountId\":1,\"isCoupon\":0");
        // 1000 against a unit price of 600 times 1 fails the amount check before any request.
        pay("1000", "600");
        assertTrue(toasted("请检查商品金额数量与订单金额是否一致"));
        assertFalse(server.requests.contains("pay/style"));

        signIn("\"subAccountId\":1,\"isCoupon\":1");
        Dialog dialog = payDialog();
        // With isCoupon 1, the user's coupons are fetched for the order amount.
        assertEquals("600", server.last("coupon/user").get("amount"));
        assertEquals("￥6.0", text(dialog, "tv_money"));
        // The radio with id game_rb_pay_wexin is labelled 支付宝 and leads to the Alipay web page
        // below; game_rb_pay_alipay stays hidden until game_rb_pay_more is tapped.
        assertEquals("支付宝", text(dialog, "game_rb_pay_wexin"));
        assertEquals(View.GONE, find(dialog, "game_rb_pay_alipay").getVisibility());
        assertEquals(View.VISIBLE, find(dialog, "game_rb_pay_more").getVisibility());
        assertEquals("代币（剩余50.0代币)", text(dialog, "game_rb_pay_db"));
        assertEquals("平台币（剩余100.0平台币)", text(dialog, "game_rb_pay_PTB"));

        find(dialog, "fl_pay_user_coupon").performClick();
        ListView list = (ListView) find(dialog, "game_select_subaccount_lv");
        final HeaderViewListAdapter adapter = (HeaderViewListAdapter) list.getAdapter();
        await(new Check() {
            public boolean done() {
                // The list has header or footer views, so the wrapped adapter gives the coupon
                // count.
                return adapter.getWrappedAdapter().getCount() == 3;
            }
        });
        View row = adapter.getWrappedAdapter().getView(1, null, list);
        assertFalse(row.findViewById(ResUtil.getId("id", "game_promotion_get")).isEnabled());
        row = adapter.getWrappedAdapter().getView(0, null, list);
        row.findViewById(ResUtil.getId("id", "game_promotion_get")).performClick();
        // Choosing a coupon closes the pay dialog and opens a fresh one with the new price.
        assertFalse(dialog.isShowing());
        dialog = awaitDialog(dialog);
        assertEquals("-1元", text(dialog, "tv_game_pay_coupon"));
        // 600 fen minus the 1 yuan coupon is 500 fen, shown as ￥5.0 and sent as the order amount.
        assertEquals("￥5.0", text(dialog, "tv_money"));

        check(dialog, "game_rb_pay_PTB");
        find(dialog, "btn_pay").performClick();
        awaitCall("userCancelPay");
        assertEquals("500", server.last("pay/order").get("amount"));
        // Platform coin is payType 66, the same code the discount dialog stores.
        assertEquals("66", server.last("pay/order").get("payType"));
        assertEquals("11", server.last("pay/order").get("couponId"));
        assertEquals("ptb", server.last("pay/check").get("type"));
        // The check result reaches the game as userCancelPay, along with a failure toast.
        assertEquals("[userCancelPay]", calls.toString());
        assertTrue(toasted("支付失败"));
    }

    @Test
    public void discountDialogShowsPriceAndCloseCancels() throws Exception {
        server.discountRate = 80;
        signIn("\"subAccountId\":1,\"isCoupon\":0");
        Dialog dialog = payDialog();
        // A rate of 80 shows as 8.0折, and 600 fen at 80 percent is 480 fen, shown as 4.8元.
        assertEquals("8.0折", text(dialog, "tv_item_discount"));
        assertEquals("4.8元", text(dialog, "tv_item_real_pay_discount"));
        assertEquals("60钻石", text(dialog, "tv_item_name_discount"));
        find(dialog, "fl_pay_PTB_discount").performClick();
        assertEquals("66", controller.payStyle);
        find(dialog, "fl_close_discount").performClick();
        // Closing the discount dialog reports userCancelPay to the game.
        assertFalse(dialog.isShowing());
        assertEquals("[userCancelPay]", calls.toString());
    }

    @Test
    public void alipayPageInHiddenWebViewAnswersUnpaid() throws Exception {
        signIn("\"subAccountId\":1,\"isCoupon\":0");
        Dialog dialog = payDialog();
        check(dialog, "game_rb_pay_wexin");
        find(dialog, "btn_pay").performClick();
        final ViewGroup root = ViewUtil.getRootLayout(activity);
        await(new Check() {
            public boolean done() {
                // The payment page loads in a WebView added as the last child of the activity's
                // root layout.
                return root.getChildAt(root.getChildCount() - 1) instanceof WebView;
            }
        });
        assertEquals("0", server.last("pay/order").get("payType"));
        WebView webView = (WebView) root.getChildAt(root.getChildCount() - 1);
        assertEquals(View.GONE, webView.getVisibility());
        // Feeds the client the server's Alipay URL as if the page had navigated there, which ends
        // in a failure toast.
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, server.url() + "pay/alipay?orderId=1");
        assertTrue(toasted("支付失败"));
    }

    @Test
    public void weChatWithoutAppPaysByPolledQrCode() throws Exception {
        signIn("\"subAccountId\":1,\"isCoupon\":0");
        Dialog dialog = payDialog();
        find(dialog, "game_rb_pay_more").performClick();
        check(dialog, "game_rb_pay_alipay");
        find(dialog, "btn_pay").performClick();
        Dialog qr = ShadowDialog.getLatestDialog();
        assertNotSame(dialog, qr);
        final ImageView code = (ImageView) find(qr, "iv_wechat_pay_qrcode");
        await(new Check() {
            public boolean done() {
                // Waits for the QR image and for the first status poll.
                return code.getDrawable() != null && server.requests.contains("pay/check");
            }
        });
        assertEquals("scanCode", server.last("pay/order").get("payWay"));
        find(qr, "fl_close").performClick();
        assertFalse(qr.isShowing());
        // A status reply with code 0 that arrives after the close adds no callback, so only
        // userCancelPay is recorded.
        new PayStatusCallback(controller).onSuccess(new Gson().fromJson("{\"code\":\"0\"}", SimpleBean.class));
        assertEquals("[userCancelPay]", calls.toString());
    }

    @Test
    public void couponYuanRoundToWholeFen() throws Exception {
        // Sets the first coupon's value to 2.1 yuan and adds an entry to test01's coupons.
        server.couponList.get(0).money = "2.1";
        server.account("test01").coupons.add(1);
        signIn("\"subAccountId\":1,\"isCoupon\":1");
        Dialog before = ShadowDialog.getLatestDialog();
        pay("1000", "1000");
        Dialog dialog = awaitDialog(before);
        // 1000 fen minus 2.1 yuan, which is 210 fen, leaves 790 fen, shown as ￥7.9 and sent as the
        // whole number 790.
        assertEquals("￥7.9", text(dialog, "tv_money"));
        find(dialog, "game_rb_pay_more").performClick();
        check(dialog, "game_rb_pay_alipay");
        find(dialog, "btn_pay").performClick();
        await(new Check() {
            public boolean done() {
                return server.requests.contains("pay/order");
            }
        });
        assertEquals("790", server.last("pay/order").get("amount"));
    }

    @Test
    public void weChatAppIsCheckedOnResume() throws Exception {
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        // Installing the package makes the WeChat app present, so paying starts it by a weixin URL
        // instead of showing a QR code.
        shadowOf(activity.getPackageManager()).installPackage(weChat);
        signIn("\"subAccountId\":1,\"isCoupon\":0");
        Dialog dialog = payDialog();
        find(dialog, "game_rb_pay_more").performClick();
        check(dialog, "game_rb_pay_alipay");
        find(dialog, "btn_pay").performClick();
        await(new Check() {
            public boolean done() {
                return shadowOf(activity).peekNextStartedActivity() != null;
            }
        });
        assertTrue(shadowOf(activity).getNextStartedActivity().getDataString().startsWith("weixin://"));
        // Returning to the activity triggers a payment status check of type pay.
        activityController.pause().resume();
        awaitCall("userCancelPay");
        assertEquals("pay", server.last("pay/check").get("type"));
        assertEquals("[userCancelPay]", calls.toString());
        assertTrue(toasted("支付失败"));
    }
}
