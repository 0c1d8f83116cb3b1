/*
 * Drives the user-center popup end to end under Robolectric. Each test starts a StubServer and
 * points the SDK at it through the cytatec.server system property. It then builds an Activity and
 * a GameUI, stores test01 as signed in, and taps the float ball. Views are then found in the
 * popup's parentView by resource name. Network replies arrive on the main looper, which runs only
 * when idle() moves the paused clock. For that reason every action is followed by idle() or an
 * await() poll. Tests assert on the server's recorded request paths and account fields. They also
 * change those fields mid-test to steer later replies.
 */
package com.cytatec.game.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.cytatec.game.GameUI;
import com.cytatec.game.GameUIListener;
import com.cytatec.game.Itallowsyoutocpe.AccountManager;
import com.cytatec.game.bean.ExternalBean;
import com.cytatec.game.bean.UserBean;
import com.cytatec.game.floatingview.FloatingViewManager;
import com.cytatec.game.util.LoadingListener;
import com.cytatec.game.util.ResUtil;
import com.cytatec.game.utils.ViewUtil;
import com.cytatec.stub.StubServer;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Starts the stand-in server and GameUI, opens the user center from the float ball and acts on its views. */
@RunWith(RobolectricTestRunner.class)
public class UserCenterTest {
    /**
     * Started fresh for each test. Its requests list records each path it receives, in order, and
     * the last(path) parameters are used to check what was sent.
     */
    StubServer server;
    ActivityController<Activity> activityController;
    Activity activity;
    GameUI gameUi;
    UserCenterWindow window;
    /**
     * Shared log of callbacks in arrival order. The listener adds loginSuccess and logout, and
     * accountPage's LoadingListener adds start and finish, so whole sequences can be compared as
     * strings.
     */
    final List<String> calls = new ArrayList<>();
    /**
     * Only loginSuccess and logout are recorded. The pay, role-info and login-failure callbacks do
     * nothing here.
     */
    final GameUIListener listener = new GameUIListener() {
        public void loginSuccess(ExternalBean bean) {
            calls.add("loginSuccess");
        }

        public void loginFail(String msg) {
        }

        public void logout() {
            calls.add("logout");
        }

        public void paySuccess(int code) {
        }

        public void userCancelPay() {
        }

        public void setRoleInfoSuccess() {
        }
    };

    @Before
    public void startUp() throws Exception {
        // the unread dot's wobble repeats forever: frames run only as idle() moves the clock
        ShadowChoreographer.setPaused(true);
        server = StubServer.start(0);
        // Set before GameUI is constructed, so it is already in place when the SDK is built.
        System.setProperty("cytatec.server", server.url());
        // AccountManager.instance is static, so a signed-in state left by an earlier test is
        // cleared here.
        AccountManager.instance.loggedIn = false;
        // setup() takes the activity through create, start and resume. Its root layout therefore
        // exists for the float ball to attach to.
        activityController = Robolectric.buildActivity(Activity.class).setup();
        activity = activityController.get();
        gameUi = new GameUI(activity, listener);
    }

    @After
    public void stop() {
        server.stop();
    }

    /** Stores test01 as login does and shows the ball. */
    void signIn() {
        // The userID comes from the server's record for test01. The sub-account name and phone
        // number set here are the values that accountPage and wallet later expect to see on
        // screen.
        AccountManager.instance.saveUserBean(new Gson().fromJson("{\"userID\":\"" + server.account("test01").id
                + "\",\"account\":\"test01\",\"subAccountId\":1,\"subAccountName\":\"小号1\",\"phoneNum\":\"13800000000\"}",
                UserBean.class));
        AccountManager.instance.loggedIn = true;
        // The ball is shown only after loggedIn is set. floatBall shows that the same call leaves
        // it GONE while signed out.
        gameUi.showFloatView();
        idle();
    }

    /** A tap on the ball, as the user opens the user center; the window is GameUI's GameView's. */
    void open() throws Exception {
        signIn();
        // performClick returns true only when the ball has a click listener. That makes this also
        // check that the ball is wired up.
        assertTrue(FloatingViewManager.getInstance().floatingView.performClick());
        idle();
        // The GameView is held in GameUI's mGameView field and read by reflection, because the
        // window is reachable only through it.
        Field field = GameUI.class.getDeclaredField("mGameView");
        field.setAccessible(true);
        window = ((GameView) field.get(gameUi)).userCenterWindow;
        assertTrue(window.popupWindow.isShowing());
    }

    /** One frame: runs what is due and lets a pending layout pass release the posted replies. */
    static void idle() {
        // With the Choreographer paused, 20 ms of looper time is one frame. Animation frames and
        // posted replies run only as this clock moves.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    interface Check {
        boolean done();
    }

    /** Runs the main looper (network replies arrive on it) until the check holds, at most 5 s. */
    static void await(Check check) throws InterruptedException {
        // Each pass sleeps 10 ms of real time so the server thread can answer, then runs one 20 ms
        // frame. 250 passes come to 5 s of looper time.
        for (int i = 0; i < 250 && !check.done(); i++) {
            Thread.sleep(10);
            idle();
        }
        // Checks once more after the loop, so a condition that became true on the last frame still
        // passes. Otherwise it fails with "timed out".
        assertTrue("timed out", check.done());
    }

    /** Waits until the stand-in has received n requests to the path. */
    void awaitRequests(final String path, final int n) throws InterruptedException {
        await(new Check() {
            public boolean done() {
                // The request list is copied first because the server's thread may append to it
                // while frequency iterates.
                return Collections.frequency(new ArrayList<>(server.requests), path) >= n;
            }
        });
    }

    /** Waits until the view is on screen: the page it belongs to is shown. */
    void awaitView(final String id) throws InterruptedException {
        await(new Check() {
            public boolean done() {
                return view(id) != null;
            }
        });
    }

    void awaitText(final String id, final String text) throws InterruptedException {
        await(new Check() {
            public boolean done() {
                // The null check comes first because the view exists only while its page is shown.
                // Without it, text() would throw before the page arrives.
                return view(id) != null && text.equals(text(id));
            }
        });
    }

    /** Waits until the list shows n rows (its header and footer not counted). */
    void awaitRows(final String listId, final int n) throws InterruptedException {
        await(new Check() {
            public boolean done() {
                ListView list = (ListView) view(listId);
                // The adapter count includes header and footer views. For example, a count of 5
                // with one header and one footer means 3 rows.
                return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == n;
            }
        });
    }

    void awaitToast(final String text) throws InterruptedException {
        await(new Check() {
            public boolean done() {
                // The toasts are custom views. The text is matched in the TextView with id
                // android.R.id.message.
                return ShadowToast.showedCustomToast(text, android.R.id.message);
            }
        });
    }

    View view(String id) {
        // Returns null when the view's page is not currently shown in the popup, which the await
        // checks rely on.
        return window.parentView.findViewById(ResUtil.getId("id", id));
    }

    String text(String id) {
        return ((TextView) view(id)).getText().toString();
    }

    void type(String id, String text) {
        ((EditText) view(id)).setText(text);
    }

    void click(String id) {
        // The id is the assertion message, so a failure names the view that was missing.
        assertNotNull(id, view(id));
        view(id).performClick();
        idle();
    }

    /** The view of list row `row` (0 is the first item; the list's header comes before it). */
    View row(String listId, int row) {
        ListView list = (ListView) view(listId);
        // Adapter positions count the header views, so they are added to the row index. For
        // example, row 0 with one header is position 1.
        return list.getAdapter().getView(row + list.getHeaderViewsCount(), null, list);
    }

    /** Taps the list's "load more" footer. */
    void loadMore(String listId) {
        ListView list = (ListView) view(listId);
        // The "load more" footer is the adapter's last position. Clicking its freshly built view
        // runs the same click handler as tapping it on screen.
        list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list).performClick();
        idle();
    }

    static boolean toasted(String text) {
        // idle() runs first so that a toast posted by the preceding click has been shown.
        idle();
        return ShadowToast.showedCustomToast(text, android.R.id.message);
    }

    String clipboard() {
        return ((ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip()
                .getItemAt(0).getText().toString();
    }

    String startedUrl() throws InterruptedException {
        await(new Check() {
            public boolean done() {
                // peek waits without consuming the intent. getNext then removes it, so a later
                // call sees only a later start.
                return shadowOf(activity).peekNextStartedActivity() != null;
            }
        });
        return shadowOf(activity).getNextStartedActivity().getData().toString();
    }

    @Test
    public void floatBall() throws Exception {
        FloatingViewManager manager = FloatingViewManager.getInstance();
        // The ball is attached to the activity's root layout even before sign-in, but it stays
        // hidden.
        assertSame(ViewUtil.getRootLayout(activity), manager.floatingView.getParent());
        gameUi.showFloatView();
        idle();
        // Not signed in yet, so showFloatView leaves the ball GONE.
        assertEquals(View.GONE, manager.floatingView.getVisibility());

        open();
        assertEquals(View.VISIBLE, manager.floatingView.getVisibility());
        window.popupWindow.dismiss();

        // The ball moves to the most recently started activity. Stopping the older activity leaves
        // it there, stopping the last one detaches it, and starting again reattaches it.
        ActivityController<Activity> second = Robolectric.buildActivity(Activity.class).setup();
        idle();
        assertSame(ViewUtil.getRootLayout(second.get()), manager.floatingView.getParent());
        activityController.pause().stop();
        assertSame(ViewUtil.getRootLayout(second.get()), manager.floatingView.getParent());
        second.pause().stop();
        assertNull(manager.floatingView.getParent());
        second.start();
        assertSame(ViewUtil.getRootLayout(second.get()), manager.floatingView.getParent());

        // A long press hides the ball and shows a toast. Afterwards showFloatView keeps it GONE
        // even though the user is signed in.
        assertTrue(manager.floatingView.performLongClick());
        assertEquals(View.GONE, manager.floatingView.getVisibility());
        assertTrue(toasted("悬浮球已关闭，下次进入游戏后会再次显示"));
        gameUi.showFloatView();
        idle();
        assertEquals(View.GONE, manager.floatingView.getVisibility());
    }

    @Test
    public void accountPage() throws Exception {
        open();
        assertEquals("账号：test01", text("game_account_name"));
        assertEquals("用户：小号1", text("game_account_user"));

        // Opening the change-password page fetches a captcha, whose key is stored in codeKey once
        // it arrives.
        click("game_account_psw");
        await(new Check() {
            public boolean done() {
                return window.changePswView.codeKey != null;
            }
        });
        assertNotNull(((ImageView) view("game_check_code")).getDrawable());
        final String key = window.changePswView.codeKey;
        // Tapping the captcha image fetches a new one, which the test detects by the key changing.
        click("game_check_code");
        await(new Check() {
            public boolean done() {
                return !key.equals(window.changePswView.codeKey);
            }
        });
        // A mismatched confirmation and a missing code are both rejected on the client, before any
        // user/changePassword request is sent.
        type("game_old_psw", "123456");
        type("game_new_psw", "654321");
        type("game_new_psw_again", "654320");
        click("game_change_psw_submit");
        assertTrue(toasted("两次输入的密码不一致"));
        type("game_new_psw_again", "654321");
        click("game_change_psw_submit");
        assertTrue(toasted("请输入验证码"));
        assertFalse(server.requests.contains("user/changePassword"));
        type("game_change_psw_code", "ab12");
        click("game_change_psw_submit");
        awaitText("game_account_tip", "操作成功");
        // The server now holds the new password, which the final login in this test uses.
        assertEquals("654321", server.account("test01").password);

        click("game_account_idcard");
        await(new Check() {
            public boolean done() {
                return window.bindIdCardView.captchaKey != null;
            }
        });
        type("game_bind_id_name", "张三");
        type("game_bind_id_number", "110101199001011234");
        type("game_edit_bind_id_code", "ab12");
        click("game_bind_id_btn");
        awaitView("game_account_tip");
        assertEquals("110101199001011234", server.account("test01").idNumber);
        // When the page is reopened it shows the bound number masked. The first 6 and last 3
        // digits are kept, 9 asterisks stand for the 9 digits between them, and the field is no
        // longer focusable.
        click("game_account_idcard");
        assertEquals("110101*********234", text("game_bind_id_number"));
        assertFalse(view("game_bind_id_number").isFocusable());
        click("game_bind_id_card_back");

        // An address without an @ is rejected on the client. A valid one sends user/sendCode with
        // codeType "1" and disables the button straight away.
        click("game_account_email");
        type("game_edit_bind_email", "mail.com");
        click("game_get_code");
        assertTrue(toasted("请输入正确的邮箱地址"));
        type("game_edit_bind_email", "a@b.com");
        click("game_get_code");
        assertFalse(view("game_get_code").isEnabled());
        awaitRequests("user/sendCode", 1);
        assertEquals("1", server.last("user/sendCode").get("codeType"));
        type("game_edit_bind_email_code", "1234");
        click("game_bind_email_submit");
        awaitText("game_account_email", "解绑邮箱：a@b.com");
        assertEquals("a@b.com", server.account("test01").email);

        // The unbind page shows the phone from the stored UserBean, and the code request carries
        // that number. After unbinding, the label reverts and the server's phone is the empty
        // string.
        click("game_account_phone");
        assertEquals("13800000000", text("game_del_bind_value"));
        click("game_get_del_code");
        awaitRequests("user/sendCode", 2);
        assertEquals("13800000000", server.last("user/sendCode").get("phone"));
        type("game_edit_del_bind_code", "1234");
        click("game_del_bind_submit");
        awaitText("game_account_phone", "绑定手机");
        assertEquals("", server.account("test01").phone);
        click("game_account_phone");
        type("game_edit_bind_phone", "13900000000");
        type("game_edit_bind_phone_code", "1234");
        click("game_bind_phone_submit");
        awaitText("game_account_phone", "解绑手机：13900000000");
        assertEquals("13900000000", server.account("test01").phone);

        // The email is changed on the server only. Refresh must fetch it again for the label to
        // change.
        server.account("test01").email = "c@d.com";
        click("game_account_refresh");
        awaitText("game_account_email", "解绑邮箱：c@d.com");

        click("game_account_record");
        awaitRows("game_pay_record_rv", 1);
        assertEquals(View.GONE, view("game_pay_record_empty").getVisibility());
        loadMore("game_pay_record_rv");
        awaitRequests("pay/records", 2);
        click("game_pay_record_back");
        // With the orders cleared, reopening the records asks for page "1" again, so paging
        // restarts on each open. The empty view then becomes visible.
        server.account("test01").orders.clear();
        click("game_account_record");
        awaitRequests("pay/records", 3);
        assertEquals("1", server.last("pay/records").get("page"));
        await(new Check() {
            public boolean done() {
                return view("game_pay_record_empty").getVisibility() == View.VISIBLE;
            }
        });
        click("game_pay_record_back");

        // The update button opens the URL the server reports, as the data of a started activity.
        server.updateUrl = server.url() + "app/new.apk";
        click("game_account_update");
        assertEquals(server.updateUrl, startedUrl());

        // Switching account closes the popup, fires logout once, hides the ball and shows a
        // dialog.
        click("game_account_switch");
        assertFalse(window.popupWindow.isShowing());
        await(new Check() {
            public boolean done() {
                return calls.size() == 1;
            }
        });
        assertEquals(View.GONE, FloatingViewManager.getInstance().floatingView.getVisibility());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        open();
        ShadowDialog.getLatestDialog().dismiss();
        // The logout button fires a second logout and clears the stored userID to "". The
        // previously shown dialog is not reopened.
        click("game_account_logout");
        await(new Check() {
            public boolean done() {
                return calls.size() == 2;
            }
        });
        assertEquals("[logout, logout]", calls.toString());
        assertEquals("", AccountManager.instance.getUserBean().getUserID());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // Logs in again with the password changed earlier. The expected order is start, finish,
        // then loginSuccess, after the two logouts.
        window.controller.login(new LoadingListener() {
            public void start() {
                calls.add("start");
            }

            public void onFinish() {
                calls.add("finish");
            }
        }, "test01", "654321");
        await(new Check() {
            public boolean done() {
                return calls.contains("loginSuccess");
            }
        });
        assertEquals("[logout, logout, start, finish, loginSuccess]", calls.toString());
        assertEquals("" + server.account("test01").id, AccountManager.instance.getUserBean().getUserID());
    }

    @Test
    public void gifts() throws Exception {
        open();
        click("game_rb_gift");
        awaitRows("game_gift_rv", 3);
        assertEquals("新手礼包", ((TextView) row("game_gift_rv", 0).findViewById(ResUtil.getId("id", "game_gift_name"))).getText());
        // Claiming sends gift/receive. The first gift's status becomes "1" once the reply arrives,
        // and its code matches the one the server recorded.
        row("game_gift_rv", 0).findViewById(ResUtil.getId("id", "game_gift_get")).performClick();
        await(new Check() {
            public boolean done() {
                return "1".equals(window.giftView.gifts.get(0).getStatus());
            }
        });
        String code = server.account("test01").giftCodes.get(1);
        assertEquals(code, window.giftView.gifts.get(0).getGiftCode());
        View row = row("game_gift_rv", 0);
        assertEquals("礼包码：" + code, ((TextView) row.findViewById(ResUtil.getId("id", "game_gift_content"))).getText());
        // Tapping a claimed gift copies its code instead of claiming again. Exactly one
        // gift/receive request proves this.
        row.findViewById(ResUtil.getId("id", "game_gift_get")).performClick();
        assertEquals(code, clipboard());
        assertTrue(toasted("礼包码已复制"));
        assertEquals(1, Collections.frequency(server.requests, "gift/receive"));

        loadMore("game_gift_rv");
        awaitRequests("gift/list", 2);
        assertEquals("2", server.last("gift/list").get("page"));
        final ListView list = (ListView) view("game_gift_rv");
        // The footer shows its idle text again once a load has finished, whether it succeeded or
        // failed.
        Check footerIdle = new Check() {
            public boolean done() {
                return "点击加载更多".equals(((TextView) list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list)).getText().toString());
            }
        };
        await(footerIdle);
        // With the server stopped the next load fails. The footer returns to idle and the page
        // stays at 2, so a failed load does not advance paging.
        server.stop();
        loadMore("game_gift_rv");
        await(footerIdle);
        assertEquals(2, window.giftView.page);
    }

    @Test
    public void articles() throws Exception {
        open();
        final RadioButton dotTab = (RadioButton) view("game_rb_noti");
        // The tab's unread dot is animated once the article list has loaded with unread items.
        await(new Check() {
            public boolean done() {
                return dotTab.getAnimation() != null;
            }
        });
        click("game_rb_noti");
        awaitRows("game_articles_rv", 3);
        ListView list = (ListView) view("game_articles_rv");
        for (int i = 1; i <= 3; i++) {
            assertNotNull(dotTab.getAnimation());
            // Positions here are adapter positions. Each click opens a dialog whose WebView loads
            // the article with id i for this user.
            list.performItemClick(null, i, i);
            idle();
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            WebView web = dialog.findViewById(ResUtil.getId("id", "game_article_web"));
            assertEquals(server.url() + "article/view?id=" + i + "&userId=" + server.account("test01").id,
                    shadowOf(web).getLastLoadedUrl());
            dialog.findViewById(ResUtil.getId("id", "game_article_back")).performClick();
            assertFalse(dialog.isShowing());
        }
        // Only after all three articles are read does the tab animation stop and the row dot
        // become INVISIBLE.
        assertNull(dotTab.getAnimation());
        assertEquals(View.INVISIBLE, row("game_articles_rv", 0).findViewById(ResUtil.getId("id", "game_article_item_dot")).getVisibility());
    }

    @Test
    public void wallet() throws Exception {
        open();
        click("game_rb_promotion");
        click("game_wallet_coupon");
        awaitRows("game_promotion_rv", 3);
        // Claiming row 1 adds coupon 2 on the server. The row's button then shows the claimed text
        // and is disabled.
        row("game_promotion_rv", 1).findViewById(ResUtil.getId("id", "game_promotion_get")).performClick();
        awaitToast("领取成功");
        assertTrue(server.account("test01").coupons.contains(2));
        TextView claimed = (TextView) row("game_promotion_rv", 1).findViewById(ResUtil.getId("id", "game_promotion_get"));
        assertEquals("已领取", claimed.getText());
        assertFalse(claimed.isEnabled());
        loadMore("game_promotion_rv");
        awaitRequests("coupon/list", 2);
        assertEquals("2", server.last("coupon/list").get("page"));
        click("game_promotion_back");

        // Each wallet sub-page is opened and closed through its back button.
        click("game_wallet_topup");
        click("game_topup_back");
        click("game_wallet_draw");
        click("game_draw_money_back");

        synchronized (server) {
            // the stand-in holds the types request until here: submit before they load
            click("game_wallet_draw_account");
            click("game_bind_email_submit");
            // With no account types loaded, submitting shows a prompt toast instead of sending a
            // request.
            assertTrue(toasted("请输入信息后提交"));
        }
        // Once the types arrive there are three radio buttons and the first is checked. The phone
        // shown comes from the stored UserBean.
        final RadioGroup types = (RadioGroup) view("draw_type_account_rbgroup");
        await(new Check() {
            public boolean done() {
                return types.getChildCount() == 3;
            }
        });
        assertTrue(((RadioButton) types.getChildAt(0)).isChecked());
        assertEquals("手机号：13800000000", text("tv_draw_user_phone"));
        click("game_get_code");
        assertFalse(view("game_get_code").isEnabled());
        awaitRequests("user/sendCode", 1);
        assertEquals("13800000000", server.last("user/sendCode").get("phone"));
        // Choosing the second type stores accountTypeId "2" on the server. A successful bind
        // returns to the wallet page.
        types.getChildAt(1).performClick();
        type("et_bind_draw_account", "pay@b.com");
        type("game_edit_bind_email_code", "1234");
        click("game_bind_email_submit");
        awaitView("game_wallet_coupon");
        assertTrue(toasted("绑定成功"));
        assertEquals("2", server.account("test01").drawAccount.get("accountTypeId"));

        click("game_wallet_details");
        // The details page opens on the pay tab, whose first row shows +10.00. Its paging uses
        // wallet/payDetails.
        awaitRows("lv_expensive_details", 1);
        assertEquals("+10.00", ((TextView) row("lv_expensive_details", 0).findViewById(ResUtil.getId("id", "game_detail_money"))).getText());
        loadMore("lv_expensive_details");
        awaitRequests("wallet/payDetails", 2);
        assertEquals("2", server.last("wallet/payDetails").get("page"));
        // The draw tab reloads the list from wallet/drawDetails with its own paging, and its first
        // row shows -5.00.
        click("tv_ptb_draw");
        await(new Check() {
            public boolean done() {
                return row("lv_expensive_details", 0).findViewById(ResUtil.getId("id", "game_detail_money")) != null;
            }
        });
        assertEquals("-5.00", ((TextView) row("lv_expensive_details", 0).findViewById(ResUtil.getId("id", "game_detail_money"))).getText());
        loadMore("lv_expensive_details");
        awaitRequests("wallet/drawDetails", 2);
        assertEquals("2", server.last("wallet/drawDetails").get("page"));
        click("game_promotion_back");
        assertNotNull(view("game_wallet_coupon"));
    }

    @Test
    public void customerService() throws Exception {
        open();
        click("game_rb_service");
        // The QQ number comes from the server reply and fills the label once that reply has
        // arrived.
        awaitText("tv_qq_number", "客服QQ：800012345");
        click("tv_contract_qq");
        // The contact button starts an activity with the mqqwpa chat URL for that number.
        assertEquals("mqqwpa://im/chat?chat_type=wpa&uin=800012345", startedUrl());
        click("tv_copy_qq_number");
        assertEquals("800012345", clipboard());
        assertTrue(toasted("客服QQ复制成功"));
    }

    @Test
    public void appDownload() throws Exception {
        open();
        click("game_rb_appdownload");
        // This tab does not open a page. It starts an activity for the server's app/game.apk URL.
        assertEquals(server.url() + "app/game.apk", startedUrl());
    }
}
