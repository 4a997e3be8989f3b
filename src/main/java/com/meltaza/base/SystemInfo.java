/*
 * Keeps the signed-in user's profile and session values in SharedPrenfenceUtil under fixed mmb_
 * keys, reached through one shared instance. Each getter falls back to an empty string when
 * nothing is stored, and each setter writes and then commits at once. isLogin treats a stored
 * member id as the sign of a login.
 */
package com.meltaza.base;

import android.content.Context;

import com.meltaza.utils.SharedPrenfenceUtil;

public class SystemInfo {
    /**
     * volatile makes the double-checked locking in getInstance publish a fully built object to
     * other threads.
     */
    private static volatile SystemInfo instance;
    private SharedPrenfenceUtil sp;

    public static SystemInfo getInstance(Context ctx) {
        // The unlocked first check keeps later calls lock-free, and the second check inside the
        // lock stops two threads from both creating an instance. ctx is only handed to the
        // constructor.
        if (instance == null) {
            synchronized (SystemInfo.class) {
                if (instance == null) {
                    instance = new SystemInfo(ctx);
                }
            }
        }
        return instance;
    }

    /**
     * ctx is not read or kept; the object only holds the store returned by
     * SharedPrenfenceUtil.getInstance.
     */
    public SystemInfo(Context ctx) {
        sp = SharedPrenfenceUtil
                .getInstance();
    }

    public String getrealUserName() {
        return sp.getStringValue("mmb_realUserName", "");
    }

    public void setrealUserName(String realUserName) {
        sp.putStringValue("mmb_realUserName", realUserName);
        sp.commit();
    }

    public String getType() {
        return sp.getStringValue("mmb_type", "");
    }

    public void setType(String type) {
        sp.putStringValue("mmb_type", type);
        sp.commit();
    }

    public String getToken() {
        return sp.getStringValue("mmb_token", "");
    }

    public void setToken(String token) {
        sp.putStringValue("mmb_token", token);
        sp.commit();
    }

    public void removeToken() {
        // The remove methods call removeValue without the commit that the setters issue right
        // after writing.
        sp.removeValue("mmb_token");
    }

    public String getUserPic() {
        return sp.getStringValue("mmb_pic", "");
    }

    public void setUserPic(String userPic) {
        sp.putStringValue("mmb_pic", userPic);
        sp.commit();
    }

    public void removeUserPic() {
        sp.removeValue("mmb_pic");
    }

    public String getAdminMemberid() {
        return sp.getStringValue("mmb_admin_memberid", "");
    }

    public void setAdminMemberid(String admin_memberid) {
        sp.putStringValue("mmb_admin_memberid", admin_memberid);
        sp.commit();
    }

    public String getMemberid() {
        return sp.getStringValue("mmb_memberid", "");
    }

    /**
     * isLogin and the base activity's checkLoginStatus both read this member id, so writing or
     * removing it changes the login state they see.
     */
    public void setMemberid(String memberid) {
        sp.putStringValue("mmb_memberid", memberid);
        sp.commit();
    }

    public void removeMemberid() {
        sp.removeValue("mmb_memberid");
    }

    public String getLoginid() {
        return sp.getStringValue("mmb_loginid", "");
    }

    public void setLoginid(String loginid) {
        sp.putStringValue("mmb_loginid", loginid);
        sp.commit();
    }

    public String getAccount() {
        return sp.getStringValue("mmb_account", "");
    }

    public void setAccount(String account) {
        sp.putStringValue("mmb_account", account);
        sp.commit();
    }

    public String getLoginName() {
        return sp.getStringValue("mmb_loginName", "");
    }

    public void setLoginName(String loginName) {
        sp.putStringValue("mmb_loginName", loginName);
        sp.commit();
    }

    /**
     * Clears only mmb_account; the separate mmb_loginName and mmb_loginid values stay stored.
     */
    public void removeAccount() {
        sp.removeValue("mmb_account");
    }

    public String getPassword() {
        return sp.getStringValue("mmb_password", "");
    }

    public void setPassword(String password) {
        sp.putStringValue("mmb_password", password);
        sp.commit();
    }

    public void removePassword() {
        sp.removeValue("mmb_password");
    }

    public String getEmail() {
        return sp.getStringValue("mmb_email", "");
    }

    public void setEmail(String email) {
        sp.putStringValue("mmb_email", email);
        sp.commit();
    }

    public void removeEmail() {
        sp.removeValue("mmb_email");
    }

    public String getPhone() {
        return sp.getStringValue("mmb_phone", "");
    }

    public void setPhone(String phone) {
        sp.putStringValue("mmb_phone", phone);
        sp.commit();
    }

    public void removePhone() {
        sp.removeValue("mmb_phone");
    }

    public boolean isLogin() {
        String memberid = sp.getStringValue("mmb_memberid", "");
        // Example: after setMemberid("1024") this returns true; with no stored id, the getter's
        // default makes it return false.
        return (null != memberid && !memberid.equals("")) ? true : false;
    }

}
