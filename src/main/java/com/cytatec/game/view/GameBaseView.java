/*
 * Base for the game's panels: a LinearLayout that inflates a layout looked up by name through
 * ResUtil, lets the subclass bind its child views, then adds the inflated root as a child.
 * Subclasses supply the layout name and initViews; onShow empties inputs and reloads data through
 * two optional hooks.
 */
package com.cytatec.game.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.cytatec.game.util.ResUtil;

public abstract class GameBaseView extends LinearLayout {
    public Context context;
    public View rootView;

    public GameBaseView(Context context) {
        super(context);
        this.context = context;
        this.rootView = LayoutInflater.from(context).inflate(ResUtil.getId("layout", getLayoutName()), null);
        // initViews runs inside the super constructor, before subclass field initializers, so a
        // subclass field with an explicit initializer would overwrite what initViews assigned.
        initViews();
        addView(rootView);
    }

    public GameBaseView(Context context, ViewGroup container) {
        super(context);
        this.context = context;
        // Passing the container with attachToRoot false gives the root layout params matching the
        // container's type without attaching it there.
        this.rootView = LayoutInflater.from(context).inflate(ResUtil.getId("layout", getLayoutName()), container, false);
        initViews();
        addView(rootView);
    }

    abstract String getLayoutName();

    abstract void initViews();

    void clearInputs(){}

    /**
     * Called each time ParentView shows this view: the inputs are emptied and the data reloaded.
     */
    void onShow() {
        clearInputs();
        initData();
    }

    void initData() {}

    // View.NO_ID yields null.
    public final <T extends View> T findView(int id) {
        if (id == View.NO_ID) return null;
        return rootView.findViewById(id);
    }
}
