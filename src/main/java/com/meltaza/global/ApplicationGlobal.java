package com.meltaza.global;

/**
 * 全局地址配置。所有服务器地址都由一个设置推出：Java 系统属性 meltaza.server
 * （默认 http://127.0.0.1:18080/），在类加载时读取一次，之后修改不再生效。
 */
public class ApplicationGlobal {

	/** 服务器根地址，以 "/" 结尾 */
	private static final String SERVER = withSlash(System.getProperty("meltaza.server", "http://127.0.0.1:18080/"));

	/** 接口根地址：InterfaceURL 拼接 "token/getToken.json" 等路径 */
	public static final String appUrl = SERVER;

	/** H5 页面根地址：Html5 拼接 "hahaOrder/" + 页面路径 */
	public static final String _appUrl = SERVER;

	/** 图片根地址：拼接服务器返回的图片相对路径 */
	public static final String imgUrl = SERVER + "img/";

	/** 支付回调根地址：拼接 "payment/alipay/alipay_notify_url.html" 等 */
	public static final String payUrl = SERVER;

	/** 客服消息中商品链接的根地址：拼接商品的 productUrl */
	public static final String IMUrl = SERVER;

	/** SD卡根目录下的下载目录名（升级安装包、询价附件） */
	public static final String CACHDIR = "MMB_Download";

	private static String withSlash(String url) {
		return url.endsWith("/") ? url : url + "/";
	}
}
