/*
 * Withdrawal page whose only wired control is the back button, which calls Listener.onBack.
 */
package com.cytatec.game.view;

import android.content.Context;
import android.view.View;

import com.cytatec.game.util.ResUtil;

/**
 * 平台币提现页
 */
public class GameDrawMoneyView extends GameBaseView {

    private Listener listener;

    public GameDrawMoneyView(Context context, Listener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    final String getLayoutName() {
        return "game_draw_money_view";
    }

    @Override
    final void initViews() {
        // listener is assigned after super returns. It is read only at click time, by which point
        // the constructor has set it.
        findView(ResUtil.getId("id", "game_draw_money_back")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onBack();
            }
        });
    }

    public interface Listener {
        void onBack();
    }
}
