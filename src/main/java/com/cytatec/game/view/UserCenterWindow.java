/*
 * Builds and runs an in-game user center shown in a full-height popup, whose root ParentView has a
 * tab bar and a right-side panel where one sub-view at a time is swapped in with showSubView. The
 * constructor creates every sub-view and wires its listener. Each listener either switches the
 * panel or calls AccountPresenter with the current user's ID read from AccountManager.
 * Account-related screens go back to the account view and money-related screens go back to the
 * wallet view. show() displays the popup, resets it to the account tab and fills in the account
 * labels, and a dismiss notifies closeListener.
 */
package com.cytatec.game.view;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.cytatec.game.GameUI;
import com.cytatec.game.GameUIListener;
import com.cytatec.game.Itallowsyoutocpe.AccountManager;
import com.cytatec.game.presenter.AccountPresenter;
import com.cytatec.game.util.CodeCountDownTimer;
import com.cytatec.game.util.ResUtil;
import com.cytatec.game.util.StringUtil;

public final class UserCenterWindow {
    /**
     * Called from the dismiss listener that show() installs, so it learns every close, whether
     * from a button or an outside touch. It may be null.
     */
    public CloseListener closeListener;
    private GameUI gameUI;

    public Activity activity;
    AccountPresenter controller;
    /**
     * Created in the constructor and never reassigned in this class, so showAlert always finds it
     * set.
     */
    private AlertView alertDialog;
    GameView gameView;

    /**
     * Root content of the popup and owner of the right-side panel that most sub-views are built
     * into. It must exist before any of them.
     */
    public ParentView parentView;
    public AccountView accountView;
    GiftView giftView;
    ArticlesView articlesView;
    PromotionListView promotionListView;
    WalletView walletView;
    TopupView topupView;
    GameDrawSetAccountView drawSetAccountView;
    GameExpenseDetailsView expenseDetailsView;
    protected GameDrawMoneyView drawMoneyView;
    ChangePswView changePswView;
    BindIdCardView bindIdCardView;
    BindEmailView bindEmailView;
    DelBindView delBindView;
    BindPhoneView bindPhoneView;
    PayRecordView payRecordView;
    CustomerServiceView customerServiceView;
    /**
     * Assigned only at the end of the constructor. Listener bodies that dismiss it run only on
     * user input after construction, so they never see it unset.
     */
    public PopupWindow popupWindow;

    public UserCenterWindow(GameUI gameUI, Activity activity, GameUIListener gameUIListener) {
        this.gameUI = gameUI;
        this.activity = activity;
        alertDialog = new AlertView(activity);
        // Must run first, because almost every later init passes parentView.getRightView() as its
        // container and initPopupWindow wraps parentView.
        initParentView();
        initAccountView();
        // The controller reports to the account view, so it is created once that view exists.
        controller = new AccountPresenter(accountView, gameUI, gameUIListener);
        // Listeners built below may name views created later in this sequence. That works because
        // the bodies run only on user input, after the constructor has finished.
        initGiftView();
        initArticlesView();
        initPromotionListView();
        initWalletView();
        initTopupView();
        initDrawSetAccountView();
        initExpenseDetailsView();
        initDrawMoneyView();
        initChangePswView();
        initBindIdCardView();
        initBindEmailView();
        initDelBindView();
        initBindPhoneView();
        initPayRecordView();
        initCustomerServiceView();
        // Runs last so that parentView already holds its listeners and sub-views when it becomes
        // the popup's content.
        initPopupWindow();
    }

    private void initParentView() {
        parentView = new ParentView(activity);
        parentView.setViewListener(new ParentView.ViewListener() {
            @Override
            public void onIconClick() {
                // Tapping the icon closes the whole user center. That fires the dismiss listener,
                // and through it closeListener.
                popupWindow.dismiss();
            }

            @Override
            public void onTabSelected(int id) {
                // Tab ids 1 to 5 map to account, gifts, articles, wallet and customer service. Any
                // other id leaves the current panel as it is.
                switch (id) {
                    case 1:
                        parentView.showSubView(accountView);
                        break;
                    case 2:
                        parentView.showSubView(giftView);
                        // Setting page to 1 before getData makes each tab selection reload the
                        // list from its first page instead of going on from where it stopped. The
                        // same happens for articles, promotions and pay records.
                        giftView.page = 1;
                        giftView.getData();
                        break;
                    case 3:
                        parentView.showSubView(articlesView);
                        articlesView.page = 1;
                        articlesView.getData();
                        break;
                    case 4:
                        parentView.showSubView(walletView);
                        break;
                    case 5:
                        parentView.showSubView(customerServiceView);
                        break;
                }
            }
        });
    }

    private void initAccountView() {
        accountView = new AccountView(activity, parentView.getRightView());
        // Each handler reads the user from AccountManager when it fires, so it acts for whoever holds
        // the session at that moment. A user must be present.
        accountView.setListener(new AccountView.Listener() {
            @Override
            public void onChangePsw() {
                parentView.showSubView(changePswView);
                controller.refreshChangePswCaptcha(changePswView);
            }

            @Override
            public void onBindIdCard() {
                parentView.showSubView(bindIdCardView);
                controller.refreshBindIdCardCaptcha(bindIdCardView);
            }

            @Override
            public void onBindEmail() {
                parentView.showSubView(bindEmailView);
            }

            @Override
            public void onDelBind(String type) {
                delBindView.setDelType(type);
                parentView.showSubView(delBindView);
            }

            @Override
            public void onBindPhone() {
                parentView.showSubView(bindPhoneView);
            }

            @Override
            public void onSwitchAccount() {
                // Switch account and log out both close the popup first and then call the same
                // logout. They differ only in the boolean, true here and false in onLogout.
                popupWindow.dismiss();
                controller.logout(AccountManager.instance.getUserBean().getUserID(), true);
            }

            @Override
            public void onRefresh() {
                // Refreshes the stored user's details through the presenter. The panel stays where
                // it is.
                controller.refreshUserInfo(AccountManager.instance.getUserBean().getUserID());
            }

            @Override
            public void onPayRecord() {
                parentView.showSubView(payRecordView);
                payRecordView.page = 1;
                payRecordView.getData();
            }

            @Override
            public void onCheckUpdate() {
                // Sends the user ID and this app's package name so the presenter can check for an
                // update.
                controller.checkUpdate(AccountManager.instance.getUserBean().getUserID(), activity.getPackageName());
            }

            @Override
            public void onLogout() {
                popupWindow.dismiss();
                controller.logout(AccountManager.instance.getUserBean().getUserID(), false);
            }

            @Override
            public void onDestroyAccount() {
                popupWindow.dismiss();
                // Closes the popup and hands account deletion to gameView's own closeListener. The
                // presenter is not involved.
                gameView.closeListener.onDestroyAccount();
            }
        });
    }

    private void initGiftView() {
        giftView = new GiftView(activity, parentView.getRightView());
        giftView.setListener(new GiftView.OnGetGiftListener() {
            @Override
            public void onGiftSelected(int giftId) {
                // The gift view is passed along so the presenter can report the result of this
                // gift ID to the list that asked for it.
                controller.sendGift(AccountManager.instance.getUserBean().getUserID(), giftId, giftView);
            }
        });
    }

    private void initArticlesView() {
        articlesView = new ArticlesView(activity, parentView.getRightView(), new ArticlesView.UnreadListener() {
            @Override
            public void onUnreadChanged(boolean unread) {
                // Keeps the notification dot on the parent view in step with the articles' unread
                // state.
                parentView.setNotiDot(unread);
            }
        });
    }

    private void initPromotionListView() {
        promotionListView = new PromotionListView(activity, parentView.getRightView(), new PromotionListView.Listener() {
            @Override
            public void onBackClick() {
                parentView.showSubView(walletView);
            }

            @Override
            public void onGetClick(int couponId) {
                // The sub-account ID is turned into a string by concatenation and the coupon ID by
                // String.valueOf, so all three IDs reach useCoupon as strings. The promotion list
                // is passed so the presenter can update it.
                controller.useCoupon(AccountManager.instance.getUserBean().getUserID(), AccountManager.instance.getUserBean().getSubAccountId() + "", String.valueOf(couponId), promotionListView);
            }
        });
    }

    private void initWalletView() {
        // Wallet, top-up, withdraw-setup, expense and withdraw views are built from the activity
        // alone, with no right-panel container. They are still shown through
        // parentView.showSubView.
        walletView = new WalletView(activity, new WalletView.Listener() {
            @Override
            public void onPromotionList() {
                parentView.showSubView(promotionListView);
                promotionListView.page = 1;
                promotionListView.getData();
            }

            @Override
            public void onDrawMoney() {
                parentView.showSubView(drawMoneyView);
            }

            @Override
            public void onTopup() {
                parentView.showSubView(topupView);
            }

            @Override
            public void onExpenseDetails() {
                parentView.showSubView(expenseDetailsView);
            }

            @Override
            public void onDrawSetAccount() {
                parentView.showSubView(drawSetAccountView);
            }
        });
    }

    private void initTopupView() {
        topupView = new TopupView(activity, new TopupView.Listener() {
            @Override
            public void onBack() {
                parentView.showSubView(walletView);
            }
        });
    }

    private void initDrawSetAccountView() {
        drawSetAccountView = new GameDrawSetAccountView(activity, new GameDrawSetAccountView.OnBindListener() {
            @Override
            public void onBindSuccess() {
                // After a successful bind of the withdrawal account, the user goes straight back
                // to the wallet.
                parentView.showSubView(walletView);
            }
        });
    }

    private void initExpenseDetailsView() {
        expenseDetailsView = new GameExpenseDetailsView(activity, new GameExpenseDetailsView.OnBackListener() {
            @Override
            public void onBackClick() {
                parentView.showSubView(walletView);
            }
        });
    }

    private void initDrawMoneyView() {
        drawMoneyView = new GameDrawMoneyView(activity, new GameDrawMoneyView.Listener() {
            @Override
            public void onBack() {
                parentView.showSubView(walletView);
            }
        });
    }

    private void initChangePswView() {
        changePswView = new ChangePswView(activity, parentView.getRightView());
        changePswView.setListener(new ChangePswView.ChangePswListener() {
            @Override
            public void onBack() {
                parentView.showSubView(accountView);
            }

            @Override
            public void onSubmit(String oldPsw, String newPsw, String code, String codeKey) {
                // Forwards the captcha answer with its codeKey, the key of the captcha that was
                // last fetched for this view.
                controller.changePassword(AccountManager.instance.getUserBean().getUserID(), oldPsw, newPsw, code, codeKey);
            }

            @Override
            public void onCheckCode() {
                // Fetches a new captcha into the same view, replacing the one that onChangePsw
                // loaded when the screen opened.
                controller.refreshChangePswCaptcha(changePswView);
            }
        });
    }

    private void initBindIdCardView() {
        bindIdCardView = new BindIdCardView(activity, parentView.getRightView());
        bindIdCardView.setListener(new BindIdCardView.Listener() {
            @Override
            public void onBack() {
                parentView.showSubView(accountView);
            }

            @Override
            public void onSubmit(String realName, String idNumber, String code, String codeKey) {
                // Unlike the other submits, this one passes parentView, so the presenter works
                // with the whole user center and not only with this form.
                controller.bindRealName(AccountManager.instance.getUserBean().getUserID(), realName, idNumber, code, codeKey, parentView);
            }

            @Override
            public void onCaptchaRequest() {
                controller.refreshBindIdCardCaptcha(bindIdCardView);
            }
        });
    }

    private void initBindEmailView() {
        bindEmailView = new BindEmailView(activity, parentView.getRightView());
        bindEmailView.setListener(new BindEmailView.Listener() {
            @Override
            public void onBack() {
                parentView.showSubView(accountView);
            }

            @Override
            public void onGetCode(CodeCountDownTimer codeTimer, String email) {
                // Email codes are requested through drawSetAccountView's sender with type "1", the
                // same type DelBindView uses for email.
                drawSetAccountView.sendVerifyCode(codeTimer, email, "1");
            }

            @Override
            public void onSubmit(String email, String code) {
                // The last argument "0" means bind. DelBindView sends "1" to the same method to
                // unbind.
                controller.bindEmail(AccountManager.instance.getUserBean().getUserID(), email, code, "0");
            }
        });
    }

    private void initDelBindView() {
        delBindView = new DelBindView(activity, parentView.getRightView());
        delBindView.setListener(new DelBindView.DelBindListener() {
            @Override
            public void onBack() {
                parentView.showSubView(accountView);
            }

            @Override
            public void onSubmit(String account, String code, String type) {
                // Type "0" unbinds the phone and "1" the email address; bindType "1" asks the
                // server to unbind. Any other value sends no request.
                if (StringUtil.isEqual("0", type)) {
                    controller.bindPhone(AccountManager.instance.getUserBean().getUserID(), account, code, "1");
                } else if (StringUtil.isEqual("1", type)) {
                    controller.bindEmail(AccountManager.instance.getUserBean().getUserID(), account, code, "1");
                }
            }

            @Override
            public void onGetCode(CodeCountDownTimer codeTimer, String account, String type) {
                // The view's timer is passed through unchanged, so the countdown stops on the view
                // that asked when the request fails.
                drawSetAccountView.sendVerifyCode(codeTimer, account, type);
            }
        });
    }

    private void initBindPhoneView() {
        bindPhoneView = new BindPhoneView(activity, parentView.getRightView());
        bindPhoneView.setListener(new BindPhoneView.Listener() {
            @Override
            public void onBack() {
                parentView.showSubView(accountView);
            }

            @Override
            public void onSubmit(String phoneNum, String code) {
                // The last argument "0" binds the phone number. The unbind path in DelBindView
                // calls bindPhone with "1".
                controller.bindPhone(AccountManager.instance.getUserBean().getUserID(), phoneNum, code, "0");
            }

            @Override
            public void onGetCode(CodeCountDownTimer codeTimer, String phoneNum) {
                // Phone codes use type "0" through the same sender as email codes.
                drawSetAccountView.sendVerifyCode(codeTimer, phoneNum, "0");
            }
        });
    }

    private void initPayRecordView() {
        payRecordView = new PayRecordView(activity, parentView.getRightView());
        payRecordView.setListener(new PayRecordView.Listener() {
            @Override
            public void onBackClick() {
                // Pay records open from the account view, so going back returns there.
                parentView.showSubView(accountView);
            }
        });
    }

    private void initCustomerServiceView() {
        parentView.getRightView();
        // Built from the activity alone and shown as the fifth tab.
        customerServiceView = new CustomerServiceView(activity);
    }

    private void initPopupWindow() {
        // The popup is set up through a local variable and published to the field at the end.
        PopupWindow popupWindow = new PopupWindow(activity);

        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        // The width wraps the content and the height is the full display height from
        // DisplayMetrics, so the panel spans the screen top to bottom.
        popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setHeight(dm.heightPixels);
        // An empty BitmapDrawable background, together with focusable and outside-touchable, lets
        // a touch outside the panel or the back key dismiss the popup on platform versions that
        // need a background for this.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        // With clipping turned off, the window may extend past the screen edges and is not pushed
        // back inside them.
        popupWindow.setClippingEnabled(false);
        // The animation style is looked up by name at runtime through ResUtil.
        popupWindow.setAnimationStyle(ResUtil.getId("style", "my_pop_anim_style"));
        this.popupWindow = popupWindow;
        popupWindow.setContentView(parentView);
    }

    public final void showAccountTab() {
        parentView.showSubView(accountView);
        // Checks button 0 in the parent view's tab bar to match the account panel that was just
        // shown.
        parentView.setBtnChecked(0);
    }

    public final void showAlert(String message) {
        if (alertDialog != null) {
            // Shows the message under a fixed title on the one dialog that the constructor
            // created.
            alertDialog.show("提示", message);
        }
    }

    private void setCloseListener(CloseListener closeListener) {
        this.closeListener = closeListener;
    }

    public interface CloseListener {
        void onClose();
    }

    void show() {
        // Anchored to the activity's decor view at the left edge, with offsets x 0 and y 1.
        popupWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.LEFT, 0, 1);

        // Installed on every show and replacing the earlier one, so closeListener is read when the
        // dismiss happens. A listener assigned after show() is still notified.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (closeListener != null) {
                    closeListener.onClose();
                }
            }
        });

        // Each opening starts on the account tab and refreshes the parent view, whatever panel was
        // open when the popup last closed.
        showAccountTab();
        parentView.refresh();

        // The labels are filled only when both text views exist. They are prefixed with fixed
        // labels and read from the user that AccountManager holds right now, so a user must be
        // present.
        if (accountView.accountText != null && accountView.userText != null) {
            accountView.accountText.setText("账号：" + AccountManager.instance.getUserBean().getAccount());
            accountView.userText.setText("用户：" + AccountManager.instance.getUserBean().getSubAccountName());
        }
    }
}
