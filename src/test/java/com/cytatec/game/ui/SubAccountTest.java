/*
 * Tests the sub-account grid shown after a password login: adding a sub-account, renaming it, and
 * logging in as it. The server, login, type, click, toasted, idle and await helpers come from
 * DialogTestBase. Grid cells are read and tapped by rebuilding their views from the adapter.
 * Server-side account data is changed before the login to steer the replies.
 */
package com.cytatec.game.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.cytatec.game.Itallowsyoutocpe.AccountManager;
import com.cytatec.game.bean.SubAccountInfoBean;
import com.cytatec.game.util.ResUtil;
import com.cytatec.game.floatingview.FloatingViewManager;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SubAccountTest extends DialogTestBase {

    private GridView grid() {
        return (GridView) view("game_select_subaccount_gv");
    }

    /**
     * Builds the cell with a null convertView so it shows the adapter's current data, then reads
     * the account-name TextView that ResUtil resolves by name.
     */
    private String item(int position) {
        View row = grid().getAdapter().getView(position, null, grid());
        return ((TextView) row.findViewById(ResUtil.getId("id", "tv_game_subaccount_account"))).getText().toString();
    }

    private void tap(int position) {
        ListAdapter adapter = grid().getAdapter();
        // The clicked view is a fresh cell and the id is 0. idle() then runs whatever the click
        // posted to the main looper.
        grid().performItemClick(adapter.getView(position, null, grid()), position, 0);
        idle();
    }

    @Test
    public void createRenameAndLogInWithSubAccount() throws Exception {
        server.account("test01").realName = "张三";
        login("test01", "123456");
        assertEquals(View.VISIBLE, view("game_select_subaccount_layout").getVisibility());
        // Before anything is created the grid has two cells, and the add entry is the last one.
        assertEquals(2, grid().getCount());
        assertEquals("添加", item(1));

        tap(1);
        assertEquals(View.VISIBLE, view("ll_create_subaccount").getVisibility());
        // A one-character nickname is rejected on the client. The toast appears and no
        // subaccount/create request reaches the server.
        type("et_account_name", "a");
        click("tv_subaccount_create");
        assertTrue(toasted("请输入正确的小号昵称"));
        assertFalse(server.requests.contains("subaccount/create"));
        type("et_account_name", "新小号");
        click("tv_subaccount_create");
        // After a create, the new sub-account takes position 1 and the add entry moves to the end,
        // giving three cells.
        awaitSubAccounts(3);
        assertEquals("新小号", item(1));
        assertEquals("添加", item(2));
        SubAccountConfirmListener create = (SubAccountConfirmListener) shadowOf(view("tv_subaccount_create")).getOnClickListener();
        // Feeds the refresh-after-create callback chain a reply that has a code but no list. The
        // grid must keep its three cells.
        new SubAccountListRefreshCallback(new SubAccountCreateCallback(create)).onSuccess(new Gson().fromJson("{\"code\":1}", SubAccountInfoBean.class));
        assertEquals(3, grid().getCount());

        tap(0);
        click("tv_subaccount_changename");
        assertEquals("修改昵称", text("tv_create_remind"));
        type("et_account_name", "改名");
        click("tv_subaccount_create");
        // Renaming replaces the name in cell 0 once the server replies, so the test polls instead
        // of asserting straight away.
        await(new Check() {
            public boolean done() {
                return item(0).equals("改名");
            }
        });

        tap(0);
        click("tv_subaccount_login");
        awaitCall("loginSuccess");
        // The sub-account logged into is the first one the server holds for test01. The token the
        // server issues is "subtoken" plus that sub-account's id.
        int subId = server.account("test01").subs.get(0).id;
        assertEquals("subtoken" + subId, loginBean.token);
        assertEquals(subId, AccountManager.instance.getUserBean().getSubAccountId());
        assertTrue(AccountManager.instance.loggedIn);
        // After a successful sub-account login the main dialog is closed and the float ball is
        // visible.
        assertFalse(controller.mainDialog.isShowing());
        assertEquals(View.VISIBLE, FloatingViewManager.getInstance().floatingView.getVisibility());
    }
}
