/*
 * Shows the user's enquiry list in a pull-to-refresh, load-more list view, ten rows per page.
 * getEnquiryList sends a Volley request, and its callbacks post a Message to mHandler. mHandler
 * dismisses the loading dialog and routes the reply: a refresh replaces the adapter's data through
 * initRefresh, and a load-more appends through initLoadMore. A failure either rolls back the page
 * counter or, when no list has been shown yet, swaps in the empty or network-error layout.
 * pageIndex, currentCount and total are shared by these steps and decide whether the footer may
 * load more.
 */
package com.meltaza._ui.p_center.b2b;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.meltaza.R;
import com.meltaza._ui._widget.Pull2Refresh_LoadMoreListView;
import com.meltaza._ui.p_center.b2b.adapter.EnquiryListAdapter;
import com.meltaza.base.Constants;
import com.meltaza.base.RootBaseFragment;
import com.meltaza.jbean.b2border.InquiryListJsonBean;
import com.meltaza.jbean.b2border.InquiryListResultBean;
import com.meltaza.network.InterfaceURL;
import com.meltaza.network.JsonBeanRequest;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class P_Center_B2B_EnquiryList extends RootBaseFragment implements View.OnClickListener {

	@InjectView(R.id.p_center_b2b_enquirylist) Pull2Refresh_LoadMoreListView p_center_b2b_enquirylist;
	@InjectView(R.id.common_net_exception_layout) LinearLayout common_net_exception_layout;
	@InjectView(R.id.p_center_b2b_enquirylist_noValue) LinearLayout p_center_b2b_enquirylist_noValue;
	
	private EnquiryListAdapter adapter;//适配器 
	/**
	 * Rows received so far: reset to the page size on refresh, then increased by each loaded page.
	 */
	private int currentCount; //收到数据总条数
	/**
	 * Server-side row count, taken only from refresh replies; load-more replies never update it.
	 */
	private int total; //服务器数据总条数
	private int pageIndex = 1;//当前显示的是第几页数据

	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    	// Inflated without a parent, so the layout's root layout params are not applied against
    	// the container.
    	View view = inflater.inflate(R.layout.p_center_b2b_enquirylist, null);
    	ButterKnife.inject(this,view);
    	return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
    	// The first load runs here, after the injected views exist, as a refresh (loadType 0) of
    	// page 1.
    	super.onActivityCreated(savedInstanceState);
    	//网络请求询价单列表
    	getEnquiryList( 0);
    }
  //实例化ListView，填充询价单列表数据 ==================================Start
    private void initRefresh(final List<InquiryListJsonBean> enquiryList){
    	// A non-empty first page shows the list and hides both fallback layouts; the three
    	// listeners are set again on every refresh, replacing the previous ones.
    	if(enquiryList != null && enquiryList.size() > 0){
    		p_center_b2b_enquirylist.setVisibility(View.VISIBLE);
    		p_center_b2b_enquirylist_noValue.setVisibility(View.GONE);
    		common_net_exception_layout.setVisibility(View.GONE);
    		
    		// 下拉刷新
            p_center_b2b_enquirylist.setOnRefreshListener(new Pull2Refresh_LoadMoreListView.OnRefreshListener() {
                @Override
                public void onRefresh() {
                	getEnquiryList( 0);
                }
            });
            // 加载更多
            p_center_b2b_enquirylist.setOnLoadListener(new Pull2Refresh_LoadMoreListView.OnLoadMoreListener() {
                @Override
                public void onLoadMore() {
                	getEnquiryList(1);
                }
            });
            
            // Row positions count the refresh header, so position 0 is the header and data row i
            // sits at position i + 1.
            p_center_b2b_enquirylist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View itemView, int position,long id) {
					List<Object> list = new ArrayList<Object>();
					list.add(parent);
					list.add(itemView);
					list.add(Integer.valueOf(position));
					list.add(Long.valueOf(id));
					// Reports the click and its four arguments to MobileDispatcher before the real
					// handling runs.
					MobileDispatcher.monitorListener(list, "com/meltaza/_ui/p_center/b2b/P_Center_B2B_EnquiryList$3",
							"onItemClick", "onItemClick(Landroid/widget/AdapterView;Landroid/view/View;IJ)V");
					Intent intent = new Intent();
					intent.setClass(getActivity(), P_Center_B2B_Enquiry_Detail.class);
					// 列表带有下拉刷新头部，位置需减一
					intent.putExtra("inquiryid", enquiryList.get(position-1).getInquiryid());
					getActivity().startActivity(intent);
				}
            });
            
    		// The adapter is built once, on the first non-empty refresh; later refreshes swap its
    		// data in place, so the list keeps the same adapter.
    		if (adapter == null) {
    			adapter = new EnquiryListAdapter(getActivity(),enquiryList,R.layout.p_center_b2b_enquirylist_item);
				adapter.setData(enquiryList);
    		    p_center_b2b_enquirylist.setAdapter(adapter);
    		} else {//填充要显示的内容
        		adapter.setData(enquiryList);
    			adapter.notifyDataSetChanged();
    		}
	
    		// 拉动刷新完成
    				p_center_b2b_enquirylist.onRefreshComplete();
    				
    				// Example: total 25 and a first page of 10 gives currentCount 10, so the
    				// footer stays and loading more is allowed; after pages of 10 and 5,
    				// currentCount reaches 25 and the footer is hidden.
    				if(currentCount >= total){
    					p_center_b2b_enquirylist.hideFooter();// 隐藏页脚部分
    					p_center_b2b_enquirylist.setCanLoadMore(false);// 是否加载更多
    				} else {
    					p_center_b2b_enquirylist.showFooter();// 显示页脚部分
    				    p_center_b2b_enquirylist.setCanLoadMore(true);// 是否加载更多
    				}
    	} else {
    		// An empty or null first page shows the no-data layout instead of the list; adapter
    		// stays null, so later failures also take the fallback-layout path in mHandler.
    		p_center_b2b_enquirylist.setVisibility(View.GONE);
    		p_center_b2b_enquirylist_noValue.setVisibility(View.VISIBLE);
    		common_net_exception_layout.setVisibility(View.GONE);
    	}
    }
    //实例化ListView，填充询价单列表数据 ==================================End
    //加载更多填充数据 ==================================Start
    private void initLoadMore(final List<InquiryListJsonBean> enquiryList){
    	// With no adapter yet there is nothing to append to, but the footer state is still
    	// recomputed from the counters.
    	if (adapter != null) {
			// 填充要显示的内容
    		adapter.addData(enquiryList);
			// 通知listView刷新数据
			adapter.notifyDataSetChanged();
		}
		// 加载更多完成
		p_center_b2b_enquirylist.onLoadMoreComplete();
		
		if(currentCount >= total){
			p_center_b2b_enquirylist.hideFooter();// 隐藏页脚部分
			p_center_b2b_enquirylist.setCanLoadMore(false);// 是否加载更多
		} else {
			p_center_b2b_enquirylist.showFooter();// 显示页脚部分
			p_center_b2b_enquirylist.setCanLoadMore(true);// 是否加载更多
		}
    }
    //加载更多填充数据 ==================================End

    private void onRequestFailed(int loadType, int prevPageIndex) {
    	// Restores the page number saved before the request. Example: pageIndex 2, a load-more
    	// moves it to 3, and a failure puts it back to 2, so the next attempt asks for page 3
    	// again.
    	pageIndex = prevPageIndex;
    	if (loadType == 0) {
    		p_center_b2b_enquirylist.onRefreshComplete();
    	} else {
    		p_center_b2b_enquirylist.onLoadMoreComplete();
    	}
    }
   //加载更多以及刷新 ==================================Start
private void getEnquiryList(final int loadType){
    	
    	// Saved so that a failed request can undo the change below; it travels to mHandler in
    	// msg.arg2, with loadType in msg.arg1.
    	final int prevPageIndex = pageIndex;
    	if(loadType == 0){
    		// A refresh always restarts at page 1; a load-more asks for the next page.
    		pageIndex = 1;
    	} else {
    		pageIndex++;
    	}
    	
    	//打开加载进度条
    	showLoadDialog();
    	
    	Map<String, String> params = new HashMap<String,String>();
		// Page size is fixed at 10 and sent as a string, like every parameter in this map.
		params.put("pagesize", "10");
		params.put("pageindex", "" + pageIndex);
		String url = InterfaceURL.inquiryList;
		
		JsonBeanRequest<InquiryListResultBean> userRequest = new JsonBeanRequest<InquiryListResultBean>(url, params, InquiryListResultBean.class, new Response.Listener<InquiryListResultBean>(){
			@Override
			public void onResponse(InquiryListResultBean response) {
				// Only a result of "1" counts as success; any other result is routed to the same
				// failure path as a Volley error, except for which fallback layout it shows.
				if(response.getResult().equals("1")){//请求成功
					Message msg = new Message();
					if(loadType == 0){//第一次加载
						msg.what = Constants.P_Center_B2B_Enquiry.REFRESH_DATA_FINISH;
					} else {//加载更多
						msg.what = Constants.P_Center_B2B_Enquiry.LOAD_DATA_FINISH;
					}
					msg.obj = response;
					mHandler.sendMessage(msg);
				} else {
					Message msg = new Message();
					msg.what = Constants.P_Center_B2B_Enquiry.REFRESH_DATA_Failure;
					msg.arg1 = loadType;
					msg.arg2 = prevPageIndex;
					msg.obj = response;
					mHandler.sendMessage(msg);
				}
			}
		},new Response.ErrorListener(){
			@Override
			public void onErrorResponse(VolleyError error) {
				Message msg = new Message();
				// Volley transport errors carry only the error message; the layout change depends
				// on whether data was ever shown.
				msg.what = Constants.requestException;
				msg.arg1 = loadType;
				msg.arg2 = prevPageIndex;
				msg.obj = error.getMessage();
				mHandler.sendMessage(msg);
				
			}
		});
		addToRequestQueue(userRequest); 
    }

    /**
     * Every reply goes through this handler; the reply code, not the callback, decides which
     * counters and views change.
     */
    Handler mHandler = new Handler(){
		public void handleMessage(android.os.Message msg) {
			// Runs for every message type, closing the dialog opened by showLoadDialog in
			// getEnquiryList.
			dismissLoadDialog();
		switch (msg.what) {
		case Constants.P_Center_B2B_Enquiry.LOAD_DATA_FINISH://加载更多完成
			List<InquiryListJsonBean> list_load = ((InquiryListResultBean) msg.obj).getCtems();
			// total is left unchanged here, so the footer check compares the running count against
			// the total from the last refresh.
			currentCount = currentCount + list_load.size();
			initLoadMore(list_load);
			break;
		case Constants.P_Center_B2B_Enquiry.REFRESH_DATA_FINISH://刷新操作
			InquiryListResultBean result = (InquiryListResultBean) msg.obj;
			// A refresh resets both counters from this reply before the views are rebuilt, so
			// initRefresh sees the new values.
			total = result.getTotal();
			currentCount = result.getCtems().size();
			initRefresh(result.getCtems());
			break;
		case Constants.P_Center_B2B_Enquiry.REFRESH_DATA_Failure://异常操作
			// Once an adapter exists, the current rows stay on screen and only the page number and
			// the pull or load indicator are reset.
			if (adapter != null) {
				onRequestFailed(msg.arg1, msg.arg2);
				break;
			}
			p_center_b2b_enquirylist.setVisibility(View.GONE);
			p_center_b2b_enquirylist_noValue.setVisibility(View.VISIBLE);
			common_net_exception_layout.setVisibility(View.GONE);
			break;
		case Constants.requestException://网络异常
			if (adapter != null) {
				onRequestFailed(msg.arg1, msg.arg2);
				break;
			}
			// With no list shown yet, a network error shows the exception layout, whereas a
			// non-"1" result shows the no-data layout.
			p_center_b2b_enquirylist.setVisibility(View.GONE);
			common_net_exception_layout.setVisibility(View.VISIBLE);
			p_center_b2b_enquirylist_noValue.setVisibility(View.GONE);
			break;
		}
		}
	};
 //加载更多以及刷新 ==================================End


	@Override
	public void onClick(View v) {
		List<Object> list = new ArrayList<Object>();
		list.add(v);
		MobileDispatcher.monitorListener(list, "com/meltaza/_ui/p_center/b2b/P_Center_B2B_EnquiryList", "onClick",
				"onClick(Landroid/view/View;)V");
		// The switch has no cases, so a click is only reported to MobileDispatcher.
		switch(v.getId()){
				
		}
	}
	
	//统计
	@Override
	public void onResume() {
	    super.onResume();
	    // onPageStart here pairs with onPageEnd in onPause, under the same page name.
	    MobclickAgent.onPageStart("询价单列表"); //统计页面
	}
	@Override
	public void onPause() {
	    super.onPause();
	    MobclickAgent.onPageEnd("询价单列表"); 
	}
}
