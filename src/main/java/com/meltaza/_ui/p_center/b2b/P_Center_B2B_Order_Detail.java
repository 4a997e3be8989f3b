/*
 * Shows one B2B order fetched by its number and offers the next step allowed by its status. Each
 * onResume fetches the detail again; the response becomes a Message for mHandler, which fills the
 * views through initUI, shows a toast, or shows the network error layout. initUI calls the
 * overridable showInvoice and initActionButton, and clicks on the button and the invoice row go to
 * onActionClick and onInvoiceClick, so a subclass can reuse the whole screen by overriding those
 * hooks. Actions post through sendAction, which reports back on the same handler, and codes the
 * handler does not handle go to onOtherMessage.
 */
package com.meltaza._ui.p_center.b2b;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.meltaza.R;
import com.meltaza._ui.p_center.b2b.adapter.P_Center_B2B_OrderDetail_ListAdapter;
import com.meltaza.base.Constants;
import com.meltaza.base.RootbaseFragmentActivity;
import com.meltaza.jbean.BaseBean;
import com.meltaza.jbean.b2border.B2BOrderDetailResultBean;
import com.meltaza.jbean.b2border.CmallInvoice;
import com.meltaza.jbean.b2border.CmallOrderItem_app;
import com.meltaza.jbean.b2border.OrderDetailJsonBean;
import com.meltaza.network.InterfaceURL;
import com.meltaza.network.JsonBeanRequest;
import com.meltaza.utils.DateUtil;
import com.meltaza.utils.StringUtil;
import com.meltaza.utils.TT;
import com.meltaza.utils.Tools;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * B2B订单详情（extra orderNum为订单编号，百度推送另带memberId，不使用）。
 * 待确认的订单可进入确认页，已发货且全部发完的订单可确认收货
 */
public class P_Center_B2B_Order_Detail extends RootbaseFragmentActivity implements View.OnClickListener {

	/** 下标即订单状态值，同P_Center_B2B_OrderListAdapter */
	private String[] statusArr = { "待确认", "", "待付款", "已付款", "待发货", "已发货", "已完成", "已关闭" };
	/**
	 * Indexed by invoice type; showInvoice reads only indexes 1 and 2.
	 */
	private String[] invoiceTypeArr = { "", "普通发票", "增值税发票" };

	protected String orderNum;
	/**
	 * Null until the first successful load; onClick checks it, so the hooks that read it never run
	 * before then.
	 */
	protected OrderDetailJsonBean bean;
	protected Button actionBtn;
	private LinearLayout layout_main;
	protected LinearLayout layout_btn;
	private LinearLayout common_net_exception_layout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.p_center_b2b_order_detail);
		setHeaderName(getHeaderTitle(), this, true);
		// Every request sends this as orderid. onCreate itself loads nothing and leaves the first
		// fetch to onResume, which always follows.
		orderNum = getIntent().getStringExtra("orderNum");

		layout_main = (LinearLayout) findViewById(R.id.p_b2b_order_detail_layout_main);
		layout_btn = (LinearLayout) findViewById(R.id.p_b2b_order_detail_layout_btn);
		actionBtn = (Button) findViewById(R.id.p_b2b_order_detail_btn);
		actionBtn.setOnClickListener(this);
		findViewById(R.id.p_b2b_order_detail_invoice_layout).setOnClickListener(this);
		common_net_exception_layout = (LinearLayout) findViewById(R.id.common_net_exception_layout);
		findViewById(R.id.common_net_exception_reLoad).setOnClickListener(this);
	}

	protected String getHeaderTitle() {
		return "订单详情";
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(getHeaderTitle());
		MobclickAgent.onResume(this);
		// 每次回到本页都重新获取，确认订单或收货后状态随之更新
		getData();
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(getHeaderTitle());
		MobclickAgent.onPause(this);
	}

	private void getData() {
		showLoadDialog();
		Map<String, String> params = new HashMap<String, String>();
		params.put("orderid", orderNum);
		JsonBeanRequest<B2BOrderDetailResultBean> userRequest = new JsonBeanRequest<B2BOrderDetailResultBean>(InterfaceURL.orderDetail, params,
				B2BOrderDetailResultBean.class, new Response.Listener<B2BOrderDetailResultBean>() {
					@Override
					public void onResponse(B2BOrderDetailResultBean response) {
						Message msg = new Message();
						// Success needs both result "1" and a non-null detail, so a "1" reply
						// without a body is reported as failure 2 with the server's msg.
						if ("1".equals(response.getResult()) && response.getOrderDetail() != null) {
							msg.what = 1;
							msg.obj = response.getOrderDetail();
						} else {
							msg.what = 2;
							msg.obj = response.getMsg();
						}
						mHandler.sendMessage(msg);
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						// A network failure shows the reload layout instead of a toast.
						mHandler.sendEmptyMessage(Constants.requestException);
					}
				});
		addToRequestQueue(userRequest);
	}

	/**
	 * 1订单详情，2获取失败(obj为原因)，3确认收货成功，4提交失败(obj为原因)，255网络异常，其他交给onOtherMessage
	 */
	protected Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Every message ends a request, so the loading dialog is closed first, whatever the
			// outcome.
			dismissLoadDialog();
			switch (msg.what) {
			case 1:
				bean = (OrderDetailJsonBean) msg.obj;
				initUI();
				break;
			case 2:
			case 4:
				// A null reason falls back to a generic failure text.
				TT.showShort(P_Center_B2B_Order_Detail.this, msg.obj == null ? "操作失败" : msg.obj.toString());
				break;
			case 3:
				TT.showShort(P_Center_B2B_Order_Detail.this, "确认收货成功");
				// Reloads the order so the status and the button reflect the receipt.
				getData();
				break;
			case Constants.requestException:
				// Content and button are hidden so only the retry layout is shown.
				layout_main.setVisibility(View.GONE);
				layout_btn.setVisibility(View.GONE);
				common_net_exception_layout.setVisibility(View.VISIBLE);
				break;
			default:
				// Subclass codes must differ from 1 to 4 and from Constants.requestException,
				// because those are handled above.
				onOtherMessage(msg);
				break;
			}
		}
	};

	/** 子类自己的消息 */
	protected void onOtherMessage(Message msg) {
	}

	private void initUI() {
		((TextView) findViewById(R.id.p_b2b_order_detail_num)).setText(StringUtil.tcGrayB("订单编号：", bean.getOrderserial()));
		((TextView) findViewById(R.id.p_b2b_order_detail_status)).setText(StringUtil.tcRed("状态：", getStatusText(bean.getStatus())));
		((TextView) findViewById(R.id.p_b2b_order_detail_time)).setText(StringUtil.tcGrayB("下单时间：",
				bean.getCreatedate() == null ? "" : DateUtil.formatDatetime(bean.getCreatedate())));
		TextView totalTv = (TextView) findViewById(R.id.p_b2b_order_detail_total);
		totalTv.setText("订单总额：");
		totalTv.append(Tools.getPrice(bean.getOrdertotal()));
		((TextView) findViewById(R.id.p_b2b_order_detail_recipient)).setText(StringUtil.tcGrayB("收货人：", nvl(bean.getRecipient()) + "  " + nvl(bean.getTel())));
		((TextView) findViewById(R.id.p_b2b_order_detail_address)).setText(StringUtil.tcGrayB("收货地址：", nvl(bean.getAddress())));
		TextView remarkTv = (TextView) findViewById(R.id.p_b2b_order_detail_remark);
		// The remark is hidden when empty; nvl still keeps a null out of the text.
		remarkTv.setVisibility(StringUtil.isEmpty(bean.getRemark()) ? View.GONE : View.VISIBLE);
		remarkTv.setText(StringUtil.tcGrayB("备注：", nvl(bean.getRemark())));
		// Goes through the overridable method so the confirm page can show its own selection.
		showInvoice(bean.getInvoice());

		ListView listView = (ListView) findViewById(R.id.p_b2b_order_detail_listview);
		// A null item list becomes an empty list, so the adapter always gets a list.
		listView.setAdapter(new P_Center_B2B_OrderDetail_ListAdapter(this,
				bean.getItems() == null ? new ArrayList<CmallOrderItem_app>() : bean.getItems(), R.layout.p_center_b2b_order_detail_listitem));

		initActionButton();
		layout_main.setVisibility(View.VISIBLE);
		// Hides the error layout once a reload started from the retry button succeeds.
		common_net_exception_layout.setVisibility(View.GONE);
	}

	protected void showInvoice(CmallInvoice invoice) {
		String text = "不开发票";
		if (invoice != null) {
			// A missing or unparseable type falls back to 1, and any type but 2 shows the ordinary
			// label. For example, type "2" with name A gives "增值税发票 A", type "x" gives "普通发票 A",
			// and a null invoice stays "不开发票".
			int type = 1;
			try {
				type = Integer.parseInt(invoice.getType());
			} catch (Exception e) {
			}
			text = (type == 2 ? invoiceTypeArr[2] : invoiceTypeArr[1]) + " " + nvl(invoice.getName());
		}
		((TextView) findViewById(R.id.p_b2b_order_detail_invoice)).setText(StringUtil.tcGrayB("发票：", text));
	}

	/**
	 * 待确认：进入确认页；已发货且所有商品都已发完：确认收货；其他状态不显示按钮
	 */
	protected void initActionButton() {
		if ("0".equals(bean.getStatus())) {
			actionBtn.setText("确认订单");
			layout_btn.setVisibility(View.VISIBLE);
		} else if ("5".equals(bean.getStatus()) && isAllShipped()) {
			actionBtn.setText("确认收货");
			layout_btn.setVisibility(View.VISIBLE);
		} else {
			layout_btn.setVisibility(View.GONE);
		}
	}

	/**
	 * Each item's ordered quantity must equal its shipped quantity. For example, 3 ordered and 2
	 * shipped gives false, and so does a null quantity or a null list, while an empty list gives
	 * true.
	 */
	private boolean isAllShipped() {
		if (bean.getItems() == null) {
			return false;
		}
		for (CmallOrderItem_app item : bean.getItems()) {
			if (item.getNum() == null || !item.getNum().equals(item.getShippedHasNum())) {
				return false;
			}
		}
		return true;
	}

	/** 底部按钮 */
	protected void onActionClick() {
		if ("0".equals(bean.getStatus())) {
			Intent intent = new Intent(this, P_Center_B2B_Order_Confirm.class);
			// The confirm page reads the same extra and loads the order itself.
			intent.putExtra("orderNum", orderNum);
			startActivity(intent);
		} else if ("5".equals(bean.getStatus())) {
			// This branch does not check isAllShipped again; it relies on initActionButton hiding
			// the button otherwise. Other statuses do nothing.
			new SweetAlertDialog(this, SweetAlertDialog.NORMAL_TYPE)
					.setTitleText("确认收货")
					.setContentText("是否确认收货?")
					.setCancelText("取消")
					.setConfirmText("确认")
					.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
						@Override
						public void onClick(SweetAlertDialog sDialog) {
							sDialog.dismiss();
							confirmReceive();
						}
					})
					.setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
						@Override
						public void onClick(SweetAlertDialog sDialog) {
							sDialog.dismiss();
						}
					}).show();
		}
	}

	/** 发票一栏；详情页只显示 */
	protected void onInvoiceClick() {
	}

	private void confirmReceive() {
		showLoadDialog();
		Map<String, String> params = new HashMap<String, String>();
		params.put("orderid", orderNum);
		// Success comes back as 3, which shows a toast and reloads.
		sendAction(InterfaceURL.ConfirmReceive, params, 3);
	}

	/**
	 * 提交操作，成功时发送successWhat，失败发送4
	 */
	protected void sendAction(String url, Map<String, String> params, final int successWhat) {
		JsonBeanRequest<BaseBean> userRequest = new JsonBeanRequest<BaseBean>(url, params, BaseBean.class,
				new Response.Listener<BaseBean>() {
					@Override
					public void onResponse(BaseBean response) {
						Message msg = new Message();
						msg.what = "1".equals(response.getResult()) ? successWhat : 4;
						msg.obj = response.getMsg();
						mHandler.sendMessage(msg);
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						Message msg = new Message();
						msg.what = 4;
						msg.obj = "网络异常，请稍后再试";
						mHandler.sendMessage(msg);
					}
				});
		addToRequestQueue(userRequest);
	}

	private String getStatusText(String status) {
		try {
			// The status is used as an index, so "5" gives "已发货" and "1" gives an empty text. A
			// non-number, or a value out of range such as "9", is caught and shown as "已关闭".
			return statusArr[Integer.parseInt(status)];
		} catch (Exception e) {
			return "已关闭";
		}
	}

	protected String nvl(String s) {
		return s == null ? "" : s;
	}

	@Override
	public void onClick(View v) {
		List<Object> list = new ArrayList<Object>();
		list.add(v);
		// Reports the click to the monitoring agent before handling it.
		MobileDispatcher.monitorListener(list, "com/meltaza/_ui/p_center/b2b/P_Center_B2B_Order_Detail", "onClick",
				"onClick(Landroid/view/View;)V");
		switch (v.getId()) {
		case R.id.header_back:
			finish();
			break;
		case R.id.common_net_exception_reLoad:
			getData();
			break;
		case R.id.p_b2b_order_detail_btn:
			// bean is null until the first load succeeds, so earlier taps are ignored.
			if (bean != null) {
				onActionClick();
			}
			break;
		case R.id.p_b2b_order_detail_invoice_layout:
			if (bean != null) {
				onInvoiceClick();
			}
			break;
		}
	}

}
