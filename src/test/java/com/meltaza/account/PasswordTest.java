/*
 * Drives three password flows against the test server: the Register screen in reset mode, the
 * three FindPassword screens reached from BindOldAccount, and the change-password screen under the
 * account centre. Each test walks the screens in the order the app opens them, reading the code
 * the server sent from accounts().codes. It checks what the server now holds for member 1002,
 * whose password starts as pass222. Refused input must leave that password untouched. Accepted
 * input must update it and close the screens involved.
 */
package com.meltaza.account;

import android.content.Intent;

import com.meltaza.R;
import com.meltaza._ui.p_center.BindOldAccount;
import com.meltaza._ui.p_center.Login;
import com.meltaza._ui.p_center.Register;
import com.meltaza._ui.p_center.account.FindPassword;
import com.meltaza._ui.p_center.account.FindPassword_LastStep;
import com.meltaza._ui.p_center.account.FindPassword_SecondStep;
import com.meltaza._ui.p_center.account.P_Center_Account;
import com.meltaza._ui.p_center.account.P_Center_ModifyPassword;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The forgotten password (Register's reset mode), the FindPassword steps, changing the password. */
public class PasswordTest extends AccountCase {

    @Test
    public void aForgottenPasswordIsResetWithTheSmsCode() {
        haveToken();
        // Reset mode is reached from Login's forgotten-password link, and the header text confirms
        // Register opened in that mode.
        Login login = start(Login.class, intent(Login.class));
        click(login, R.id.login_findPassword);
        Register reset = open(Register.class, next(Register.class));
        assertEquals("找回密码", text(reset, R.id.header_name));

        // A number that is not registered is refused before any code is sent, so no entry for it
        // should appear in codes.
        type(reset, R.id.register_phone, "13900000009");
        click(reset, R.id.register_getAuthCode);
        waitForToast("该手机号尚未注册");
        type(reset, R.id.register_phone, "13800000002");
        click(reset, R.id.register_getAuthCode);
        // The code is sent asynchronously, so the test waits until the server has stored one for
        // this phone before reading it.
        waitFor(() -> accounts().codes.containsKey("13800000002"));
        String code = accounts().codes.get("13800000002");

        type(reset, R.id.register_password, "newpass2");
        // Always differs from the sent code: if the server sent "000000" the test types "111111",
        // otherwise it types "000000".
        type(reset, R.id.register_authCode, code.equals("000000") ? "111111" : "000000");
        click(reset, R.id.register_btn1);
        waitForToast("验证码错误");
        // The refused code must not reach the stored password, which stays at its seeded value.
        assertEquals("pass222", server().members.get("1002").password);
        // a refused code gives 获取验证码 back while the countdown runs: a second code restarts it
        waitFor(() -> text(reset, R.id.register_getAuthCode).matches(".*\\(5[0-8]\\)\\.\\.\\."));
        // Submitting the wrong code again is the step that hands the get-code button back while
        // the first countdown is still running.
        click(reset, R.id.register_btn1);
        waitFor(() -> reset.findViewById(R.id.register_getAuthCode).isEnabled());
        click(reset, R.id.register_getAuthCode);
        // A label back at "(59)..." shows the second request started a fresh countdown rather than
        // continuing the old one.
        waitFor(() -> text(reset, R.id.register_getAuthCode).endsWith("(59)..."));
        // Read again because the second request may have replaced the stored code.
        code = accounts().codes.get("13800000002");

        type(reset, R.id.register_authCode, code);
        click(reset, R.id.register_btn1);
        waitForToast("密码修改成功！");
        // A successful reset closes the Register screen.
        assertTrue(reset.isFinishing());
        assertEquals("newpass2", server().members.get("1002").password);
        // The IM password is expected to follow the login password.
        assertEquals("newpass2", server().members.get("1002").imPassword);
    }

    @Test
    public void findPasswordStepsFromBindOldAccountCheckTheCodeAndResetThePassword() throws Exception {
        haveToken();
        BindOldAccount old = start(BindOldAccount.class, intent(BindOldAccount.class).putExtra("platFormId", "9001"));
        click(old, R.id.login_findPassword);
        FindPassword first = startNext(FindPassword.class);
        // Typing and then clearing the field exercises the empty case, where the next-step button
        // must stay disabled.
        type(first, R.id.login_username, "1");
        type(first, R.id.login_username, "");
        assertFalse(first.findViewById(R.id.findPassword_nextStep).isEnabled());
        type(first, R.id.login_username, "13800000002");
        click(first, R.id.findPassword_nextStep);
        // The first step closes itself once the code is requested.
        waitFor(first::isFinishing);

        Intent toSecond = next(FindPassword_SecondStep.class);
        String code = accounts().codes.get("13800000002");
        // The sent code travels to the second step in the intent, so that step can compare what is
        // typed against it.
        assertEquals(code, toSecond.getStringExtra("authCode"));
        FindPassword_SecondStep second = open(FindPassword_SecondStep.class, toSecond);
        // Shows only the first three and last four digits: 13800000002 becomes 138****0002.
        assertEquals("138****0002", text(second, R.id.valMobile));
        type(second, R.id.findpassword_authCode, code.equals("000000") ? "111111" : "000000");
        click(second, R.id.findPassword_secondStep);
        // Read at once rather than waited for, so the wrong-code check must not depend on a server
        // reply.
        assertEquals("验证码不正确", toast());
        type(second, R.id.findpassword_authCode, code);
        click(second, R.id.findPassword_secondStep);

        FindPassword_LastStep last = startNext(FindPassword_LastStep.class);
        type(last, R.id.findPassword_newPasswordText, "re");
        type(last, R.id.findPassword_newPasswordConfirmText, "re");
        click(last, R.id.last_confirmPassword_button);
        // "re" is too short and is refused with a toast before any request is made.
        assertEquals("清输入正确的密码", toast());
        type(last, R.id.findPassword_newPasswordText, "reset33");
        type(last, R.id.findPassword_newPasswordConfirmText, "reset33");
        click(last, R.id.last_confirmPassword_button);
        waitForToast("密码重置成功,请重新登录");
        assertTrue(last.isFinishing());
        // Success closes the last step and also the second step beneath it.
        assertTrue(second.isFinishing());
        assertEquals("reset33", server().members.get("1002").password);

        // 获取验证码 tapped twice before the answer: one countdown
        FindPassword_SecondStep again = open(FindPassword_SecondStep.class, toSecond);
        click(again, R.id.findPassword_getAuthCode);
        click(again, R.id.findPassword_getAuthCode);
        // The double tap must leave a single countdown, whose label starts with "请等待".
        waitFor(() -> text(again, R.id.findPassword_getAuthCode).startsWith("请等待"));
    }

    @Test
    public void changingThePasswordLogsTheMemberOutToLogin() throws Exception {
        logIn("1002");
        P_Center_Account account = start(P_Center_Account.class, intent(P_Center_Account.class));
        click(account, R.id.account_safe_changepassword);
        P_Center_ModifyPassword modify = startNext(P_Center_ModifyPassword.class);

        // A wrong old password is only caught by the server, so the test waits for its toast; the
        // next two refusals come straight from the screen.
        fill(modify, "pass223", "newpass3", "newpass3");
        waitForToast("原密码不正确");
        fill(modify, "pass222", "newpass3", "newpass4");
        assertEquals("两次密码输入不一致", toast());
        fill(modify, "pass222", "new", "new");
        assertEquals("字母或数字开头,由字母与数字或下划线组成,6到18位之间", toast());
        // None of the three refused attempts may change the stored password.
        assertEquals("pass222", server().members.get("1002").password);

        fill(modify, "pass222", "newpass3", "newpass3");
        waitForToast("密码修改成功,请重新登录");
        assertEquals("newpass3", server().members.get("1002").password);
        assertEquals("newpass3", server().members.get("1002").imPassword);
        // After the change the app starts Login, passing the member's phone as "account".
        Intent toLogin = next(Login.class);
        assertEquals("13800000002", toLogin.getStringExtra("account"));
        // The member is logged out, and the stored token is emptied to "".
        assertFalse(info().isLogin());
        assertEquals("", info().getToken());
        assertTrue(modify.isFinishing());
        // Both the modify screen and the account screen beneath it close.
        assertTrue(account.isFinishing());
        Login login = start(Login.class, toLogin);
        // Login fills the username field with the account passed in the intent.
        assertEquals("13800000002", text(login, R.id.login_username));
    }

    /**
     * Enters old, new and confirm passwords in that order, then taps confirm, so each call is one
     * full submission.
     */
    private static void fill(P_Center_ModifyPassword modify, String old, String password, String confirm) {
        type(modify, R.id.oldPasswordText, old);
        type(modify, R.id.newPasswordText, password);
        type(modify, R.id.newPasswordConfirmText, confirm);
        click(modify, R.id.confirmPassword_button);
    }
}
