/*
 * Shows a product's buyer questions and answers page by page, with the product id taken from the
 * intent extra prtId. getQAList shows a loading dialog and requests one page. The response or
 * error becomes a Handler message: what 1 for success, 2 for failure. On success the handler fills
 * or extends QAListAdapter and adds the page size to mCount. Load-more stays enabled only while
 * mCount is below totalCount.
 */
package com.meltaza._ui.home.b2c;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.meltaza.R;
import com.meltaza._ui._widget.Pull2Refresh_LoadMoreListView;
import com.meltaza._ui.home.b2c.adapter.QAListAdapter;
import com.meltaza.base.RootbaseFragmentActivity;
import com.meltaza.jbean.product.productdetails.PrtQa;
import com.meltaza.jbean.product.productdetails.QaListResultBean;
import com.meltaza.network.InterfaceURL;
import com.meltaza.network.JsonBeanRequest;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 商品qalist
 */
public class ProductDetailsQA extends RootbaseFragmentActivity implements View.OnClickListener {

	@InjectView(R.id.prt_judgements_listView)
	Pull2Refresh_LoadMoreListView listView;
	
	private QAListAdapter adapter;//qa的适配器
	private String prtId;
	private static final int PAGE_SIZE = 5;// 每页显示的个数
	private int pageIndex = 1;
	private int mCount;// 总共加载的集合总数
	private int totalCount;// 咨询总数
	/**
	 * Reassigned to each page's list on every success; the adapter is built from it only for page
	 * 1.
	 */
	private List<PrtQa> aqList = null;
	
	/* 消息处理 */
	Handler mHandler = new Handler(){

		@Override
		public void handleMessage(Message msg) {
			// Every answer dismisses the loading dialog shown by getQAList. A failure (what=2)
			// also steps back the page it asked for and ends the load-more.
			dismissLoadDialog();
			
			switch (msg.what) {
			case 1:
				QaListResultBean bean = (QaListResultBean) msg.obj;
				aqList = bean.getPrtQas();
				// The adapter is built from page 1; later pages are appended to its list.
				if (pageIndex == 1) {
					adapter = new QAListAdapter(getApplicationContext(), aqList,
			                R.layout.home_b2c_goods_detail_qa_listitem);
					//设置adapter
					listView.setAdapter(adapter);
				}
				totalCount = bean.getTotal();
				if (pageIndex == 1) 
				{
					adapter.setQAList(bean.getPrtQas());
				} else 
				{
					adapter.addQAList(bean.getPrtQas());
				}
				adapter.notifyDataSetChanged();
				// mCount only grows, since this screen has no refresh path that resets it. With
				// totalCount 7 and pages of 5, page 1 gives 5 and shows the footer; page 2 gives 7
				// and hides it.
				mCount = mCount + bean.getPrtQas().size();// 加载的条目数量
				listView.onLoadMoreComplete();
				// The load-more listener is registered only after a successful answer, so
				// scrolling cannot request page 2 before page 1 has arrived. Each later success
				// replaces it with an equal listener.
				listView.setOnLoadListener(new Pull2Refresh_LoadMoreListView.OnLoadMoreListener() {

					@Override
					public void onLoadMore() 
					{
						pageIndex++;
						getQAList(pageIndex);
					}
				});
				
				if (mCount < totalCount) 
				{
					listView.showFooter();
					listView.setCanLoadMore(true);
				} else 
				{
					listView.hideFooter();
					listView.setCanLoadMore(false);
				}
				
				break;
			case 2:
				// This check keeps pageIndex from dropping below 1 when the first load fails.
				if (pageIndex > 1) {
					pageIndex--;
				}
				listView.onLoadMoreComplete();
				break;
			default:
				break;
			}
		}

	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.prt_judgements);
		
		setHeaderName("购买咨询", this, true);
		ButterKnife.inject(this);
		
		prtId = getIntent().getStringExtra("prtId");
        /*设置每当滑动到listview底部的时候自动实现加载更多*/
        listView.setAutoLoadMore(true);
        listView.setCanLoadMore(true);
        
        // The first page is requested directly; later pages come through the load-more listener
        // set in the handler.
        getQAList(1);
	}

	/**
	 * 获取商品咨询的列表
	 */
	private void getQAList(final int pageIndex){
		showLoadDialog();
		
		String url = InterfaceURL.qaList;
		Map<String, String> params = new HashMap<String, String>();
		params.put("prtId", prtId);
		params.put("pageSize", PAGE_SIZE+"");
		params.put("pageIndex", pageIndex+"");
		JsonBeanRequest<QaListResultBean> userRequest = new JsonBeanRequest<QaListResultBean>(url, params, QaListResultBean.class,
				new Response.Listener<QaListResultBean>() {

					@Override
					public void onResponse(QaListResultBean response) {
						// Any result other than "1" is handled as a failure, the same as a network
						// error.
						if(response.getResult().equals("1"))
						{
							Message msg = new Message();
							msg.what = 1;
							msg.obj = response;
							mHandler.sendMessage(msg);
						}
						else
						{
							Message msg = new Message();
							msg.what = 2;
							msg.obj = response.getMsg();
							mHandler.sendMessage(msg);
						}
					}
				},
				new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError arg0) {
						mHandler.sendEmptyMessage(2);
				}
		});
		addToRequestQueue(userRequest);
	}
	
	@Override
	public void onDestroy()
	{
		super.onDestroy();
		// Clears the injected listView after destruction.
		ButterKnife.reset(this);
	}

	@Override
	public void onClick(View v) {
		List<Object> list = new ArrayList<Object>();
		list.add(v);
		MobileDispatcher.monitorListener(list, "com/meltaza/_ui/home/b2c/ProductDetailsQA", "onClick",
				"onClick(Landroid/view/View;)V");
		switch (v.getId()) {
		case R.id.header_back:
			finish();
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// The label matches onPageEnd in onPause, so the page timing pairs up.
		MobclickAgent.onPageStart("商品详情-查看QA"); // 统计页面
		MobclickAgent.onResume(this); // 统计时长
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("商品详情-查看QA");
		MobclickAgent.onPause(this);
	}
}
