package com.meltaza.account;

import android.app.Activity;
import android.content.Intent;

import com.meltaza.R;
import com.meltaza.global.ApplicationGlobal;
import com.meltaza._ui.p_center.BindAccount;
import com.meltaza._ui.p_center.BindOldAccount;
import com.meltaza._ui.p_center.Login;
import com.meltaza._ui.sysmain.SysmainActivity;
import com.meltaza.app.MMBApplication;
import com.meltaza.jbean.thridpartlogin.ThirdPlatformResultBean;
import com.meltaza.network.InterfaceURL;
import com.meltaza.network.JsonBeanRequest;
import com.meltaza.wxapi.WXEntryActivity;

import org.junit.After;
import org.junit.Test;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Password login, WeChat sign-in (denied) and QQ sign-in, binding an identity to an old account. */
public class LoginTest extends AccountCase {

    @After
    public void signOutOfQq() {
        // System properties last for the whole JVM, so a value set by one test would make QQ
        // sign-in succeed in later tests of the run that expect it to fail.
        System.clearProperty("meltaza.qq");
    }

    @Test
    public void passwordLoginFetchesATokenStoresTheMemberAndOpensTheMainScreen() {
        Login login = start(Login.class, intent(Login.class));
        // freshApp cleared the SystemInfo singleton, so no token is stored before the login.
        assertEquals("", info().getToken());
        type(login, R.id.login_username, "shop01");
        type(login, R.id.login_password, "abc123");
        click(login, R.id.login_loginBtn);
        // The login answer arrives through Volley on the main looper, and the screen finishes once
        // it has been handled.
        waitFor(login::isFinishing);

        next(SysmainActivity.class);
        assertEquals(Login.LOGIN_SUCCESS_CODE, shadowOf(login).getResultCode());
        // The stored token must be one the server handed out, not one made up on the device.
        assertTrue(server().tokens.containsKey(info().getToken()));
        assertEquals("1001", info().getMemberid());
        assertEquals("1001", info().getAdminMemberid());
        assertEquals("shop01", info().getAccount());
        assertEquals("13800000001", info().getPhone());
        assertEquals(ApplicationGlobal.appUrl + "images/avatar1001.png", info().getUserPic());
        // requests from another device are now answered "500" (logged in elsewhere)
        assertEquals(MMBApplication.getInstance().imei, server().members.get("1001").imei);
        // the chat service logs this IM user in
        assertTrue(new com.meltaza.db.IMUserDao(login).IsInLocalDB("shop01"));
    }

    @Test
    public void emptyFieldsAndAWrongPasswordLeaveTheUserLoggedOut() {
        Login login = start(Login.class, intent(Login.class));
        type(login, R.id.login_username, "shop01");
        click(login, R.id.login_loginBtn);
        // The password field is still empty, so the screen refuses without asking the server.
        waitForToast("帐号或密码不能为空");

        type(login, R.id.login_password, "abc1234");
        click(login, R.id.login_loginBtn);
        // The password is one character off from the seeded one, so the server rejects it.
        waitForToast("您输入的密码和账户名不匹配，请重新输入");
        assertFalse(login.isFinishing());
        assertFalse(info().isLogin());

        // the phone number is a user name too
        type(login, R.id.login_username, "13800000001");
        type(login, R.id.login_password, "abc123");
        click(login, R.id.login_loginBtn);
        waitFor(login::isFinishing);
        assertEquals("1001", info().getMemberid());
    }

    @Test
    public void weChatAndQqSignInAreDeniedAndTheUserStaysOnLogin() {
        Login login = start(Login.class, intent(Login.class));
        click(login, R.id.wechat_login);
        // The denial toast is already shown once the WeChat entry screen has been created, and
        // that screen finishes at once.
        Activity weChat = startNext(WXEntryActivity.class);
        assertEquals("微信授权被拒绝", toast());
        assertTrue(weChat.isFinishing());

        click(login, R.id.qq_login);
        // No meltaza.qq identity is set in this test, so QQ sign-in fails.
        waitForToast("QQ登录失败，请重试");
        assertFalse(login.isFinishing());
        assertFalse(info().isLogin());
    }

    @Test
    public void qqSignInOpensBindAccountForANewIdentityAndLogsABoundOneIn() {
        // The user is logged out, so the token is created here as the app's start would have
        // fetched it.
        haveToken();
        System.setProperty("meltaza.qq", "qq-openid-9001=小王");
        Login login = start(Login.class, intent(Login.class));
        click(login, R.id.qq_login);
        // peek leaves the intent queued, so startNext can still take it and check it.
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        BindAccount bind = startNext(BindAccount.class);
        assertEquals("亲爱的QQ用户：小王", text(bind, R.id.bind_account_name));
        // Because no member is bound to identity 9001 yet, Login sent the user to BindAccount.
        assertNull(accounts().platforms.get("9001").memberId);

        // Binding the identity in the seed directly makes the second QQ click log member 1002 in.
        accounts().platforms.get("9001").memberId = "1002";
        click(login, R.id.qq_login);
        waitFor(login::isFinishing);
        next(SysmainActivity.class); // opened on its own, Login leads to the main screen
        assertEquals(Login.LOGIN_SUCCESS_CODE, shadowOf(login).getResultCode());
        assertEquals("1002", info().getMemberid());
    }

    @Test
    public void bindingAnIdentityToAnOldAccountLogsTheMemberIn() {
        haveToken();
        // The same server call Login makes, done directly, provides the platform info that
        // BindAccount needs.
        ThirdPlatformResultBean qq = thirdPlatformLogin("qq-openid-9001");
        assertNull(qq.getSsoMember());
        // as Login starts it when no member is bound to the identity yet
        Intent toBind = intent(BindAccount.class).putExtra("platForm", qq.getPlatFormInfo()).putExtra("platFormType", 1);
        BindAccount bind = start(BindAccount.class, toBind);
        assertEquals("亲爱的QQ用户：小王", text(bind, R.id.bind_account_name));

        click(bind, R.id.bind_account_login);
        Intent toOld = next(BindOldAccount.class);
        BindOldAccount old = start(BindOldAccount.class, toOld);
        type(old, R.id.login_username, "shop01");
        type(old, R.id.login_password, "abc12");
        click(old, R.id.login_loginBtn);
        waitForToast("用户名或密码错误");
        // The failed attempt must leave the identity unbound.
        assertNull(accounts().platforms.get("9001").memberId);

        type(old, R.id.login_password, "abc123");
        click(old, R.id.login_loginBtn);
        waitFor(old::isFinishing);
        assertEquals("关联成功", toast());
        assertEquals("1001", accounts().platforms.get("9001").memberId);

        // The old-account screen's result is handed back to BindAccount as if that screen had
        // returned, and BindAccount then finishes.
        shadowOf(bind).receiveResult(toOld, 5, shadowOf(old).getResultIntent());
        assertTrue(bind.isFinishing());
        Login login = start(Login.class, intent(Login.class));
        // BindAccount's result code and intent reach a fresh Login as its activity result, and
        // that is what logs the bound member in.
        shadowOf(login).callOnActivityResult(3, shadowOf(bind).getResultCode(), shadowOf(bind).getResultIntent());
        assertTrue(login.isFinishing());
        next(SysmainActivity.class);
        assertEquals("1001", info().getMemberid());
        assertEquals("shop01", info().getAccount());
        // Asked again, the server now answers with the member bound to the identity.
        assertEquals("1001", thirdPlatformLogin("qq-openid-9001").getSsoMember().getMemberId().toString());
    }

    /** What Login asks the shop server once QQ has handed it the identity. */
    private static ThirdPlatformResultBean thirdPlatformLogin(String openId) {
        Map<String, String> params = new HashMap<>();
        params.put("openId", openId);
        params.put("platForm", "1");
        params.put("nickName", "小王");
        params.put("headImg", "images/qq9001.png");
        // Both the success and the error listener add to this list, so an error answer makes the
        // cast below fail the test.
        List<Object> answers = new ArrayList<>();
        MMBApplication.getInstance().addToRequestQueue(new JsonBeanRequest<>(InterfaceURL.thirdPlatformLogin,
                params, ThirdPlatformResultBean.class, answers::add, answers::add), "");
        waitFor(() -> !answers.isEmpty());
        return (ThirdPlatformResultBean) answers.get(0);
    }
}
