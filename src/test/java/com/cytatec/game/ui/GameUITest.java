/*
 * Drives GameUI through its public calls, as a game would, and checks the server requests,
 * listener callbacks, login state and floating ball that follow. Views are looked up in whichever
 * dialog is newest. The user center window is reached by tapping the ball and reading GameUI's
 * private mGameView field by reflection.
 */
package com.cytatec.game.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.cytatec.game.GameUI;
import com.cytatec.game.Itallowsyoutocpe.AccountManager;
import com.cytatec.game.bean.UserBean;
import com.cytatec.game.floatingview.FloatingViewManager;
import com.cytatec.game.util.ResUtil;
import com.cytatec.game.utils.ConfigManager;
import com.cytatec.game.view.GameView;
import com.cytatec.game.view.UserCenterWindow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;

/** Calls GameUI as a game does, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class GameUITest extends DialogTestBase {

    private static View find(String id) {
        // Searches the newest dialog of any kind, not only the controller's main dialog.
        return ShadowDialog.getLatestDialog().findViewById(ResUtil.getId("id", id));
    }

    private static int ball() {
        return FloatingViewManager.getInstance().floatingView.getVisibility();
    }

    private static Object field(Object owner, String name) throws Exception {
        // getDeclaredField sees only fields declared on the owner's own class, not inherited ones.
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    /** Opens the user center with a tap on the ball and returns its window. */
    private UserCenterWindow openUserCenter() throws Exception {
        assertTrue(FloatingViewManager.getInstance().floatingView.performClick());
        idle();
        UserCenterWindow window = ((GameView) field(gameUi, "mGameView")).userCenterWindow;
        assertTrue(window.popupWindow.isShowing());
        return window;
    }

    @Test
    public void startSendsEncryptedKeyAndKeepsConfig() throws Exception {
        // Starting from an empty config means the qq value can only come from the init reply.
        ConfigManager.parseInitData("{}");
        new GameUI(activity, listener);
        await(new Check() {
            public boolean done() {
                return "800012345".equals(ConfigManager.getString("qq"));
            }
        });
        // Only the key's presence is checked, not its value.
        assertFalse(server.last("sdk/init").get("key").isEmpty());
        // No login has happened, so the ball stays hidden.
        assertEquals(View.GONE, ball());
    }

    @Test
    public void loginStateFollowsLoginAndLogout() throws Exception {
        // A real name on the account skips the real-name form, so the select page comes straight
        // after login.
        server.account("test01").realName = "张三";
        gameUi.showLogin();
        ((EditText) find("et_account")).setText("test01");
        ((EditText) find("et_password")).setText("123456");
        find("btn_login").performClick();
        await(new Check() {
            public boolean done() {
                GridView grid = (GridView) find("game_select_subaccount_gv");
                return grid != null && grid.getCount() == 2;
            }
        });
        // Login state stays false until a sub-account is chosen and entered.
        assertFalse(gameUi.getLoginState());
        GridView grid = (GridView) find("game_select_subaccount_gv");
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        find("tv_subaccount_login").performClick();
        awaitCall("loginSuccess");
        assertTrue(gameUi.getLoginState());
        assertEquals(View.VISIBLE, ball());

        gameUi.logout();
        awaitCall("logout");
        assertFalse(gameUi.getLoginState());
        assertEquals(View.GONE, ball());
        assertEquals("", AccountManager.instance.getUserBean().getUserID());
    }

    @Test
    public void logoutRefusedShowsServerMessage() throws Exception {
        // A user ID the server refuses; the toast shows its message and the local login state is
        // kept.
        AccountManager.instance.saveUserBean(new UserBean("999"));
        AccountManager.instance.loggedIn = true;
        gameUi.logout();
        await(new Check() {
            public boolean done() {
                return toasted("用户不存在");
            }
        });
        assertTrue(gameUi.getLoginState());
        assertFalse(calls.contains("logout"));
    }

    @Test
    public void showPayLoggedOutOpensLoginAndLoggedInFillsDefaults() throws Exception {
        AccountManager.instance.logout();
        gameUi.showPay("600", "60钻石", "desc", "600", "", "", "", "", "", "", "", "");
        // Logged out, showPay opens the login form instead and requests no pay style.
        assertNotNull(find("et_account"));
        assertFalse(server.requests.contains("pay/style"));

        signIn("\"subAccountId\":1,\"isCoupon\":0");
        // Remembers the login dialog, so the wait below ends only when a newer dialog opens.
        final Dialog login = ShadowDialog.getLatestDialog();
        gameUi.showPay("600", "60钻石", "desc", "600", "", "", "", "", "", "", "", "");
        await(new Check() {
            public boolean done() {
                return ShadowDialog.getLatestDialog() != login;
            }
        });
        assertTrue(server.requests.contains("pay/style"));
        // Amounts are in fen: 600 shows as ￥6.0.
        assertEquals("￥6.0", ((TextView) find("tv_money")).getText().toString());
    }

    @Test
    public void setRoleInfoTellsTheGame() throws Exception {
        signIn("\"subAccountId\":1");
        gameUi.setRoleInfo("s1", "一区", "勇者", "10", "r1");
        awaitCall("setRoleInfoSuccess");
        assertEquals("勇者", server.last("user/roleInfo").get("roleName"));
    }

    @Test
    public void ballShowsOnlyWhenLoggedInAndOpensUserCenter() throws Exception {
        // the user center's unread dot wobbles forever: frames run only when the clock moves
        ShadowChoreographer.setPaused(true);
        gameUi.showFloatView();
        idle();
        // Without a login, showFloatView leaves the ball hidden.
        assertEquals(View.GONE, ball());
        signIn("\"subAccountId\":1,\"phoneNum\":\"\"");
        AccountManager.instance.loggedIn = true;
        gameUi.showFloatView();
        idle();
        assertEquals(View.VISIBLE, ball());

        UserCenterWindow window = openUserCenter();
        window.accountView.findView(ResUtil.getId("id", "game_account_destroy")).performClick();
        // With an empty phone number, closing the account first asks for a bound phone.
        assertTrue(toasted("请先绑定手机号码"));
        gameUi.hideFloatView();
        assertEquals(View.GONE, ball());

        signIn("\"subAccountId\":1,\"phoneNum\":\"13800000000\"");
        // Once a phone is stored, the same tap opens the close dialog prefilled with it.
        openUserCenter().accountView.findView(ResUtil.getId("id", "game_account_destroy")).performClick();
        assertEquals("13800000000", ((TextView) find("et_account")).getText().toString());
    }

    @Test
    @Config(qualifiers = "440dpi")
    public void dip2pxRoundsToNearestPixel() {
        // 440 dpi is a density of 2.75, so 10 dp is 27.5 px, which rounds to 28; truncating would
        // give 27.
        assertEquals(28, GameUI.dip2px(activity, 10f));
    }
}
