/*
 * Integer message codes grouped by screen or feature in nested classes, plus two string constants.
 * Every code is a hex or small decimal value from 1 to 0xff, except the two header-upload codes,
 * which are 1001 and 1002. Each group's values are distinct, but several recur across groups, so
 * one switch statement cannot take both as separate cases.
 */
package com.meltaza.base;

/**
 * Every field is a compile-time constant, so its value is copied into each class that reads it;
 * after changing one, recompile those readers. The nested classes are inner, not static, yet their
 * constant fields are read as Constants.Login.loginSuccess with no instance.
 */
public class Constants {
	// 自定义handle消息
	public static final int requestException = 0xff;
	/**
	 * 0x3e9 is 1001 and 0x3ea is 1002; no other code here is above 0xff (255).
	 */
	public static final int uploadeHeaderSucess = 0x3e9;
	public static final int uploadeHeaderFaile = 0x3ea;
	/**
	 * 0xfe equals VIP.im, and requestException above, 0xff, equals VIP.selectColor.
	 */
	public static final int ExitAllActivity = 0xfe;

	public static final String APP_LOGIN_SIG="app_login_sig";
	public static final String APP_LOGOUT_SIG="app_logout_sig";

	/**
	 * Login, SellHotFragment and P_Center_Main use decimal values (1 to 5, 16 and 17, 10 and 11);
	 * none of these appears as a hex code elsewhere.
	 */
	public class Login {
		public static final int loginSuccess = 1;
		public static final int loginFailure = 2;
		public static final int thirdLoginSuccess = 3;
		public static final int thirdLoginFailure = 4;
		public static final int bindAccountSuccess = 5;
	}

	public class SellHotFragment {
		public static final int requestNetFailure = 16;
		public static final int requestNetSuccess = 17;
	}

	public class P_Center_Main {
		public static final int requestB2C_Count_Success = 10;
		public static final int requestB2C_Count_Failure = 11;
	}

	/**
	 * Codes run 0x1a to 0x1f, that is 26 to 31; ReceiveProduct's value 0x1d is also
	 * P_Center_B2B_OrderList.ReceiveProduct.
	 */
	public class P_Center_B2C_OrderList {
		// 加载数据完成
		public static final int LOAD_DATA_FINISH = 0x1a;

		// 刷新数据完成
		public static final int REFRESH_DATA_FINISH = 0x1b;
		public static final int REFRESH_DATA_Failure = 0x1c;


		// 确认收货
		public static final int ReceiveProduct = 0x1d;
		public static final int ReceiveProductSuccess = 0x1e;
		public static final int ReceiveProductFailure = 0x1f;
	}

	/**
	 * Codes run 0x20 to 0x28 with no gap, that is 32 to 40.
	 */
	public class B2C_Theme{
		// 加载数据完成状态码
		public static final int LOAD_DATA_FINISH = 0x20;
		// 刷新数据完成状态码
		public static final int REFRESH_DATA_FINISH = 0x21;
		// 刷新数据失败状态码
		public static final int REFRESH_DATA_Failure = 0x22;
		// 筛选条件选中
		public static final int SCREENINGCONDITION = 0x23;
		// 筛选条件选中处理完成
		public static final int SCREENINGCONDITION_FINISH = 0x24;
		// 筛选条件选中处理失败
		public static final int SCREENINGCONDITION_FAILURE = 0x25;
		// 筛选条件初始化成功
		public static final int INIT_SCREENINGCONDITION_SUCCESS = 0x26;
		// 筛选条件初始化失败
		public static final int INIT_SCREENINGCONDITION_FAILURE = 0x27;

		// 筛选条件删除某条记录
		public static final int SCREENINGCONDITION_DELETE = 0x28;
	}

	/**
	 * 0x2a and 0x2b come after B2C_Theme's last code 0x28, leaving 0x29 unused.
	 */
	public class P_Center_B2C_Comment{
		// 评论提交成功
		public static final int requestSuccess = 0x2a;	
		// 评论提交失败
		public static final int requestFailure = 0x2b;
	}
	
	/**
	 * exception, 0x4e, lies outside the 0x3a to 0x3d run and equals B2B_Enquiry.camera.
	 */
	public class Logistics{
		// 请求物流信息成功
		public static final int requestSuccess = 0x3a;	
		// 请求物流信息失败
		public static final int requestFailure = 0x3b;
		// 无记录
		public static final int noResult = 0x3c;		
		// 有记录
		public static final int success = 0x3d;
		// 异常
		public static final int exception = 0x4e;
	}
	/**
	 * Codes fill 0x4a to 0x4f; takePhoto is 0x4a and fromPhoto 0x4b, the reverse of their order
	 * here.
	 */
	public class B2B_Enquiry {
		// 从相册获取图片
		public static final int fromPhoto = 0x4b;

		// 从相机获取图片
		public static final int takePhoto = 0x4a;
		
		// 提交OEM询价成功
		public static final int SubOEM_Success = 0x4c;	
		// 提交OEM询价失败
		public static final int SubOEM_Faulire = 0x4d;

		// 调起相机
		public static final int camera = 0x4e;

		// 查看图片
		public static final int zoomPic = 0x4f;
	}
	
	public class B2B_Home_Classify {
		// 请求成功
		public static final int requestSuccess = 0x5a;	
		// 请求失败
		public static final int requestFaulire = 0x5b;
	}
	
	public class B2B_Classify_ChooseClassify {
		// 请求成功
		public static final int requestoneLevelSuccess = 0x6a;	
		// 请求失败
		public static final int requestoneLevelFaulire = 0x6b;
	}
	
	/**
	 * requestModelSuccess and requestModelFaulire reuse 0x6a and 0x6b from
	 * B2B_Classify_ChooseClassify; only 0x6c to 0x6f are this group's own values.
	 */
	public class B2B_Classify_ChooseModel {
		// 请求成功
		public static final int requestModelSuccess = 0x6a;	
		// 请求失败
		public static final int requestModelFaulire = 0x6b;
		
		// 请求询价数量成功
		public static final int requestEnquiryCountSuccess = 0x6c;	
		// 请求询价数量失败
		public static final int requestEnquiryCountFaulire = 0x6d;
		
		// 加入询价车成功
		public static final int JoinInquiryCartSuccess = 0x6e;	
		// 加入询价车失败
		public static final int JoinInquiryCartFaulire = 0x6f;
	}
	
	/**
	 * Codes take 0x7a to 0x7f, then jump to 0x8a to 0x8d, leaving 0x80 to 0x89 to B2C_GoodsDetail.
	 */
	public class B2B_EnquiryCart {
	
		//删除购物车中的零件成功
		public static final int deleteEnquirySuccess = 0x7c;
		//删除购物车中的零件失败
		public static final int deleteEnquiryFaulire = 0x7d;

		//询价请求成功
		public static final int requestEnquiryListSuccess = 0x7a;
		//询价请求失败
		public static final int requestEnquiryListFaulire = 0x7b;
		
		//弹出进度框
		public static final int showProgressDialog = 0x7e;
		//关闭进度框
		public static final int dismissProgressDialog = 0x7f;

		//编辑询价成功
		public static final int editEnquirySuccess = 0x8a;
		//编辑询价失败
		public static final int editEnquiryFaulire = 0x8b;
		
		//提交询价成功
		public static final int subEnquirySuccess = 0x8c;
		//提交询价失败
		public static final int subEnquiryFaulire = 0x8d;
	}
	
	/**
	 * Failure comes before success here: requestNetFailure is 0x80 and requestNetSuccess 0x81,
	 * while the later pairs put success first.
	 */
	public class B2C_GoodsDetail {
		//网络请求
		public static final int requestNetSuccess = 0x81;
		public static final int requestNetFailure = 0x80;
		
		//添加购物车成功
		public static final int addCartSuccess = 0x82;
		public static final int addCartFailure = 0x83;
		
		//添加关注成功
		public static final int addAttentionSuccess = 0x84;
		public static final int addAttentionFailure = 0x85;
		
		//立即购买成功
		public static final int directBuySuccess = 0x86;
		public static final int directBuyFailure = 0x87;
		
		//刷新数据
		public static final int productChanged = 0x88;
		
		//移除关注成功
		public static final int delAttentionSuccess = 0x89;
		/**
		 * In hex, 0x89 is followed by 0x8a, so 0x90 (144) skips 0x8a to 0x8f; of those, 0x8a to
		 * 0x8d are B2B_EnquiryCart codes.
		 */
		public static final int delAttentionFailure = 0x90;
		
	}
	/**
	 * 0x84 and 0x85 equal B2C_GoodsDetail.addAttentionSuccess and addAttentionFailure.
	 */
	public class B2C_Comment {
		public static final int LOAD_DATA_FINISH = 0x84;		
		
		public static final int REFRESH_DATA_FINISH = 0x85;
	}
	
	/**
	 * cartEmpty, 0x73, sits between deleteSuccess 0x72 and deleteFaile 0x74.
	 */
	public class Cart {
		public static final int requestSuccess = 0x70;
		public static final int requestFailure = 0x71;
		
		//删除购物车中的零件成功
		public static final int deleteSuccess = 0x72;
		//删除购物车中的零件失败
		public static final int deleteFaile = 0x74;
		//购物车为空
		public static final int cartEmpty = 0x73;
	}
	
	public class Brand {
		// 加载数据完成状态码
		public static final int LOAD_MORE_FINISH = 0x92;
		// 刷新数据完成状态码
		public static final int REFRESH_DATA_FINISH = 0x93;
		// 刷新数据失败状态码
		public static final int REFRESH_DATA_Failure = 0x94;
		//无数据
		public static final int EMETY_DATA = 0x95;
		//获取评分成功
		public static final int GET_SCORE_SUCCESS = 0x96;
		//获取评分失败
		public static final int GET_SCORE_FAILED = 0x97;
		
	}
	
	/**
	 * Brand ends at 0x97 and this group starts at 0x9a, leaving 0x98 and 0x99 unused.
	 */
	public class P_Center_B2B_Enquiry{
		// 加载数据完成
		public static final int LOAD_DATA_FINISH = 0x9a;
		// 刷新数据完成
		public static final int REFRESH_DATA_FINISH = 0x9b;
		public static final int REFRESH_DATA_Failure = 0x9c;
		public static final int LOAD_DATA_Failure = 0x9d;
	}
	
	public class P_Center_B2B_FastEnquiry{
		public static final int LOAD_DATA_FINISH = 0xaa;
		public static final int REFRESH_DATA_FINISH = 0xab;
		public static final int REFRESH_DATA_Failure = 0xac;
		public static final int LOAD_DETAIL_SUCCESS = 0xad;
		public static final int LOAD_DETAIL_FAILURE = 0xae;
	}
	
	public class P_Center_B2B_OrderList {
		/**
		 * ReceiveProduct keeps 0x1d, the same value as P_Center_B2C_OrderList.ReceiveProduct,
		 * while the group's other codes sit at 0xba to 0xbf with 0xbd unused.
		 */
		public static final int ReceiveProduct = 0x1d;
		// 加载数据完成
		public static final int LOAD_DATA_FINISH = 0xba;
		// 刷新数据完成
		public static final int REFRESH_DATA_FINISH = 0xbb;
		public static final int REFRESH_DATA_Failure = 0xbc;
		public static final int ReceiveProductSuccess = 0xbe;
		public static final int ReceiveProductFailure = 0xbf;
	}
	
	/**
	 * changeSearchType is 0xca, the lowest of the group's 0xca to 0xce.
	 */
	public class Search {
		public static final int searchSuccess = 0xcb;
		public static final int searchFailure = 0xcc;
		public static final int changeSearchType = 0xca;	
		public static final int b2b_click = 0xcd;	
		//添加到询价单
		public static final int addEnquiryCart = 0xce;
	}
	
	public class CheckAppVersion {
		//检查更新
		public static final int checkAppVersionSuccess = 0xda;
	}
	
	public class OrderDetail {
		//获取订单详情
		public static final int getOrderDetailSuccess = 0xea;
		public static final int getOrderDetailFailure = 0xeb;
		
		//订单确认
		public static final int confrimOrderSuccess = 0xec;
		public static final int confrimOrderFailure = 0xed;
		
		//确认收货
		public static final int confirmReceiveSuccess = 0xee;
		public static final int confirmReceiveFailure = 0xef;
	}
	
	/**
	 * Three codes repeat values from elsewhere: im 0xfe equals ExitAllActivity, selectColor 0xff
	 * equals requestException, and rush 0xeb equals OrderDetail.getOrderDetailFailure.
	 */
	public class VIP {
		//即时通讯
		public final static int im = 0xfe;
		//加入购物车
		public final static int addCart = 0xf1;
		//选择颜色
		public final static int selectColor = 0xff;
		
		//活动开始
		public final static int activityStart = 0xf2;
		//活动结束
		public final static int activityEnd = 0xf3;
		
		//预约-失败
		public final static int warnFailure = 0xfd;
		//预约-成功
		public final static int warnSuccess = 0xfc;
		//预约
		public final static int warn = 0xfa;
		//立即抢购
		public final static int rush = 0xeb;
	}
	
	/**
	 * Codes fill 0x50 to 0x57. productChanged is 0x55, which by value comes after the submit-order
	 * pair 0x53 and 0x54, though it is listed before refreshTotal 0x52.
	 */
	public class Clearing{
		//加载数据成功
		public final static int requestSuccess = 0x50;
		//加载数据失败
		public final static int requestFailure = 0x51;
		//商品被删除或下架
		public final static int productChanged = 0x55;
		//刷新总金额
		public final static int refreshTotal = 0x52;
		//提交订单成功 
		public final static int submitOrderSuccess = 0x53;
		//提交订单失败 
		public final static int submitOrderFailure = 0x54;
		//重新获取送货时间成功
		public final static int reCalcDeliverySuccess = 0x56;
		//重新获取送货时间失败
		public final static int reCalcDeliveryFailure = 0x57;
	}
	
	/**
	 * Codes fill 0x40 to 0x49; location 0x46 and addEditListener 0x47 sit between the
	 * default-address and delete-address pairs.
	 */
	public class ReceiveAddress{
		// 请求地址列表成功
		public final static int requestAddressListSuccess = 0x40;
		// 请求地址列表失败
		public final static int requestAddressListFailure = 0x41;
		// 新建地址成功
		public final static int newAddressSuccess = 0x42;
		// 新建地址失败
		public final static int newAddressFailure = 0x43;
		// 设置为默认成功
		public final static int setDefaultAddressSuccess = 0x44;
		// 设置为默认失败
		public final static int setDefaultAddressFailure = 0x45;
		// 删除地址成功
		public final static int deletetAddressSuccess = 0x48;
		// 删除地址失败
		public final static int deletetAddressFailure = 0x49;
		// 在地图上标记店铺地址
		public final static int location = 0x46;
		// EditAddress返回提示
		public final static int addEditListener = 0x47;
	}

	/**
	 * Codes fill 0x30 to 0x37. registerAndBind 0x34 and 0x35 equal BindPhone_Modify's codes, and
	 * resetPassword 0x36 and 0x37 equal BindPhone_New's.
	 */
	public class Register {
		//获取验证码成功
		public static final int getAuthSuccess = 0x32;
		//获取验证码失败
		public static final int getAuthFailure = 0x33;
		//注册成功
		public static final int registerSuccess = 0x30;
		//注册失败
		public static final int registerFailure = 0x31;
		//注册并绑定账号成功
		public static final int registerAndBindSuccess = 0x34;
		//注册并绑定账号失败
		public static final int registerAndBindFailure = 0x35;
		//忘记密码-重置密码成功
		public static final int resetPasswordSuccess = 0x36;
		//忘记密码-重置密码失败
		public static final int resetPasswordFailure = 0x37;
	}

	public class BindPhone_Modify {
		//获取验证码成功
		public static final int getAuthSuccess = 0x34;
		//获取验证码失败
		public static final int getAuthFailure = 0x35;
	}

	public class BindPhone_New {
		//获取验证码成功
		public static final int getAuthSuccess = 0x36;
		//获取验证码失败
		public static final int getAuthFailure = 0x37;
	}
	
	/**
	 * Codes fill 0x60 to 0x68; addInvoiceSuccess is 0x63 and addInvoiceFailure 0x62, the reverse
	 * of the other pairs.
	 */
	public class Invoice{
		//获取发票列表成功
		public final static int getInvoiceListSuccess = 0x60;
		//获取发票列表失败
		public final static int getInvoiceListFailure = 0x61;
		//新增发票成功
		public final static int addInvoiceSuccess = 0x63;
		//新增发票失败
		public final static int addInvoiceFailure = 0x62;
		//删除发票成功
		public final static int deleteInvoiceSuccess = 0x64;
		//删除发票失败
		public final static int deleteInvoiceFailure = 0x65;
		//删除成功的回调事件
		public final static int deleteInvoiceListener = 0x66;
		//编辑的回调事件
		public final static int editInvoiceListener = 0x67;
		//选中事件
		public final static int invoiceSelectListener = 0x68;
	}
}
