/*
 * Handles the response of a payment-methods request and builds one of two payment dialogs from it.
 * When the result code is 0 and the result has isOpenDiscount equal to 1, it shows the discount
 * layout, which shows the coupon-adjusted, discounted price and four method tiles. Otherwise it
 * shows the plain layout, which has radio buttons for token, platform coin and up to two other
 * channels. The order data kept in the fields is read when the dialog is built, and each click or
 * cancel listener receives this callback so it can reach the same data. Any other result code only
 * shows the server message as a toast.
 */
package com.cytatec.game.ui;

import android.app.Dialog;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cytatec.game.bean.HttpResult;
import com.cytatec.game.bean.PayStyleBean;
import com.cytatec.game.bean.UserBean;
import com.cytatec.game.bean.UserCouponBean;

import java.math.BigDecimal;
import com.cytatec.game.GameUI;
import com.cytatec.game.net.ApiCallback;
import com.cytatec.game.net.ApiError;
import com.cytatec.game.util.ResUtil;

/**
 * 支付方式弹窗
 */
final class PayStyleCallback extends ApiCallback {
    /**
     * Supplies the activity for dialogs, resources and sizing, and receives discountFlag ("1" or
     * "0") for whichever dialog is built.
     */
    final DialogController owner;
    final UserBean userBean;
    /**
     * totalFee, unitPrice and quantity must hold integer text, because Integer.parseInt is called
     * on them. The screen divides the results by 100 and shows them in 元.
     */
    final String totalFee;
    /**
     * May be null; a null coupon or a null money value means no coupon deduction in either branch.
     */
    final UserCouponBean.DataBean coupon;
    final String itemName;
    final String unitPrice;
    final String quantity;
    final String extraParam;
    final String subtitle;
    final String payText;
    final String productId;
    final String remark;
    final String notifyUrl;
    final String returnUrl;
    final String channel;

    /**
     * Only stores the arguments; nothing is parsed or checked until onSuccess runs.
     */
    PayStyleCallback(DialogController owner, UserBean userBean, String totalFee, UserCouponBean.DataBean coupon, String itemName, String unitPrice, String quantity, String extraParam, String subtitle, String payText, String productId, String remark, String notifyUrl, String returnUrl, String channel) {
        this.owner = owner;
        this.userBean = userBean;
        this.totalFee = totalFee;
        this.coupon = coupon;
        this.itemName = itemName;
        this.unitPrice = unitPrice;
        this.quantity = quantity;
        this.extraParam = extraParam;
        this.subtitle = subtitle;
        this.payText = payText;
        this.productId = productId;
        this.remark = remark;
        this.notifyUrl = notifyUrl;
        this.returnUrl = returnUrl;
        this.channel = channel;
    }

    @Override
    @SuppressWarnings("unchecked")
    public final void onSuccess(Object o) {
        // The caller must pass an HttpResult whose payload is a PayStyleBean; the generic cast
        // itself is not checked at run time.
        final HttpResult<PayStyleBean> result = (HttpResult<PayStyleBean>) o;
        // Only code 0 builds a dialog; any other code reaches the toast at the end.
        if (result.getCode() == 0) {
            final PayStyleBean payStyleBean = result.getResult();
            // Only the value 1 selects the discount dialog; 0 or any other value falls through to
            // the plain dialog.
            if (payStyleBean.getIsOpenDiscount() == 1) {
                // Read as a percentage: 85 becomes the multiplier 0.85 below and is shown as
                // "8.5折".
                final Float discountRate = payStyleBean.getDiscountRate();
                //弹窗
                //显示支付弹窗---新UI
                final Dialog dialog = new Dialog(owner.activity, ResUtil.getId("style", "CommDialog"));
                // The cancel listener gets this callback rather than the dialog, so cancelling can
                // reach the order data and owner.
                dialog.setOnCancelListener(new PayCancelListener(this));
                dialog.setContentView(ResUtil.getId("layout", "game_dialog_pay_discount"));
                // Set before any listener can fire, so handlers that read owner.discountFlag see
                // the discount mode.
                owner.discountFlag = "1";

                //支付方式-关闭按钮
                final FrameLayout fl_close = dialog.findViewById(ResUtil.getId("id", "fl_close_discount"));
                //大号商品名称
                final TextView tv_item_name = dialog.findViewById(ResUtil.getId("id", "tv_item_name_discount"));
                //商品原价
                final TextView tv_item_pice = dialog.findViewById(ResUtil.getId("id", "tv_item_price_discount"));
                //折扣
                final TextView tv_item_discount = dialog.findViewById(ResUtil.getId("id", "tv_item_discount"));
                //立减
                final TextView tv_item_real_discount = dialog.findViewById(ResUtil.getId("id", "tv_item_real_discount"));
                //实付款
                final TextView tv_item_real_pay = dialog.findViewById(ResUtil.getId("id", "tv_item_real_pay_discount"));

                //微信支付
                final FrameLayout fl_pay_wechat = dialog.findViewById(ResUtil.getId("id", "fl_pay_wechat_discount"));
                //支付宝支付
                final FrameLayout fl_pay_alipay = dialog.findViewById(ResUtil.getId("id", "fl_pay_alipay_discount"));
                //P币支付
                final FrameLayout fl_pay_PTB = dialog.findViewById(ResUtil.getId("id", "fl_pay_PTB_discount"));
                //代币支付
                final FrameLayout fl_pay_db = dialog.findViewById(ResUtil.getId("id", "fl_pay_db_discount"));
                //立即支付
                final TextView tv_imm_pay = dialog.findViewById(ResUtil.getId("id", "tv_game_pay_imm"));
                //用户优惠券入口view
                final LinearLayout ll_coupon = dialog.findViewById(ResUtil.getId("id", "ll_game_user_coupon"));
                final TextView tv_coupon = dialog.findViewById(ResUtil.getId("id", "tv_game_user_coupon"));
                //支付折扣比例
                LinearLayout ll_discount_bili = dialog.findViewById(ResUtil.getId("id", "ll_discount_bili"));
                //代币余额
                LinearLayout ll_db_balance = dialog.findViewById(ResUtil.getId("id", "ll_db_balance"));
                TextView tv_item_db_balance = dialog.findViewById(ResUtil.getId("id", "tv_item_db_balance"));

                // Root of the method area; it is sized in portrait by a task posted to it, and in
                // landscape the window width is set instead.
                final RelativeLayout rl1 = dialog.findViewById(ResUtil.getId("id", "rl_pay_style"));

                //适配
                Configuration configuration = owner.activity.getResources().getConfiguration(); //获取设置的配置信息
                int ori = configuration.orientation; //获取屏幕方向
                if (ori == Configuration.ORIENTATION_PORTRAIT) {
                    // Posting defers the adjustment until the view has been attached and laid out,
                    // so measured sizes are available to the adjuster.
                    rl1.post(new DialogLayoutAdjuster(this, rl1, fl_pay_db));
                } else {
                    Window window = dialog.getWindow();
                    WindowManager.LayoutParams lp = window.getAttributes();
                    // In landscape the window is fixed at 400dp wide, converted to pixels for this
                    // activity's density.
                    lp.width = GameUI.dip2px(owner.activity, 400);
                    window.setAttributes(lp);
                }

                dialog.show();

                //cp是否允许用户使用优惠券
                if (userBean.getIsCoupon() == 1) {
                    ll_coupon.setVisibility(View.VISIBLE);
                } else {
                    ll_coupon.setVisibility(View.GONE);
                }

                //是否支持代币支付
                if (payStyleBean.getChannels().contains(99)) {
                    fl_pay_db.setVisibility(View.VISIBLE);
                } else {
                    fl_pay_db.setVisibility(View.GONE);
                }

                //优惠券入口点击
                ll_coupon.setOnClickListener(new DialogCancelListener(this, dialog));

                //获取选择的优惠券金额（分）
                int co = 0;
                // No coupon, or a coupon with no money, leaves co at 0. The yuan are rounded to
                // the nearest fen, so "2.1" gives 210, not 209.
                if (coupon != null && coupon.getMoney() != null)
                    co = Math.round(Float.parseFloat(coupon.getMoney()) * 100);
                // The float rate is unboxed and widened to double, so a null rate throws here; 85
                // gives BigDecimal 0.85.
                final BigDecimal discount = BigDecimal.valueOf(discountRate / 100.00);//折扣比例
                // Amount after the coupon, in fen: totalFee "1000" with a 2.1元 coupon (co 210)
                // gives 790. Math.ceil has no effect on this integer difference.
                BigDecimal dt = new BigDecimal(Math.ceil(Integer.parseInt(totalFee) - co));//去除优惠券金额
                // intValue truncates the fraction: 790 × 0.85 = 671.5 becomes 671 fen.
                final int price = dt.multiply(discount).intValue();

                tv_item_name.setText("" + itemName);
                //原价 = 单价 × 数量
                tv_item_pice.setText(Integer.parseInt(unitPrice) * Integer.parseInt(quantity) / 100.0 + "元");
                // A rate of 85 is shown as "8.5折", meaning 85% of the price.
                tv_item_discount.setText(discountRate.floatValue() / 10.0 + "折");
                tv_item_real_discount.setText((price / 100.0) + "元");
                // Both amount views start with the discounted price in yuan, so 671 fen shows as
                // "6.71元".
                tv_item_real_pay.setText((price / 100.0) + "元");
                if (coupon != null && coupon.getMoney() != null)
                    tv_coupon.setText("-" + coupon.getMoney() + "元");

                //微信支付
                fl_pay_wechat.setOnClickListener(new PayModeOneListener(this, fl_pay_wechat, fl_pay_alipay, fl_pay_PTB, fl_pay_db, ll_discount_bili, ll_db_balance, tv_item_discount, discountRate, tv_item_real_discount, price, tv_item_real_pay));

                //支付宝支付
                fl_pay_alipay.setOnClickListener(new PayModeZeroListener(this, fl_pay_alipay, fl_pay_wechat, fl_pay_PTB, fl_pay_db, ll_discount_bili, ll_db_balance, tv_item_discount, discountRate, tv_item_real_discount, price, tv_item_real_pay));

                //P币支付
                fl_pay_PTB.setOnClickListener(new PayModeSixSixListener(this, fl_pay_PTB, fl_pay_wechat, fl_pay_alipay, fl_pay_db, ll_discount_bili, ll_db_balance, tv_item_discount, discountRate, tv_item_real_discount, price, tv_item_real_pay));

                //代币支付
                fl_pay_db.setOnClickListener(new DbBalanceClickListener(this, fl_pay_db, fl_pay_wechat, fl_pay_alipay, fl_pay_PTB, ll_discount_bili, ll_db_balance, tv_item_discount, tv_item_real_discount, dt, tv_item_real_pay, payStyleBean, tv_item_db_balance));

                //关闭支付界面
                fl_close.setOnClickListener(new CancelPayClickListener(this, dialog));

                //立即支付
                tv_imm_pay.setOnClickListener(new ConfirmPayClickListener(this, tv_imm_pay, dialog, price));

            } else {
                // Plain dialog: discount mode is recorded as off before any listener is attached.
                owner.discountFlag = "0";
                //显示支付弹窗
                final Dialog dialog = new Dialog(owner.activity, ResUtil.getId("style", "CommDialog"));
                dialog.setOnCancelListener(new CancelPayOnCancelListener(this));
                dialog.setContentView(ResUtil.getId("layout", "game_dialog_pay"));
                Window window = dialog.getWindow();
                WindowManager.LayoutParams lp = window.getAttributes();
                // This layout uses a 300dp width in either orientation.
                lp.width = GameUI.dip2px(owner.activity, 300); //设置宽度
                window.setAttributes(lp);
                dialog.show();
                TextView tv_money = dialog.findViewById(ResUtil.getId("id", "tv_money"));
                final Button btn_pay = dialog.findViewById(ResUtil.getId("id", "btn_pay"));
                FrameLayout fl_pay_user_coupon = dialog.findViewById(ResUtil.getId("id", "fl_pay_user_coupon"));
                if (userBean.getIsCoupon() == 1) {
                    fl_pay_user_coupon.setVisibility(View.VISIBLE);
                } else {
                    fl_pay_user_coupon.setVisibility(View.GONE);
                }
                // Tapping the coupon entry goes through a listener that is given the open dialog.
                fl_pay_user_coupon.setOnClickListener(new CancelDialogClickListener(this, dialog));
                //微信支付
                final RadioButton game_rb_pay_wexin = dialog.findViewById(ResUtil.getId("id", "game_rb_pay_wexin"));
                //支付宝支付
                final RadioButton game_rb_pay_alipay = dialog.findViewById(ResUtil.getId("id", "game_rb_pay_alipay"));
                //代币支付
                final RadioButton game_rb_pay_db = dialog.findViewById(ResUtil.getId("id", "game_rb_pay_db"));
                //PTB支付
                final RadioButton game_rb_pay_PTB = dialog.findViewById(ResUtil.getId("id", "game_rb_pay_PTB"));
                //更多支付方式
                final TextView game_rb_pay_more = dialog.findViewById(ResUtil.getId("id", "game_rb_pay_more"));
                //优惠券
                final TextView tv_coupon = dialog.findViewById(ResUtil.getId("id", "tv_game_pay_coupon"));
                //设置都隐藏
                game_rb_pay_wexin.setVisibility(View.GONE);
                // The generic buttons start hidden; the channel count below decides which are
                // shown again.
                game_rb_pay_alipay.setVisibility(View.GONE);
                game_rb_pay_more.setVisibility(View.GONE);
                if (coupon != null && coupon.getMoney() != null)
                    tv_coupon.setText("-" + coupon.getMoney() + "元");
                //代币、平台币单独显示，并从渠道列表中移除
                if (payStyleBean.getChannels().contains(99)) {
                    // The token button is shown only for a positive balance; the channel is
                    // removed from the list either way.
                    if (payStyleBean.getDbBalance() > 0) {
                        game_rb_pay_db.setVisibility(View.VISIBLE);
                        game_rb_pay_db.setText("代币（剩余" + payStyleBean.getDbBalance() + "代币)");
                    } else {
                        game_rb_pay_db.setVisibility(View.GONE);
                    }
                    int indexOf = payStyleBean.getChannels().indexOf(99);
                    // Removal goes by index from indexOf. Calling remove(99) with an int would use
                    // the remove(int index) overload and would not remove the value 99.
                    payStyleBean.getChannels().remove(indexOf);
                } else {
                    game_rb_pay_db.setVisibility(View.GONE);
                }

                // Channel 66 is handled like 99: the button is shown only with a positive balance,
                // and the id is then removed.
                if (payStyleBean.getChannels().contains(66)) {
                    if (payStyleBean.getPtbBalance() > 0) {
                        game_rb_pay_PTB.setVisibility(View.VISIBLE);
                        game_rb_pay_PTB.setText("平台币（剩余" + payStyleBean.getPtbBalance() + "平台币)");
                    } else {
                        game_rb_pay_PTB.setVisibility(View.GONE);
                    }
                    int indexOf = payStyleBean.getChannels().indexOf(66);
                    payStyleBean.getChannels().remove(indexOf);
                } else {
                    game_rb_pay_PTB.setVisibility(View.GONE);
                }

                // After the removals, one channel shows only the first slot, two or more add the
                // "more" entry, and an empty list leaves all three hidden. The second slot stays
                // hidden here in every case.
                if (payStyleBean.getChannels().size() == 1) {
                    game_rb_pay_wexin.setVisibility(View.VISIBLE);
                    game_rb_pay_alipay.setVisibility(View.GONE);
                    game_rb_pay_more.setVisibility(View.GONE);
                } else if (payStyleBean.getChannels().size() >= 2) {
                    game_rb_pay_wexin.setVisibility(View.VISIBLE);
                    game_rb_pay_alipay.setVisibility(View.GONE);
                    game_rb_pay_more.setVisibility(View.VISIBLE);
                }
                // Only positions 0 and 1 are labelled; later channels are ignored. Value 0 means
                // Alipay and any other value means WeChat. For [1, 0], the button named wexin
                // shows WeChat and the one named alipay shows Alipay, so the names are slot
                // positions, not fixed methods.
                for (int i = 0; i < payStyleBean.getChannels().size(); i++) {
                    if (i == 0) {
                        if (payStyleBean.getChannels().get(i) == 0) {
                            //支付宝
                            Drawable picture = owner.activity.getResources().getDrawable(ResUtil.getId("drawable", "game_pay_alipay"));
                            // setCompoundDrawables draws using the bounds already on each
                            // drawable, so the bounds are set to the intrinsic minimum size first.
                            picture.setBounds(0, 0, picture.getMinimumWidth(), picture.getMinimumHeight());
                            //右侧的选中图标
                            Drawable pic = owner.activity.getResources().getDrawable(ResUtil.getId("drawable", "game_pay_way_sel"));
                            pic.setBounds(0, 0, pic.getMinimumWidth(), pic.getMinimumHeight());
    /*使用setCompoundDrawables（Drawable left, Drawable top, Drawable right, Drawable bottom）设置图片的位置，
    四个参数按顺序表示左上右下，如果不想要某个位置的图片就使用null代替*/
                            game_rb_pay_wexin.setCompoundDrawables(picture, null, pic, null);
                            game_rb_pay_wexin.setText("支付宝"); //设置文字
                        } else {
                            //微信
                            Drawable picture = owner.activity.getResources().getDrawable(ResUtil.getId("drawable", "game_pay_wechat"));
                            picture.setBounds(0, 0, picture.getMinimumWidth(), picture.getMinimumHeight());
                            //右侧的选中图标
                            Drawable pic = owner.activity.getResources().getDrawable(ResUtil.getId("drawable", "game_pay_way_sel"));
                            pic.setBounds(0, 0, pic.getMinimumWidth(), pic.getMinimumHeight());
    /*使用setCompoundDrawables（Drawable left, Drawable top, Drawable right, Drawable bottom）设置图片的位置，
    四个参数按顺序表示左上右下，如果不想要某个位置的图片就使用null代替*/
                            game_rb_pay_wexin.setCompoundDrawables(picture, null, pic, null);
                            game_rb_pay_wexin.setText("微信"); //设置文字
                        }
                    } else if (i == 1) {
                        // Second slot, labelled by the same rule as the first.
                        if (payStyleBean.getChannels().get(i) == 0) {
                            //支付宝
                            Drawable picture = owner.activity.getResources().getDrawable(ResUtil.getId("drawable", "game_pay_alipay"));
                            picture.setBounds(0, 0, picture.getMinimumWidth(), picture.getMinimumHeight());
                            //右侧的选中图标
                            Drawable pic = owner.activity.getResources().getDrawable(ResUtil.getId("drawable", "game_pay_way_sel"));
                            pic.setBounds(0, 0, pic.getMinimumWidth(), pic.getMinimumHeight());
    /*使用setCompoundDrawables（Drawable left, Drawable top, Drawable right, Drawable bottom）设置图片的位置，
    四个参数按顺序表示左上右下，如果不想要某个位置的图片就使用null代替*/
                            game_rb_pay_alipay.setCompoundDrawables(picture, null, pic, null);
                            game_rb_pay_alipay.setText("支付宝"); //设置文字
                        } else {
                            //微信
                            Drawable picture = owner.activity.getResources().getDrawable(ResUtil.getId("drawable", "game_pay_wechat"));
                            picture.setBounds(0, 0, picture.getMinimumWidth(), picture.getMinimumHeight());
                            //右侧的选中图标
                            Drawable pic = owner.activity.getResources().getDrawable(ResUtil.getId("drawable", "game_pay_way_sel"));
                            pic.setBounds(0, 0, pic.getMinimumWidth(), pic.getMinimumHeight());
    /*使用setCompoundDrawables（Drawable left, Drawable top, Drawable right, Drawable bottom）设置图片的位置，
    四个参数按顺序表示左上右下，如果不想要某个位置的图片就使用null代替*/
                            game_rb_pay_alipay.setCompoundDrawables(picture, null, pic, null);
                            game_rb_pay_alipay.setText("微信"); //设置文字
                        }
                    }
                }

                RadioGroup bg = dialog.findViewById(ResUtil.getId("id", "game_rg_pay_way"));
                // Receives the bean whose channel list no longer contains 99 or 66, so its indexes
                // match the slots labelled above.
                bg.setOnCheckedChangeListener(new PayChannelCheckedListener(this, payStyleBean));
                // The "more" listener is given the second-slot button and the "more" view itself.
                game_rb_pay_more.setOnClickListener(new ShowPayTextClickListener(this, game_rb_pay_alipay, game_rb_pay_more));

                FrameLayout fl_close = dialog.findViewById(ResUtil.getId("id", "fl_close"));
                // Same coupon conversion as the discount branch: "2.1" yuan rounds to 210 fen.
                int co = 0;
                if (coupon != null && coupon.getMoney() != null)
                    co = Math.round(Float.parseFloat(coupon.getMoney()) * 100);
                String price = "";
                // An empty or null totalFee shows 0. Otherwise the coupon is subtracted: "1000" −
                // 210 gives "790".
                if (!TextUtils.isEmpty(totalFee))
                    price = "" + (Integer.parseInt(totalFee) - co);
                else
                    price = "0";
                // The string is parsed back and shown in yuan, so "790" appears as "￥7.9".
                tv_money.setText("￥" + Integer.parseInt(price) / 100.00); //设置支付金额
                btn_pay.setText("立即支付\u00a5" + Integer.parseInt(price) / 100.00);
                fl_close.setOnClickListener(new DismissCancelClickListener(this, dialog));
                // Unlike the discount branch, the pay listener here gets the amount as a fen
                // string, with no discount applied.
                btn_pay.setOnClickListener(new PayButtonClickListener(this, btn_pay, dialog, price));
            }
        } else {
            // The empty-string concatenation shows a null message as the text "null" instead of
            // failing.
            com.common.util.ToastUtil.show(result.getMsg() + "");
        }
    }

    @Override
    public final void onError(ApiError.Kind kind, Throwable t) {
        // Errors get no handling of their own here and are passed to ApiCallback.
        super.onError(kind, t);
    }
}
