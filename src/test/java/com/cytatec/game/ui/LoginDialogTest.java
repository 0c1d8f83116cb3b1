/*
 * Covers the login dialog's flows against the server: account login with its local checks,
 * automatic login from a saved account, quick and phone registration, password reset by phone, and
 * the real-name form after login. Each test drives views by resource name, then checks the
 * requests the server saw and the data it and the preferences hold.
 */
package com.cytatec.game.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytatec.game.Itallowsyoutocpe.AccountManager;
import com.cytatec.game.Itallowsyoutocpe.PrefsUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class LoginDialogTest extends DialogTestBase {

    private String savedAccount() {
        // The saved account name, or empty when none is stored.
        return PrefsUtil.getString(AccountManager.instance.accountKey, "");
    }

    @Test
    public void accountLogin() throws Exception {
        controller.showLogin();
        assertTrue(controller.mainDialog.isShowing());
        click("btn_login");
        // Empty fields are refused with an alert before any request is sent.
        assertEquals("请输入账号", alert());
        type("et_account", "test01");
        click("btn_login");
        assertEquals("请输入密码", alert());
        assertFalse(server.requests.contains("user/login"));

        type("et_password", "wrong");
        click("btn_login");
        // A wrong password reaches the server; its refusal arrives as both the loginFail callback
        // and an alert.
        awaitCall("loginFail:账号或密码错误");
        assertEquals("账号或密码错误", alert());

        type("et_password", "123456");
        click("btn_login");
        // test01 has one sub-account, so the grid holds two entries.
        awaitSubAccounts(2);
        // test01 has no real name yet: the real-name form comes first
        assertEquals(View.VISIBLE, view("ll_user_realname_auth").getVisibility());
        assertEquals(View.GONE, view("game_select_subaccount_layout").getVisibility());
        assertEquals("test01", savedAccount());
        assertEquals("" + server.account("test01").id, AccountManager.instance.getUserBean().getUserID());
        // Login alone does not call loginSuccess, so calls still holds only the earlier failure.
        assertEquals("[loginFail:账号或密码错误]", calls.toString());
    }

    @Test
    public void autoLoginWithSavedAccount() throws Exception {
        // A stored account makes showLogin log in at once without showing the form.
        AccountManager.instance.saveAccount("test01", "123456");
        controller.showLogin();
        awaitSubAccounts(2);
        assertEquals("test01", server.last("user/login").get("account"));
        // No login button means the form was never shown.
        assertNull(view("btn_login"));
    }

    @Test
    public void refusedAutoLoginShowsFormOnce() throws Exception {
        // With a saved wrong password, the form appears after a single refused attempt.
        AccountManager.instance.saveAccount("test01", "wrong");
        controller.showLogin();
        await(new Check() {
            public boolean done() {
                return view("btn_login") != null;
            }
        });
        assertEquals("[loginFail:账号或密码错误]", calls.toString());
        // Exactly one login request shows the refusal is not retried.
        assertEquals(1, Collections.frequency(new ArrayList<>(server.requests), "user/login"));
    }

    @Test
    public void quickRegister() throws Exception {
        controller.showLogin();
        click("tv_quick_registration");
        assertEquals("快速平台账号注册", text("tv_title"));
        TextView protocol = (TextView) view("tv_protocol");
        ClickableSpan[] spans = ((Spanned) protocol.getText()).getSpans(0, protocol.length(), ClickableSpan.class);
        // The agreement text holds two links; the second starts a VIEW intent for an https page.
        assertEquals(2, spans.length);
        spans[1].onClick(protocol);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertTrue(intent.getDataString().startsWith("https://"));

        final ImageView captcha = (ImageView) view("iv_verification_code");
        await(new Check() {
            public boolean done() {
                // The captcha image loads asynchronously, so the test waits for its drawable.
                return captcha.getDrawable() != null;
            }
        });
        assertEquals("captcha1", DialogController.captchaKey);
        type("et_image_verification_code", "x");
        // Tapping the image fetches a new captcha and clears the typed answer, moving the key to
        // captcha2.
        click("iv_verification_code");
        awaitText("et_image_verification_code", "");
        assertEquals("captcha2", DialogController.captchaKey);

        type("et_account", "newuser1");
        type("et_password", "abc123");
        type("et_image_verification_code", "abcd");
        click("btn_login");
        // Registration is refused locally until the agreement box is checked.
        assertEquals("请先阅读并同意注册协议和隐私政策", alert());
        assertFalse(server.requests.contains("user/register"));
        ((CheckBox) view("checkbox_registration_protocol")).setChecked(true);
        click("btn_login");
        // A new account has no sub-accounts, so the grid holds one entry.
        awaitSubAccounts(1);
        // The register request carries the most recent captcha key.
        assertEquals("captcha2", server.last("user/register").get("verifycodekey"));
        assertEquals("abc123", server.account("newuser1").password);
        assertEquals("newuser1", savedAccount());
    }

    @Test
    public void phoneRegister() throws Exception {
        controller.showLogin();
        click("tv_quick_registration");
        // The phone form reuses the quick form's ids, with btn_login submitting the registration.
        click("iv_phone");
        assertEquals("手机注册", text("tv_title"));
        type("et_account", "13900000000");
        click("tv_get_verification_code");
        assertFalse(view("tv_get_verification_code").isEnabled());
        // While the countdown runs, the button label ends with the retry suffix.
        assertTrue(text("tv_get_verification_code").endsWith("秒后重新获取"));
        awaitAlert("验证码已发送");
        assertEquals("13900000000", server.last("user/sendCode").get("phone"));

        type("et_verification_code", "1234");
        type("et_set_password", "abc123");
        ((CheckBox) view("checkbox_registration_protocol")).setChecked(true);
        click("btn_login");
        awaitSubAccounts(1);
        assertEquals("abc123", server.account("13900000000").password);
        assertEquals("13900000000", savedAccount());
    }

    @Test
    public void forgottenPassword() throws Exception {
        controller.showLogin();
        // The account is typed before tapping forget password because the recovery page shows that
        // account's bound phone.
        type("et_account", "test01");
        click("tv_forget_password");
        awaitText("tv_top_title", "选择找回方式");
        assertEquals("13800000000", text("tv_binding_phone"));
        click("ll_phone");
        // btn_login moves forward on each page; fl_back returns to the choice page.
        click("btn_login");
        assertEquals("重置密码", text("tv_top_title"));
        click("fl_back");
        assertEquals("选择找回方式", text("tv_top_title"));
        click("btn_login");

        click("tv_get_verification_code");
        assertFalse(view("tv_get_verification_code").isEnabled());
        awaitAlert("验证码已发送");
        assertEquals("0", server.last("user/sendCode").get("codeType"));
        // On the reset page, et_account and et_password hold the new password and its repeat.
        type("et_account", "abc123");
        type("et_password", "abc124");
        type("et_verification_code", "1234");
        click("btn_login");
        // Mismatched passwords are refused locally, with no reset request.
        assertEquals("两次密码输入不一致", alert());
        assertFalse(server.requests.contains("user/resetPassword"));
        type("et_password", "abc123");
        click("btn_login");
        await(new Check() {
            public boolean done() {
                // A successful reset closes the whole dialog.
                return !controller.mainDialog.isShowing();
            }
        });
        assertEquals("abc123", server.account("test01").password);
    }

    @Test
    public void realNameFormAtLogin() throws Exception {
        login("test01", "123456");
        type("et_game_user_real_name", "张三");
        type("et_game_user_id_card", "110101199001011234");
        click("game_auth_certain");
        await(new Check() {
            public boolean done() {
                return view("ll_user_realname_auth").getVisibility() == View.GONE;
            }
        });
        // Confirming hides the form and reveals the sub-account page; the name is saved on the
        // server and in the local user.
        assertEquals(View.VISIBLE, view("game_select_subaccount_layout").getVisibility());
        assertEquals("张三", server.account("test01").realName);
        assertEquals("张三", AccountManager.instance.getUserBean().getRealName());
    }
}
