/*
 * Endpoint addresses for the app, kept as static final strings, most built by prefixing a path
 * with ApplicationGlobal.appUrl. Each concatenation runs once, when the class is first
 * initialised, so the base address in effect at that moment is fixed into every prefixed constant,
 * and changing the base later does not update them. The paths mix ".json", ".html" and no suffix
 * at all, and some keep their own spelling; each string is the exact path the server answers to,
 * so it must be copied as written rather than normalised. JsonBeanRequest posts to whichever of
 * these URLs a caller passes in.
 */
package com.meltaza.network;

import com.meltaza.global.ApplicationGlobal;

/**
 * 接口地址
 */

public class InterfaceURL {

    /**
     * The logistics lookup (com, nu), answered by the app server at ApplicationGlobal.appUrl.
     */
    public static final String kuaidi100Url = ApplicationGlobal.appUrl + "kuaidi100/api";

    /**
     * Unlike the other constants this one is not prefixed with ApplicationGlobal.appUrl, so it
     * stays a relative path, and whoever uses it has to join it to a base address before it can be
     * requested.
     */
    public static final String home = "home/index.html";

    /**
     * 服务条款
     */
    public static final String agreement = ApplicationGlobal.appUrl + "agreement.html";

    /**
     * 获取令牌
     */
    public static final String getToken = ApplicationGlobal.appUrl + "token/getToken.json";

    /**
     * 获取图片根路径
     */
    public static final String getImgRootPath = ApplicationGlobal.appUrl + "pcenter/getImgRootPath.json";

    /**
     * APP更新
     */
    public static final String appVersion = ApplicationGlobal.appUrl + "pcenter/appVersion.json";

    /**
     * 用户登录
     */
    public static final String login = ApplicationGlobal.appUrl + "pcenter/login.json";

    /**
     * 三方登录
     */
    public static final String thirdPlatformLogin = ApplicationGlobal.appUrl + "pcenter/thirdPlatformLogin.html";

    /**
     * 绑定三方登录旧账号
     */
    public static final String bindOldAccount = ApplicationGlobal.appUrl + "pcenter/bindOldAccount.html";

    /**
     * 注册
     */
    public static final String register = ApplicationGlobal.appUrl + "pcenter/register.html";

    /**
     * 商品分类列表查询第一级分类
     */
    public static final String findFirstGradeCategory = ApplicationGlobal.appUrl + "category/findFirstGradeCategory.json";

    /**
     * 商品二三级分类
     */
    public static final String findSecThirdGradeCategory = ApplicationGlobal.appUrl + "category/findSecThirdGradeCategory.json";

    /**
     * 商品搜索
     */
    public static final String searchProduct = ApplicationGlobal.appUrl + "search/search.json";

    /**
     * 热门商品
     */

    public static final String hotProduct = ApplicationGlobal.appUrl + "shop/findCIProductList.json";
    /**
     * 获取购物车列表
     */
    public static final String cartList = ApplicationGlobal.appUrl + "cart/findCartList.json";

    /**
     * 删除购物车
     */
    public static final String delCart = ApplicationGlobal.appUrl + "cart/deleteFromCart.json";

    /**
     * 热词
     */
    public static final String hotWords = ApplicationGlobal.appUrl + "search/hotWords.json";

    /**
     * 商品详情
     */
    public static final String productDetails = ApplicationGlobal.appUrl + "product/productDetails.json";

    /**
     * 添加关注
     */
    public static final String addAttention = ApplicationGlobal.appUrl + "product/addAttention.json";

    /**
     * 删除关注
     */
    public static final String deleteAttention = ApplicationGlobal.appUrl + "product/deleteAttention.json";

    /**
     * 查看活动详情
     */
    public static final String activityWarn = ApplicationGlobal.appUrl + "product/activityWarn.html";

    /**
     * 换货
     */
    public static final String changeSku = ApplicationGlobal.appUrl + "product/changeSku.html";

    /**
     * 获取库存
     */
    public static final String getInventory = ApplicationGlobal.appUrl + "product/getInventory.json";

    /**
     * 从购物车结算，获取默认地址等一些信息
     */
    public static final String cartConfirm = ApplicationGlobal.appUrl + "cart/cartConfirm.json";

    /**
     * 根据地区ID重新计算运费
     */
    public static final String reCalcDelivery = ApplicationGlobal.appUrl + "order/reCalcDelivery.json";

    /**
     * 加入购物车
     */
    public static final String addToCart = ApplicationGlobal.appUrl + "cart/addToCart.json";

    /**
     * 立即购买
     */
    public static final String directbuy = ApplicationGlobal.appUrl + "order/directbuy.json";

    /**
     * 购物车数量
     */
    public static final String cartCount = ApplicationGlobal.appUrl + "cart/cartCount.json";

    /**
     * 加减购物车
     */
    public static final String updateCartNum = ApplicationGlobal.appUrl + "cart/updateCartNum.json";

    /**
     * 获取商品评价列表
     */
    public static final String judgementList = ApplicationGlobal.appUrl + "product/judgementList.json";

    /**
     * 获取问答
     */
    public static final String qaList = ApplicationGlobal.appUrl + "product/qaList.html";

    /**
     * 确认支付
     */
    public static final String payconfirm = ApplicationGlobal.appUrl + "order/payconfirm.json";

    /**
     * 添加收货地址
     */
    public static final String addMemberAddress = ApplicationGlobal.appUrl + "pcenter/addMemberAddress.json";

    /**
     * 支付前获取价格
     */
    public static final String preOrder = ApplicationGlobal.appUrl + "order/preOrder.json";

    /**
     * 获取订单状态和优惠券状态
     */
    public static final String orderResult = ApplicationGlobal.appUrl + "order/orderresult.json";

    /**
     * 检查是否支付成功
     */
    public static final String checkWechatPaySuccessOrder = ApplicationGlobal.appUrl + "order/query.json";

    /**
     * 修改收获地址
     */
    public static final String updateMemberAddress = ApplicationGlobal.appUrl + "pcenter/updateMemberAddress.json";

    /**
     * 删除收货地址
     */
    public static final String deleteMemberAddress = ApplicationGlobal.appUrl + "pcenter/deleteMemberAddress.json";

    /**
     * 设置默认收货地址
     */
    public static final String setDefaultMemberAddress = ApplicationGlobal.appUrl + "pcenter/setDefaultMemberAddress.json";

    /**
     * 会员下的收货地址
     */
    public static final String addressList = ApplicationGlobal.appUrl + "pcenter/memberAddressList.json";

    /**
     * 会员下的发票信息
     */
    public static final String invoiceList = ApplicationGlobal.appUrl + "pcenter/memberB2CInvoiceList.json";

    /**
     * 添加发票信息
     */
    public static final String addInvoice = ApplicationGlobal.appUrl + "pcenter/addB2CInvoiceAddress.json";

    /**
     * 编辑发票信息
     */
    public static final String updateInvoice = ApplicationGlobal.appUrl + "pcenter/updateB2CInvoiceAddress.json";

    /**
     * 删除发票信息
     */
    public static final String deleteInvoice = ApplicationGlobal.appUrl + "pcenter/deleteB2CInvoiceAddress.json";

    /**
     * 获取个人中心首页订单数
     */
    public static final String pCenterOrderNum = ApplicationGlobal.appUrl + "pcenter/pCenterOrderNum.json";

    /**
     * 获取用户订单列表
     */
    public static final String getB2COrderList = ApplicationGlobal.appUrl + "order/getB2COrderList.json";

    /**
     * 获取订单信息详情
     */
    public static final String showB2COrderDetal = ApplicationGlobal.appUrl + "order/showB2COrderDetal.json";

    /**
     * 订单评价
     */
    public static final String addJudgement = ApplicationGlobal.appUrl + "product/addproductjudgement";

    /**
     * 上传头像
     */
    public static final String uploadHeader = ApplicationGlobal.appUrl + "pcenter/userIcon.json";

    /**
     * 确认收货
     */
    public static final String confrimOrder = ApplicationGlobal.appUrl + "order/confrimOrder.json";

    /**
     * 查看售后状态
     */
    public static final String getAfterSaleInfo = ApplicationGlobal.appUrl + "order/getAfterSaleInfo.json";

    /**
     * 取消订单
     */
    public static final String canncelOrder = ApplicationGlobal.appUrl + "order/canncelOrder.json";

    /**
     * 微信支付取消订单
     */
    public static final String canncelOrderPay = ApplicationGlobal.appUrl + "order/canncelOrderPay.json";

    /**
     * 获取验证码
     */
    public static final String sendVerificationCode = ApplicationGlobal.appUrl + "pcenter/sendVerificationCode.html";

    /**
     * 密码重置
     */
    public static final String resetPassword = ApplicationGlobal.appUrl + "pcenter/resetPassword.json";

    /**
     * 手机注册
     */
    public static final String phoneRegister = ApplicationGlobal.appUrl + "pcenter/phoneRegister.json";

    /**
     * 绑定手机（mobile、verificationCode）
     */
    public static final String bindPhone = ApplicationGlobal.appUrl + "pcenter/bindPhone.json";

    /**
     * 店铺商品列表
     */
    public static final String findShopProductList = ApplicationGlobal.appUrl + "shop/findShopProductList.json";

    /**
     * 获取店铺综合评分
     */
    public static final String getShopScore = ApplicationGlobal.appUrl + "shop/getShopScore.json";

    /**
     * 信息反馈
     */
    public static final String subOem = ApplicationGlobal.appUrl + "inquiry/subOem.json";

    /**
     * 意见反馈
     */
    public static final String feedBack = ApplicationGlobal.appUrl + "pcenter/feedBack.json";

    /**
     * 信息反馈列表
     */
    public static final String oemList = ApplicationGlobal.appUrl + "inquiry/oemList.json";

    /**
     * 询价列表
     */
    public static final String inquiryList = ApplicationGlobal.appUrl + "inquiry/inquiryList.json";

    /**
     * 订单列表
     */
    public static final String orderList = ApplicationGlobal.appUrl + "inquiry/orderList.json";

    /**
     * 信息反馈详情
     */
    public static final String oemDetail = ApplicationGlobal.appUrl + "inquiry/oemDetail.json";

    /**
     * 询价详情
     */
    public static final String inquiryDetail = ApplicationGlobal.appUrl + "inquiry/inquiryDetail.json";

    /**
     * 订单详情
     */
    public static final String orderDetail = ApplicationGlobal.appUrl + "inquiry/orderDetail.json";

    /**
     * 修改密码
     */
    public static final String changePassword = ApplicationGlobal.appUrl + "pcenter/changePassword.json";

    /**
     * 查询会员信息接口
     */
    public static final String findMemberInfo = ApplicationGlobal.appUrl + "pcenter/findMemberInfo.json";

    /**
     * 忘记密码
     */
    public static final String findPassword_sendvCode = ApplicationGlobal.appUrl + "pcenter/findPassword_sendvCode.json";

    /**
     * 订单确定收货接口
     */
    public static final String ConfirmReceive = ApplicationGlobal.appUrl + "inquiry/ConfirmReceive.json";

    /**
     * 下订单信息
     */
    public static final String confirmOrder = ApplicationGlobal.appUrl + "inquiry/confirmOrder.json";

    /**
     * 发票列表
     */
    public static final String invoiceList_b2b = ApplicationGlobal.appUrl + "inquiry/invoiceList_b2b.json";

    /**
     * 添加发票信息
     */
    public static final String addInvoice_b2b = ApplicationGlobal.appUrl + "inquiry/addInvoice_b2b.json";

    /**
     * 修改发票信息
     */
    public static final String editInvoice_b2b = ApplicationGlobal.appUrl + "inquiry/editInvoice_b2b.json";
    /**
     * 删除发票信息
     */
    public static final String delInvoice_b2b = ApplicationGlobal.appUrl + "inquiry/delInvoice_b2b.json";

    /**
     * 绑定百度推送
     */
    public static final String bindBaiduPush = ApplicationGlobal.appUrl + "pcenter/bindBaiduPush.html";

    /**
     * 线下支付
     */
    public static final String offlinePay = ApplicationGlobal.appUrl + "order/offlinePay.json";

    /**
     * 根据条形码获取skuid
     */
    public static final String getSkuByBarCode = ApplicationGlobal.appUrl + "product/getSkuByBarCode.json";

    /**
     * 供应商列表
     */
    public static final String supplier = ApplicationGlobal.appUrl + "shop/findSupplierList";

    /**
     * 获取收藏列表
     */
    public static final String getFavortieList = ApplicationGlobal.appUrl + "pcenter/collectionList.json";

    /**
     * 条形码加入购物车
     */
    public static final String addToCartByBarCode = ApplicationGlobal.appUrl + "cart/addToCartByBarCode.json";

    /**
     * 根据业务员，服务码，手机号查询客户信息
     */
    public static final String getUserInfoBySalesMan = ApplicationGlobal.appUrl + "pcenter/getUserInfoBySalesMan.json";
    /**
     * 获取所有街道信息
     */
    public static final String getTownInfo = ApplicationGlobal.appUrl + "pcenter/getTownInfo.json";


}
