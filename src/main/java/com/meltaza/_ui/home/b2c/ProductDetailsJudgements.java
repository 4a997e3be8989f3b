/*
 * Shows the paged list of reviews for one product, whose id arrives in the intent extra prtId.
 * getJudgementList requests the current pageIndex with a type flag: 0 for a first load or
 * pull-to-refresh, 1 for load-more. The response listener turns the result into a Handler message.
 * The handler updates xmallList, the list given to CommentListAdapter, and shows or hides the
 * load-more footer by comparing mCount with totalCount.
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
import com.meltaza._ui.home.b2c.adapter.CommentListAdapter;
import com.meltaza.base.RootbaseFragmentActivity;
import com.meltaza.jbean.product.productdetails.GetPrtJudgementWithImg;
import com.meltaza.jbean.product.productdetails.VPrtJudgementImg;
import com.meltaza.network.InterfaceURL;
import com.meltaza.network.JsonBeanRequest;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 商品评价
 */
public class ProductDetailsJudgements extends RootbaseFragmentActivity implements View.OnClickListener {

	@InjectView(R.id.prt_judgements_listView)
	Pull2Refresh_LoadMoreListView listView;
	
	private CommentListAdapter adapter;
	/**
	 * Passed to CommentListAdapter in onCreate; afterwards it is only cleared or appended to,
	 * never reassigned.
	 */
	private List<VPrtJudgementImg> xmallList = new ArrayList<VPrtJudgementImg>();
	private String prtId;
	private static final int PAGE_SIZE = 5;// 每页显示的个数
	private int pageIndex = 1;
	private int mCount;// 总共加载的集合总数
	private int totalCount;// 评价总数
	
	/* 消息处理 */
	Handler mHandler = new Handler(){

		@Override
		public void handleMessage(Message msg) {
			dismissLoadDialog();
			
			// what 1 is a first page or refresh, what 2 an appended page and what 3 a failed
			// result. For what 3, arg1 carries the type the request was made with.
			switch (msg.what) {
			case 1:
				GetPrtJudgementWithImg bean = (GetPrtJudgementWithImg) msg.obj;
				totalCount = bean.getTotal();
				mCount = bean.getList() == null ?  0 : bean.getList().size();// 加载的条目数量


				// This replaces rather than appends, so a pull-to-refresh drops any pages loaded
				// before.
				xmallList.clear();
				if (bean.getList() != null) {
					xmallList.addAll(bean.getList());
				}
				
				listView.setAdapter(adapter);
				listView.onRefreshComplete();	
				
				// With totalCount 12 and pages of 5, a refresh sets mCount to 5. Two load-mores
				// raise it to 10 and then 12, and only then is the footer hidden and load-more
				// turned off.
				if (mCount >= totalCount) {
					listView.hideFooter();
					listView.setCanLoadMore(false);
				}else{
					listView.showFooter();
					listView.setCanLoadMore(true);
				}
				
				break;
				
			case 2:
				List<VPrtJudgementImg> list = ((GetPrtJudgementWithImg) msg.obj).getList();
				
				mCount += list.size();
				
				xmallList.addAll(list);
				adapter.notifyDataSetChanged();
				listView.onLoadMoreComplete();

				if (mCount >= totalCount) {
					listView.hideFooter();
					listView.setCanLoadMore(false);
				}else{
					listView.showFooter();
					listView.setCanLoadMore(true);
				}
				
				break;
				
			case 3:
				if (msg.arg1 == 0) {
					listView.onRefreshComplete();
				} else {
					// A failed load-more gives back the page number it took, so the next attempt
					// asks for the same page again.
					pageIndex--;
					listView.onLoadMoreComplete();
				}
				listView.hideFooter();
				listView.setCanLoadMore(false);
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
		
		setHeaderName("评价详情", this, true);
		ButterKnife.inject(this);
		
		prtId = getIntent().getStringExtra("prtId");
		
		adapter = new CommentListAdapter(getApplicationContext(), xmallList,
                R.layout.home_b2c_goods_detail_comment_listitem);
		
		listView.setAdapter(adapter);
		listView.setOnRefreshListener(new Pull2Refresh_LoadMoreListView.OnRefreshListener() {

            @Override
            public void onRefresh() {
            	// Refresh always restarts from page 1; the handler's what 1 branch resets mCount
            	// to match.
            	pageIndex = 1;
            	getJudgementList(0);
            }
        });
		
        // 加载更多
        listView.setOnLoadListener(new Pull2Refresh_LoadMoreListView.OnLoadMoreListener() {

            @Override
            public void onLoadMore() {
            	// The page is advanced before the request; both failure paths decrement it again.
            	pageIndex ++;
            	getJudgementList(1);
            }
        });
        
        getJudgementList(0);
	}

	/**
	 * 获取商品评价的列表
	 */
	private void getJudgementList(final int type){
		String url = InterfaceURL.judgementList;
		Map<String, String> params = new HashMap<String, String>();
		params.put("prtId", prtId);
		params.put("pageSize", PAGE_SIZE+"");
		params.put("pageIndex", pageIndex+"");
		JsonBeanRequest<GetPrtJudgementWithImg> userRequest = new JsonBeanRequest<GetPrtJudgementWithImg>(url, params, GetPrtJudgementWithImg.class,
				new Response.Listener<GetPrtJudgementWithImg>() {

					@Override
					public void onResponse(GetPrtJudgementWithImg response) {
						// A result other than "1" is routed to what 3 instead of being shown.
						if(response.getResult().equals("1"))
						{
							Message msg = new Message();
							if(type == 0){
								msg.what = 1;
							}else{
								msg.what = 2;
							}
							msg.obj = response;
							mHandler.sendMessage(msg);
						}
						else
						{
							Message msg = new Message();
							msg.what = 3;
							msg.arg1 = type;
							msg.obj = response.getMsg();
							mHandler.sendMessage(msg);
						}
					}
				},
				new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError arg0) {
						// Network errors bypass the handler: the list is stopped here directly,
						// and the footer and load-more state are left as they were.
						if (type == 0) {
							listView.onRefreshComplete();
						} else {
							pageIndex--;
							listView.onLoadMoreComplete();
						}
				}
		});
		addToRequestQueue(userRequest);
	}
	
	@Override
	public void onDestroy()
	{
		super.onDestroy();
		// Clears the injected listView after the activity is destroyed.
		ButterKnife.reset(this);
	}

	@Override
	public void onClick(View v) {
		List<Object> list = new ArrayList<Object>();
		list.add(v);
		MobileDispatcher.monitorListener(list, "com/meltaza/_ui/home/b2c/ProductDetailsJudgements", "onClick",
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
		// The label matches the one passed to onPageEnd in onPause, so the two calls pair up.
		MobclickAgent.onPageStart("商品详情-查看评价"); // 统计页面
		MobclickAgent.onResume(this); // 统计时长
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("商品详情-查看评价");
		MobclickAgent.onPause(this);
	}
}
