/*
 * Walks account closing end to end. A signed-in user with a bound phone opens the close dialog,
 * which is prefilled with that phone, sends a code, and is stopped locally twice. After the
 * account is closed, the game gets logout, the server drops the account, the stored user ID is
 * emptied, the ball hides and the dialog closes.
 */
package com.cytatec.game.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.CheckBox;

import com.cytatec.game.Itallowsyoutocpe.AccountManager;
import com.cytatec.game.floatingview.FloatingViewManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DestroyAccountTest extends DialogTestBase {

    @Test
    public void closeAccount() throws Exception {
        signIn("\"phoneNum\":\"13800000000\"");
        // signIn only stores the user; the logged-in flag must also be set for the ball to show.
        AccountManager.instance.loggedIn = true;
        gameUi.showFloatView();
        idle();
        assertEquals(View.VISIBLE, FloatingViewManager.getInstance().floatingView.getVisibility());
        controller.showDestroyAccountDialog("13800000000");
        assertEquals("13800000000", text("et_account"));
        click("tv_get_verification_code");
        // The button is disabled at once, before the server reply arrives.
        assertFalse(view("tv_get_verification_code").isEnabled());
        awaitAlert("验证码已发送");
        assertEquals("13800000000", server.last("user/sendCode").get("phone"));

        click("btn_destory_account");
        // With neither agreement nor code given, the agreement check answers first.
        assertTrue(toasted("请先阅读并同意注销协议"));
        ((CheckBox) view("checkbox_registration_protocol")).setChecked(true);
        click("btn_destory_account");
        assertTrue(toasted("请输入验证码"));
        assertFalse(server.requests.contains("user/destroy"));

        type("et_verification_code", "1234");
        click("btn_destory_account");
        awaitCall("logout");
        assertNull(server.account("test01"));
        assertEquals("[logout]", calls.toString());
        assertEquals("", AccountManager.instance.getUserBean().getUserID());
        assertEquals(View.GONE, FloatingViewManager.getInstance().floatingView.getVisibility());
        assertFalse(controller.mainDialog.isShowing());
    }
}
