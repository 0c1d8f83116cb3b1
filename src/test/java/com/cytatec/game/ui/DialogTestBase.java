/*
 * Before each test, a fresh server is started and its URL put in a system property, static login
 * state is reset, and an activity, a GameUI and a DialogController are built. Helpers find views
 * in the controller's main dialog by resource name, click and type into them, and poll the main
 * looper until a callback, alert, text or page appears. The listener turns every game callback
 * into a string in calls.
 */
package com.cytatec.game.ui;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.cytatec.game.GameUI;
import com.cytatec.game.GameUIListener;
import com.cytatec.game.Itallowsyoutocpe.AccountManager;
import com.cytatec.game.bean.ExternalBean;
import com.cytatec.game.bean.UserBean;
import com.cytatec.game.util.ResUtil;
import com.cytatec.stub.StubServer;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Starts the stand-in server, an activity and DialogController as GameUI makes it; acts on the dialogs' views. */
public abstract class DialogTestBase {
    StubServer server;
    ActivityController<Activity> activityController;
    Activity activity;
    GameUI gameUi;
    DialogController controller;
    /**
     * Callback names in arrival order, with loginFail carrying its message, so tests can compare
     * calls.toString() with text such as [logout].
     */
    final List<String> calls = new ArrayList<>();
    ExternalBean loginBean;
    final GameUIListener listener = new GameUIListener() {
        public void loginSuccess(ExternalBean bean) {
            loginBean = bean;
            calls.add("loginSuccess");
        }

        public void loginFail(String msg) {
            calls.add("loginFail:" + msg);
        }

        public void logout() {
            calls.add("logout");
        }

        public void paySuccess(int code) {
            calls.add("paySuccess");
        }

        public void userCancelPay() {
            calls.add("userCancelPay");
        }

        public void setRoleInfoSuccess() {
            calls.add("setRoleInfoSuccess");
        }
    };

    interface Check {
        boolean done();
    }

    @Before
    public void startUp() throws Exception {
        server = StubServer.start(0);
        // Set before GameUI is built, because constructing GameUI already sends its init request
        // to the server.
        System.setProperty("cytatec.server", server.url());
        // AccountManager.instance and resumeCheckPending are static and would otherwise carry
        // state from an earlier test in the same JVM.
        AccountManager.instance.loggedIn = false;
        DialogController.resumeCheckPending = false;
        activityController = Robolectric.buildActivity(Activity.class).setup();
        activity = activityController.get();
        gameUi = new GameUI(activity, listener);
        controller = new DialogController(gameUi, activity, null, listener);
        idle();
    }

    @After
    public void stop() {
        server.stop();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the check holds (network replies arrive on it), at most 5 s. */
    static void await(Check check) throws InterruptedException {
        // Up to 500 rounds of a 10 ms sleep plus a looper run, about 5 s; the final assertion
        // rechecks, so a success in the last round still passes.
        for (int i = 0; i < 500 && !check.done(); i++) {
            Thread.sleep(10);
            idle();
        }
        assertTrue("timed out", check.done());
    }

    void awaitCall(final String call) throws InterruptedException {
        await(new Check() {
            public boolean done() {
                return calls.contains(call);
            }
        });
    }

    void awaitText(final String id, final String text) throws InterruptedException {
        await(new Check() {
            public boolean done() {
                // The view is null until the page holding it is shown, so it is checked first.
                return view(id) != null && text.equals(text(id));
            }
        });
    }

    static void awaitAlert(final String message) throws InterruptedException {
        await(new Check() {
            public boolean done() {
                return message.equals(alert());
            }
        });
    }

    /** Waits for the account-select page and its sub-account list. */
    void awaitSubAccounts(final int count) throws InterruptedException {
        await(new Check() {
            public boolean done() {
                GridView grid = (GridView) view("game_select_subaccount_gv");
                // The count must match exactly; login passes the server's sub-account count plus
                // one.
                return grid != null && grid.getCount() == count;
            }
        });
    }

    View view(String id) {
        // Looks only in the controller's main dialog and returns null when the current page lacks
        // the id.
        return controller.mainDialog.findViewById(ResUtil.getId("id", id));
    }

    String text(String id) {
        return ((TextView) view(id)).getText().toString();
    }

    void type(String id, String text) {
        ((EditText) view(id)).setText(text);
    }

    void click(String id) {
        // performClick returns false when the view has no click listener, which fails the
        // assertion; idle then runs what the click posted.
        assertTrue(id, view(id).performClick());
        idle();
    }

    static String alert() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Null when no alert dialog has been shown yet.
        return dialog == null ? null : shadowOf(dialog).getMessage().toString();
    }

    static boolean toasted(String text) {
        // Runs the looper first so a toast posted by earlier work is shown before its message view
        // text is matched.
        idle();
        return ShadowToast.showedCustomToast(text, android.R.id.message);
    }

    /** Stores a signed-in test01 as login does; fields is more JSON of UserBean. */
    void signIn(String fields) {
        // Fields are joined after userID with a comma, so they must be bare JSON members:
        // "subAccountId":1 gives {"userID":"<id>","subAccountId":1}.
        AccountManager.instance.saveUserBean(new Gson().fromJson("{\"userID\":\"" + server.account("test01").id
                + "\"," + fields + "}", UserBean.class));
    }

    /** Logs in through the login form, as the user does, and waits for the account-select page. */
    void login(String account, String password) throws InterruptedException {
        controller.showLogin();
        type("et_account", account);
        type("et_password", password);
        click("btn_login");
        // The select page lists the account's sub-accounts plus one more entry.
        awaitSubAccounts(server.account(account).subs.size() + 1);
    }
}
