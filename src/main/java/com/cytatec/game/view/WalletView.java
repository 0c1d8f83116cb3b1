/*
 * Wallet page. initViews makes this view the click listener of five entries, and onClick maps each
 * entry's id to one Listener method.
 */
package com.cytatec.game.view;

import android.content.Context;
import android.view.View;

import com.cytatec.game.util.ResUtil;

/**
 * 钱包页：优惠券、提现、充值、收支明细和提现账号的入口
 */
public class WalletView extends GameBaseView implements View.OnClickListener {

    /**
     * Set only through the constructor and must be non-null by the first click.
     */
    private Listener listener;

    public WalletView(Context context, Listener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    final String getLayoutName() {
        return "game_pop_wallet_view";
    }

    @Override
    final void initViews() {
        // Each id must exist in the layout, because the found view is used without a null check.
        String[] ids = {"game_wallet_coupon", "game_wallet_draw", "game_wallet_topup", "game_wallet_details",
                "game_wallet_draw_account"};
        for (String id : ids) {
            findView(ResUtil.getId("id", id)).setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        // Ids are resolved by name on every click and compared in turn; a view whose id matches
        // none of the five does nothing.
        int id = v.getId();
        if (id == ResUtil.getId("id", "game_wallet_coupon")) {
            listener.onPromotionList();
        } else if (id == ResUtil.getId("id", "game_wallet_draw")) {
            listener.onDrawMoney();
        } else if (id == ResUtil.getId("id", "game_wallet_topup")) {
            listener.onTopup();
        } else if (id == ResUtil.getId("id", "game_wallet_details")) {
            listener.onExpenseDetails();
        } else if (id == ResUtil.getId("id", "game_wallet_draw_account")) {
            listener.onDrawSetAccount();
        }
    }

    public interface Listener {
        void onPromotionList();

        void onDrawMoney();

        void onTopup();

        void onExpenseDetails();

        void onDrawSetAccount();
    }
}
