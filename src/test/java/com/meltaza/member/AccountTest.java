/*
 * Drives the account-security and account-switch screens against the shop server, using the
 * MemberScreens helpers member(), row, pick, text, answer and toastSays. A switch goes through a
 * town list, then a customer list, then a confirm dialog. After it, SystemInfo holds the
 * customer's member id and account while the salesman stays as the real user and admin. Phone
 * binding is checked through code sending, the resend countdown, a number already in use and a
 * wrong code before it succeeds.
 */
package com.meltaza.member;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.meltaza.R;
import com.meltaza._ui.p_center.ChangeAccountActivity;
import com.meltaza._ui.p_center.ChangeAccoutTFragment;
import com.meltaza._ui.p_center.account.P_Center_Account;
import com.meltaza._ui.p_center.account.P_Center_BindPhone_modify;
import com.meltaza._ui.p_center.account.P_Center_BindPhone_new;
import com.meltaza.app.MMBApplication;
import com.meltaza.base.SystemInfo;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import shopserver.Accounts;
import shopserver.ShopServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Binding or changing the phone from 账户安全, and a salesman switching to a customer's account. */
public class AccountTest extends MemberScreens {

    /** The list of the fragment on top of the account-switch screen once it is a customer list or not,
     * and has this many rows (its header and footer rows count). */
    private static ListView shown(ChangeAccountActivity a, boolean customers, int rows) {
        // A one-element array lets the lambda, which cannot assign a local, hand out the list it
        // found.
        ListView[] list = new ListView[1];
        waitFor(() -> {
            List<Fragment> f = a.getSupportFragmentManager().getFragments();
            // Only the top fragment counts; the towns stay underneath while the customer list is
            // shown, which is why back returns to them.
            Fragment top = f.get(f.size() - 1);
            // Null until the fragment's view exists; waitFor keeps retrying until it does.
            list[0] = top.getView() == null ? null : top.getView().findViewById(R.id.changeaccounttonwn_list);
            return (top instanceof ChangeAccoutTFragment) == customers && list[0] != null
                    && list[0].getAdapter() != null && list[0].getAdapter().getCount() == rows;
        });
        return list[0];
    }

    @Test
    public void aSalesmanPicksATownAndACustomerAndIsThenLoggedInAsTheCustomer() {
        // Member 2001 is the salesman.
        logIn("2001");
        SystemInfo info = SystemInfo.getInstance(MMBApplication.getInstance());
        info.setAdminMemberid("2001"); // as Login stores a login
        info.setLoginName("sales01");
        ChangeAccountActivity a = start(ChangeAccountActivity.class, new Intent());
        // Four rows: the header, 天平路街道, 五山街道 and the footer.
        ListView towns = shown(a, false, 4);
        assertEquals("天平路街道", text(row(towns, 1), R.id.town_name));
        assertEquals("五山街道", text(row(towns, 2), R.id.town_name));
        // Row 1 is the first town after the header.
        pick(towns, 1);
        ListView customers = shown(a, true, 4);
        assertEquals("cust01/13900000002", text(row(customers, 1), R.id.user_name) + "/" + text(row(customers, 1), R.id.user_phone));
        pick(customers, 2);
        // answer(true) confirms the dialog; its result here is the title and message joined by a
        // slash.
        assertEquals("账号切换确认/确定切换到【cust02 cust02 13900000003】这个账号吗?", answer(true));
        waitFor(a::isFinishing);
        // The member id and account become the customer's (2003, cust02), while the real user name
        // and admin id stay the salesman's (sales01, 2001), with type 1.
        assertEquals("2003/cust02/sales01/2001/1", info.getMemberid() + "/" + info.getAccount() + "/"
                + info.getrealUserName() + "/" + info.getAdminMemberid() + "/" + info.getType());
        // The switch also stores this device's imei on the customer's server record.
        assertEquals(MMBApplication.getInstance().imei, server().members.get("2003").imei);

        // switched, the salesman's towns are still the ones listed; back leaves a customer list for the towns
        ChangeAccountActivity again = start(ChangeAccountActivity.class, new Intent());
        // Row 2 is 五山街道, whose only customer is cust02, so its list has three rows.
        pick(shown(again, false, 4), 2);
        assertEquals("cust02", text(row(shown(again, true, 3), 1), R.id.user_name));
        // Back from the customer list returns to the towns instead of finishing the screen.
        again.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        shown(again, false, 4);
        assertTrue(!again.isFinishing());
    }

    @Test
    public void aMemberWithoutTownsSeesTheEmptyView() {
        // A plain member has no towns, so the empty view shows and the list is gone.
        member();
        ChangeAccountActivity a = start(ChangeAccountActivity.class, new Intent());
        waitFor(() -> a.findViewById(R.id.p_center_b2b_orderlist_noValue).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, a.findViewById(R.id.changeaccounttonwn_list).getVisibility());
    }

    @Test
    public void aPhoneIsBoundWithTheCodeSentToItAndShownWhenChangingIt() {
        ShopServer.Member m = member();
        P_Center_Account account = start(P_Center_Account.class, new Intent());
        account.findViewById(R.id.account_safe_new_bindphone).performClick();
        Intent next = nextStarted();
        assertEquals(P_Center_BindPhone_new.class.getName(), next.getComponent().getClassName());
        P_Center_BindPhone_new b = start(P_Center_BindPhone_new.class, next);
        EditText phone = b.findViewById(R.id.bindphone_phone);
        EditText code = b.findViewById(R.id.bindphone_authCode);

        phone.setText("13800000001"); // member 1001's phone
        // Sending a code works even for a number already bound; only confirming rejects it.
        b.findViewById(R.id.bindphone_getAuthCode).performClick();
        toastSays("验证码已发送");
        code.setText(Accounts.of(server()).codes.get("13800000001"));
        b.findViewById(R.id.bindphone_confirm).performClick();
        toastSays("该手机号已绑定其他账户");

        phone.setText("13811112222");
        ShadowToast.reset();
        // 61 seconds pass so the first send's wait has run out and the button can send again.
        advance(61000);
        b.findViewById(R.id.bindphone_getAuthCode).performClick();
        toastSays("验证码已发送");
        // After a send the button counts down once per second, 60 then 59.
        assertEquals("请等待60秒", text(b, R.id.bindphone_getAuthCode));
        advance(1000);
        assertEquals("请等待59秒", text(b, R.id.bindphone_getAuthCode));
        String sent = Accounts.of(server()).codes.get("13811112222");
        // A code that is certain to differ from the one sent.
        code.setText(sent.equals("000000") ? "111111" : "000000");
        b.findViewById(R.id.bindphone_confirm).performClick();
        toastSays("验证码错误");
        code.setText(sent);
        b.findViewById(R.id.bindphone_confirm).performClick();
        toastSays("手机绑定成功");
        assertTrue(b.isFinishing());
        // Success updates both the server member and the local SystemInfo.
        assertEquals("13811112222", m.phone);
        assertEquals("13811112222", SystemInfo.getInstance(b).getPhone());

        account.findViewById(R.id.account_safe_modify_bindphone).performClick();
        P_Center_BindPhone_modify modify = start(P_Center_BindPhone_modify.class, nextStarted());
        assertEquals("修改绑定手机", text(modify, R.id.header_name));
        // The modify screen shows the newly bound number as the current one.
        assertEquals("13811112222", text(modify, R.id.bindphone_current));
    }
}
