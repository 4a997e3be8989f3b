/*
 * Gathers shared string constants that the sending and receiving code must both use. It is the
 * value, not the field name, that has to match on both sides. Nothing here reads them, and
 * changing a value breaks any pair that still uses the old text.
 */
package com.meltaza.base;

public class String4Broad {
    /**
     * Values are matched exactly as written, spelling and case included, so any change must be
     * made on every side at once.
     */
    public static final String CHECH_APP_VERSION = "chech_app_version";//检查APP版本

    /**
     * 百度推送开始
     */
    /**
     * 百度推送掉那个Activity
     */
    public static final String BAIDU_PUSH_TO_STARTACTIVITY = "baidu_push_to_startactivity";
    /**
     * 百度绑定成功
     */
    public static final String BAIDU_Bind_SUCCESS = "common_baidu_bind_success";
    /**
     * 百度推送结束
     */
    public static final String Exit_BroadCast = "common_exit_broadCast";
    public static final String Clear_Hot_Classify = "clear_hot_classify_broadCast";
    /**
     * 清算页面完成支付的广播
     */
    public static final String Clearing_Finish_Broad = "clearing_finish_broad";
    /**
     * 检测网络连接
     */
    public static final String CheckNetWorkState = "checkNetWorkState";
    public static final String Login_Finish_Broad = "login_finish_broad";
    /**
     * SYSMAIN_BOTTOM_BAR_TO_HOME and SYSMAIN_BOTTOM_BAR_CART_COUNT below are distinct values, so a
     * receiver for one is not triggered by the other.
     */
    public static final String SYSMAIN_BOTTOM_BAR_TO_HOME = "sysmain_bottom_bar_to_home";

    /**
     * 关闭所有activity
     */
    public static final String ExitAllActivity = "exitallactivity";
    /**
     * Distinct from both ExitAllActivity and Exit_BroadCast, so a receiver registered for one of
     * them does not react to the other two.
     */
    public static final String ExitAllActivitywithoutUnRegister = "exitAllActivitywithoutUnRegister";

    public static final String SYSMAIN_BOTTOM_BAR_CART_COUNT = "sysmain_bottom_bar_cart_count";
    public static final String P_CENTER_AFTER_REGISTER_LOGIN_CHANGESTATE = "p_center_after_register_login_changestate";

    /**
     * 忘记密码完成广播
     */
    public static final String FINDPASSWORD_FIRST_STEP_Finish_Broad = "findpassword_first_step_finish_broad";
    /**
     * Each step has its own value, so a receiver registered for one step's key is not triggered by
     * another step's key.
     */
    public static final String FINDPASSWORD_SECOND_STEP_Finish_Broad = "findpassword_second_step_finish_broad";
    public static final String FINDPASSWORD_LAST_STEP_Finish_Broad = "findpassword_last_step_finish_broad";
    /**
     * 修改密码
     */
    public static final String MODIFYPASSWORD_Finish_Broad = "modifypassword_finish_broad";
    public static final String ACCOUNT_SAFE_Finish_Broad = "account_safe_finish_broad";
    /**
     * 判断用户其它地方需要登录
     */
    public static final String out_line = "INTENT_USER_OUT_LINE";

    /**
     * 搜索完成广播
     */
    public static final String Search_Finish_Broad = "search_finish_broad";
    /**
     * Distinct from EnquiryCart_Submit_Finish_Broad below, so the two cannot be used
     * interchangeably.
     */
    public static final String EnquiryCart_Finish_Broad = "enquirycart_finish_broad";
    public static final String B2B_Home_Classify_Finish_Broad = "b2b_home_classify_finish_broad";

    public static final String B2B_Classify_Finish_Broad = "b2b_classify_finish_broad";
    public static final String B2B_Hot_Model_Finish_Broad = "b2b_hot_model_finish_broad";
    public static final String EnquiryCart_Submit_Finish_Broad = "enquirycart_submit_finish_broad";
    public static final String Sysmain_Cart_Finish_Broad = "sysmain_cart_finish_broad";
}
