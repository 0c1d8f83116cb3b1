package com.cytatec.game.view;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.cytatec.game.GameUI;
import com.cytatec.game.GameUIListener;
import com.cytatec.game.controller.UserCenterController;
import com.cytatec.game.util.ResourceUtil;
import com.cytatec.game.util.SmsCodeCallback;
import com.cytatec.game.util.TextUtil;
import com.cytatec.game.util.UserHolder;

public final class UserCenterWindow {
    public CloseListener closeListener;
    private GameUI gameUI;

    public Activity activity;
    UserCenterController controller;
    private TipDialog alertDialog;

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
    public PopupWindow popupWindow;

    /**
     * Order matters: the parent view comes first because most child views are built inside its
     * right-hand container, and the popup comes last because it takes the fully wired parent view
     * as its content.
     */
    public UserCenterWindow(GameUI gameUI, Activity activity, GameUIListener gameUIListener) {
        this.gameUI = gameUI;
        this.activity = activity;
        // The controller receives this window before any view exists, so it must not touch the
        // views while it is being constructed.
        controller = new UserCenterController(this, gameUI, gameUIListener);
        alertDialog = new TipDialog(activity);
        initParentView();
        initAccountView();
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
        initPopupWindow();
    }

    private void initParentView() {
        parentView = new ParentView(activity);
        parentView.setViewListener(new ParentView.ViewListener() {
            @Override
            public void onClose() {
                // The field is still null when this listener is attached; it is only read later,
                // after initPopupWindow has assigned it.
                popupWindow.dismiss();
            }

            @Override
            public void onTabSelected(int id) {
                // Tab ids run from 1 to 5; any other id leaves the current view unchanged.
                switch (id) {
                    case 1:
                        parentView.showView(accountView);
                        break;
                    case 2:
                        parentView.showView(giftView);
                        // Resetting the page before fetching makes every reopening of the tab
                        // start again from the first page, not from wherever the last visit
                        // stopped.
                        giftView.page = 1;
                        giftView.getData();
                        break;
                    case 3:
                        parentView.showView(articlesView);
                        articlesView.page = 1;
                        articlesView.getData();
                        break;
                    case 4:
                        parentView.showView(walletView);
                        break;
                    case 5:
                        parentView.showView(customerServiceView);
                        break;
                }
            }
        });
    }

    private void initAccountView() {
        accountView = new AccountView(activity, parentView.getRightView());
        // Each handler reads the user from UserHolder when it fires, so it acts for whoever holds
        // the session at that moment. A user must be present.
        accountView.setListener(new AccountView.Listener() {
            @Override
            public void onChangePsw() {
                parentView.showView(changePswView);
            }

            @Override
            public void onBindIdCard() {
                parentView.showView(bindIdCardView);
            }

            @Override
            public void onBindEmail() {
                parentView.showView(bindEmailView);
            }

            @Override
            public void onDelBind() {
                // Bind info is requested before the view is shown, so the view may appear before
                // that data arrives.
                controller.loadBindInfo(UserHolder.INSTANCE.getUser().getUserID());
                parentView.showView(delBindView);
            }

            @Override
            public void onBindPhone() {
                parentView.showView(bindPhoneView);
            }

            @Override
            public void onSwitchAccount(int type) {
                // Sub-account ids are turned into strings by concatenation, e.g. 42 becomes "42".
                controller.switchAccount(type, UserHolder.INSTANCE.getUser().getUserID(),
                        UserHolder.INSTANCE.getUser().getSubAccountName(), UserHolder.INSTANCE.getUser().getSubAccountId() + "");
            }

            @Override
            public void onRefresh() {
                controller.refreshUserInfo(UserHolder.INSTANCE.getUser().getUserID());
            }

            @Override
            public void onPayRecord() {
                parentView.showView(payRecordView);
                payRecordView.getData();
            }

            @Override
            public void onCheckUpdate() {
                controller.checkUpdate(UserHolder.INSTANCE.getUser().getUserID(), activity.getPackageName());
            }

            @Override
            public void onLogout() {
                controller.logout();
            }
        });
    }

    private void initGiftView() {
        giftView = new GiftView(activity, parentView.getRightView());
        giftView.setListener(new GiftView.Listener() {
            @Override
            public void onReceive() {
                controller.receiveGift(UserHolder.INSTANCE.getUser().getUserID(), UserHolder.INSTANCE.getUser().getSubAccountName(), UserHolder.INSTANCE.getUser().getSubAccountId() + "");
            }
        });
    }

    private void initArticlesView() {
        articlesView = new ArticlesView(activity, parentView.getRightView(), new ArticlesView.Listener() {
            @Override
            public void onArticleClick(long articleId) {
                controller.openArticle(articleId);
            }
        });
    }

    private void initPromotionListView() {
        promotionListView = new PromotionListView(activity, parentView.getRightView(), new PromotionListView.Listener() {
            @Override
            public void onBack() {
                parentView.showView(walletView);
            }

            @Override
            public void onReceiveCoupon(int couponId) {
                controller.receiveCoupon(UserHolder.INSTANCE.getUser().getUserID(), UserHolder.INSTANCE.getUser().getSubAccountId() + "", String.valueOf(couponId));
            }
        });
    }

    private void initWalletView() {
        walletView = new WalletView(activity, new WalletView.Listener() {
            @Override
            public void onPromotionList() {
                parentView.showView(promotionListView);
                // As with the gift and article tabs, the list is reloaded from page 1 each time it
                // is opened.
                promotionListView.page = 1;
                promotionListView.getData();
            }

            @Override
            public void onDrawMoney() {
                parentView.showView(drawMoneyView);
            }

            @Override
            public void onTopup() {
                parentView.showView(topupView);
            }

            @Override
            public void onExpenseDetails() {
                parentView.showView(expenseDetailsView);
            }

            @Override
            public void onDrawSetAccount() {
                parentView.showView(drawSetAccountView);
            }
        });
    }

    private void initTopupView() {
        topupView = new TopupView(activity, new TopupView.Listener() {
            @Override
            public void onBack() {
                parentView.showView(accountView);
            }
        });
    }

    private void initDrawSetAccountView() {
        drawSetAccountView = new GameDrawSetAccountView(activity, new GameDrawSetAccountView.Listener() {
            @Override
            public void onBack() {
                parentView.showView(walletView);
            }
        });
    }

    private void initExpenseDetailsView() {
        expenseDetailsView = new GameExpenseDetailsView(activity, new GameExpenseDetailsView.Listener() {
            @Override
            public void onBack() {
                parentView.showView(walletView);
            }
        });
    }

    private void initDrawMoneyView() {
        drawMoneyView = new GameDrawMoneyView(activity, new GameDrawMoneyView.Listener() {
            @Override
            public void onBack() {
                parentView.showView(walletView);
            }
        });
    }

    private void initChangePswView() {
        changePswView = new ChangePswView(activity, parentView.getRightView());
        changePswView.setListener(new ChangePswView.Listener() {
            @Override
            public void onBack() {
                parentView.showView(accountView);
            }

            @Override
            public void onConfirm(String o, String n, String rn) {
                controller.changePassword(o, n, rn);
            }
        });
    }

    private void initBindIdCardView() {
        bindIdCardView = new BindIdCardView(activity, parentView.getRightView());
        bindIdCardView.setListener(new BindIdCardView.Listener() {
            @Override
            public void onBack() {
                parentView.showView(accountView);
            }

            @Override
            public void onConfirm(String rn, String num) {
                controller.bindIdCard(UserHolder.INSTANCE.getUser().getUserID(), rn, num);
            }
        });
    }

    private void initBindEmailView() {
        bindEmailView = new BindEmailView(activity, parentView.getRightView());
        bindEmailView.setListener(new BindEmailView.Listener() {
            @Override
            public void onBack() {
                parentView.showView(accountView);
            }

            @Override
            public void onConfirm(String email) {
                controller.bindEmail(UserHolder.INSTANCE.getUser().getUserID(), email);
            }
        });
    }

    private void initDelBindView() {
        delBindView = new DelBindView(activity, parentView.getRightView());
        delBindView.setListener(new DelBindView.Listener() {
            @Override
            public void onBack() {
                parentView.showView(accountView);
            }

            @Override
            public void onConfirm(String code, String num, String type) {
                // Type "0" unbinds the email address and "1" unbinds the phone. Any other value
                // sends no request.
                if (TextUtil.isEqual("0", type)) {
                    controller.unbindEmail(UserHolder.INSTANCE.getUser().getUserID(), code, num, "1");
                } else if (TextUtil.isEqual("1", type)) {
                    controller.unbindPhone(UserHolder.INSTANCE.getUser().getUserID(), code, num, "1");
                }
            }

            @Override
            public void onRequestCode(SmsCodeCallback requestMobile, String phoneNum, String areaCode) {
                // The view's callback is passed through unchanged, so the controller reports the
                // SMS result directly to the view that asked for it.
                controller.requestSmsCode(requestMobile, phoneNum, areaCode);
            }
        });
    }

    private void initBindPhoneView() {
        bindPhoneView = new BindPhoneView(activity, parentView.getRightView());
        bindPhoneView.setListener(new BindPhoneView.Listener() {
            @Override
            public void onBack() {
                parentView.showView(accountView);
            }

            @Override
            public void onConfirm(String phoneNum, String code, String areaCode) {
                controller.bindPhone(UserHolder.INSTANCE.getUser().getUserID(), phoneNum, code, areaCode);
            }

            @Override
            public void onRequestCode(String phoneNum, String areaCode) {
                controller.requestBindPhoneCode(UserHolder.INSTANCE.getUser().getUserID(), phoneNum, areaCode);
            }
        });
    }

    private void initPayRecordView() {
        payRecordView = new PayRecordView(activity, parentView.getRightView());
        payRecordView.setListener(new PayRecordView.Listener() {
            @Override
            public void onBack() {
                parentView.showView(accountView);
            }
        });
    }

    private void initCustomerServiceView() {
        parentView.getRightView();
        customerServiceView = new CustomerServiceView(activity);
    }

    private void initPopupWindow() {
        PopupWindow popupWindow = new PopupWindow(activity);

        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        // The popup is only as wide as its content but as tall as the display in pixels, so it
        // fills a strip along one edge.
        popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setHeight(dm.heightPixels);
        // PopupWindow needs a non-null background for outside touches and the back key to dismiss
        // it. An empty BitmapDrawable provides that without drawing anything.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // Focusable lets the popup take key events and text input, which the password, email and
        // phone forms rely on.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        // With clipping off, the window may extend past the screen bounds instead of being pushed
        // back inside them.
        popupWindow.setClippingEnabled(false);
        popupWindow.setAnimationStyle(ResourceUtil.getId("style", "my_pop_anim_style"));
        // Assigned before the content view is set, so the parent view's close callback can reach
        // the field.
        this.popupWindow = popupWindow;
        popupWindow.setContentView(parentView);
    }

    public final void showAccountTab() {
        parentView.showView(accountView);
        // Switching the view does not update the tab buttons, so the matching button is checked
        // separately.
        parentView.setBtnChecked(0);
    }

    public final void showAlert(String message) {
        // No alert is shown if the dialog reference is null.
        if (alertDialog != null) {
            alertDialog.show("提示", message);
        }
    }

    private void setCloseListener(CloseListener closeListener) {
        this.closeListener = closeListener;
    }

    public interface CloseListener {
        void onClose();
    }

    private void show() {
        // The decor view is used only as a token for attaching the popup to this activity's
        // window.
        popupWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.LEFT, 0, 1);

        // The dismiss listener is attached after showing, which is fine because dismissal cannot
        // happen until the user acts. The close listener is looked up at dismiss time, so one set
        // later still gets called.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (closeListener != null) {
                    closeListener.onClose();
                }
            }
        });

        // On every opening the account tab is selected first, whichever tab was open before.
        showAccountTab();
        parentView.refresh();

        AccountView view = accountView;
        // The labels are filled only when both text views exist. Otherwise neither one is updated.
        if (view.accountText != null && view.userText != null) {
            view.accountText.setText("账号：" + UserHolder.INSTANCE.getUser().getAccount());
            view.userText.setText("用户：" + UserHolder.INSTANCE.getUser().getSubAccountName());
        }
    }
}
