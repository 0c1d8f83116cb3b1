package com.cytatec.game.view;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.common.util.ToastUtil;
import com.cytatec.game.BuildConfig;
import com.cytatec.game.util.ResUtil;
import com.cytatec.game.Itallowsyoutocpe.AccountManager;
import com.cytatec.game.util.StringUtil;
import com.cytatec.game.net.ApiClient;
import com.cytatec.game.net.ApiError;
import com.cytatec.game.net.ApiCallback;
import com.cytatec.game.net.RequestParams;
import com.cytatec.game.bean.AppDownloadUrlBean;
import com.cytatec.game.bean.ArticlesBean;
import com.cytatec.game.bean.HttpResult;

public class ParentView extends GameBaseView {

    public RadioGroup tabGroup;
    RadioButton accountRadio, giftRadio, appDownloadRadio,promotionRadio;
    AppRadioButton notiRadio;
    private LinearLayout rightView;
    Context context;
    private TextView versionText;

    interface ViewListener {
        void onIconClick();
        /**
         *
         * @param clickType 1账号信息  2礼包领取 3系统通知
         */
        void onTabSelected(int clickType);
    }

    private ViewListener viewListener;

    public ParentView(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    String getLayoutName() {
        return "game_pop_parent_view";
    }

    @Override
    void initViews() {
        rightView = findView(ResUtil.getId("id", "game_right_view"));

        tabGroup = findView(ResUtil.getId("id", "game_parent_rg"));
        accountRadio = findView(ResUtil.getId("id", "game_rb_account"));
        giftRadio = findView(ResUtil.getId("id", "game_rb_gift"));
        notiRadio = findView(ResUtil.getId("id", "game_rb_noti"));
        appDownloadRadio = findView(ResUtil.getId("id", "game_rb_appdownload"));
        promotionRadio = findView(ResUtil.getId("id", "game_rb_promotion"));
        versionText = findView(ResUtil.getId("id", "game_tv_sdk_version"));
        versionText.setText("v" + BuildConfig.VERSION_NAME);

        ImageView imageView = findView(ResUtil.getId("id", "game_icon"));
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                viewListener.onIconClick();
            }
        });
        tabGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                if (checkedId == ResUtil.getId("id", "game_rb_account")) {
                    rightView.removeAllViews();
                    viewListener.onTabSelected(1);

                } else if (checkedId == ResUtil.getId("id", "game_rb_gift")) {
                    rightView.removeAllViews();
                    viewListener.onTabSelected(2);
                } else if (checkedId == ResUtil.getId("id", "game_rb_noti")) {
                    rightView.removeAllViews();
                    viewListener.onTabSelected(3);
                } else if (checkedId == ResUtil.getId("id", "game_rb_promotion")) {
                    viewListener.onTabSelected(4);
                }else if (checkedId == ResUtil.getId("id", "game_rb_appdownload")) {
                    loadAppDownloadUrl();
                }
                else if (checkedId == ResUtil.getId("id", "game_rb_service")){
                    viewListener.onTabSelected(5);
                }
            }
        });
    }


    private void loadAppDownloadUrl() {
        ApiClient.getService().getAppDownloadUrl(RequestParams.signParams(RequestParams.createParams()))
                .enqueue(new ApiCallback() {
                    @Override
                    public void onSuccess(Object o) {
                        HttpResult<AppDownloadUrlBean> result = (HttpResult<AppDownloadUrlBean>) o;
                        if (result.getCode() == 0){
                            AppDownloadUrlBean bean = result.getResult();
                            if (!TextUtils.isEmpty(bean.getApp())) {
                                openUrl(context,bean.getApp());
                            }
                        }
                        ToastUtil.show(result.getMsg());

                    }
                    @Override
                    public void onError(ApiError.Kind kind, Throwable throwable) {
                        super.onError(kind, throwable);
                    }
                });
    }

    void refresh() {
        checkUnreadArticles();
    }

    public static void openUrl(Context context, String url){
        try {
            Intent intentTap = new Intent(Intent.ACTION_VIEW,Uri.parse(url));
            context.startActivity(intentTap);
        } catch (Exception e) {
            ToastUtil.show("您还没有安装软件，请先安装软件");
        }
    }


    private void enableAllTabs() {
        for (int i = 0; i < tabGroup.getChildCount(); i++) {
            tabGroup.getChildAt(i).setEnabled(true);
        }
    }

    public void showSubView(GameBaseView subView) {
        rightView.removeAllViews();
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        rightView.addView(subView, params);
        subView.onShow();
    }


    /**
     * 创建摇晃动画集
     */
    private static AnimationSet createBlinkAnimation() {
        AnimationSet set = new AnimationSet(true);
        set.setRepeatMode(Animation.RESTART);
        Animation rotateAnim = new RotateAnimation(-30f, 30f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnim.setDuration(1000);
        rotateAnim.setInterpolator(new AccelerateInterpolator());
        rotateAnim.setRepeatMode(Animation.RESTART);
        rotateAnim.setRepeatCount(Animation.INFINITE);
        set.addAnimation(rotateAnim);
        return set;
    }

    /**
     * 是否有未读消息
     */
    public void setNotiDot(boolean show) {
        if (show) {
            notiRadio.setShowSmallDot(true);
            AnimationSet wobbleAnimation = createBlinkAnimation();
            notiRadio.startAnimation(wobbleAnimation);
        } else {
            notiRadio.setShowSmallDot(false);
            notiRadio.clearAnimation();
        }
    }


    final void checkUnreadArticles() {
        ApiClient.getService()
                .getArticles(RequestParams.pageParams(AccountManager.instance.getUserBean().getUserID(),"1"))
                .enqueue(new ApiCallback() {
                    @Override
                    public void onSuccess(Object o) {
                        ArticlesBean bean = (ArticlesBean) o;
                        if (StringUtil.isEqual("0",bean.getCode())) {
                            for (int y=0;y<bean.getData().size();y++){
                                if (bean.getData().get(y).getHaveRead()==0 ){
                                  ParentView.this.setNotiDot(true);
                                  return;
                                }
                            }
                        }
                    }
                });
    }

    public ViewGroup getRightView() {
        return rightView;
    }

    public void setBtnChecked(int notiBtnCheckedId) {
        accountRadio.setChecked(true);
        giftRadio.setChecked(false);
    }

    public void setViewListener(ViewListener listener) {
        viewListener = listener;
    }
}
