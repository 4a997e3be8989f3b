package com.meltaza.jbean.p_center;

/**
 * 第三方登录、找回密码返回的会员信息，与 TSsoMember 同一结构
 */
public class SsoMember extends TSsoMember {
}
