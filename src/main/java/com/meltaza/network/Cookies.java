/*
 * Mutable statics shared by every request: JsonBeanRequest sends User_Agent and JSESSIONID as
 * headers and overwrites JSESSIONID from responses.
 */
package com.meltaza.network;

public class Cookies {
    /**
     * 存放服务器成功返回的session.本地供第二次后的网络请求使用
     *
     */
    public static String JSESSIONID = null;

    public static String User_Agent = "7c0bWaVhwLY=";

    /**
     * Token
     */
    public static String token = "";
}
