/*
 * Shows a paged list of OEM items, ten per page, fetched from InterfaceURL.oemList. getOemList
 * sends a Volley JsonBeanRequest and turns every outcome into a Message for mHandler. The handler
 * either fills the first page through initRefresh, appends a page through initLoadMore, or swaps
 * in the empty or network-error layout. pageIndex, total and currentCount are shared by the
 * request and handler paths and decide whether another page may be fetched. The first load starts
 * in onActivityCreated, after onCreateView has injected the views.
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
import com.meltaza._ui.p_center.b2b.adapter.OemListAdapter;
import com.meltaza.base.Constants;
import com.meltaza.base.RootBaseFragment;
import com.meltaza.jbean.b2border.CmallOem;
import com.meltaza.jbean.b2border.OemListResultBean;
import com.meltaza.network.InterfaceURL;
import com.meltaza.network.JsonBeanRequest;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class P_Center_B2B_OemList extends RootBaseFragment implements View.OnClickListener {
    @InjectView(R.id.p_center_b2b_fastEnquirylist)
    Pull2Refresh_LoadMoreListView p_center_b2b_fastEnquirylist;
    @InjectView(R.id.common_net_exception_layout)
    LinearLayout common_net_exception_layout;
    @InjectView(R.id.p_center_b2b_fastEnquirylist_noValue)
    LinearLayout p_center_b2b_fastEnquirylist_noValue;
    /**
     * total is the server's count for the whole list, and currentCount is the number of items
     * received so far. When currentCount reaches total, load-more is switched off.
     */
    private int total;
    private int currentCount;
    private OemListAdapter adapter;
    /**
     * 1-based number of the last page requested. getOemList changes it before sending, and the
     * failure branches undo a load-more increment.
     */
    private int pageIndex = 1;

    /**
     * Bound to the looper of the thread that constructs the fragment. Every message first
     * dismisses the loading dialog.
     */
    Handler mHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            dismissLoadDialog();
            switch (msg.what) {
                case Constants.P_Center_B2B_FastEnquiry.REFRESH_DATA_Failure: // request answered without a successful result
                    // arg1 carries loadType, and non-zero means a load-more. pageIndex is rolled
                    // back so the next attempt asks for the same page again: a failed request for
                    // page 3 returns pageIndex to 2 and keeps the existing rows.
                    if (msg.arg1 != 0) {
                        pageIndex--;
                        p_center_b2b_fastEnquirylist.onLoadMoreComplete();
                        break;
                    }
                    // A rejected first-page load replaces the list with the empty view.
                    p_center_b2b_fastEnquirylist.setVisibility(View.GONE);
                    p_center_b2b_fastEnquirylist_noValue.setVisibility(View.VISIBLE);
                    common_net_exception_layout.setVisibility(View.GONE);
                    break;
                case Constants.P_Center_B2B_FastEnquiry.REFRESH_DATA_FINISH: // first page loaded
                    OemListResultBean oemListRefresh = (OemListResultBean) msg.obj;
                    // A refresh resets currentCount to this page's size. Counts from earlier
                    // load-mores are discarded along with their rows.
                    total = oemListRefresh.getTotal();
                    currentCount = oemListRefresh.getItems().size();
                    initRefresh(oemListRefresh.getItems());
                    break;
                case Constants.P_Center_B2B_FastEnquiry.LOAD_DATA_FINISH: // next page loaded
                    List<CmallOem> newOemList = ((OemListResultBean) msg.obj).getItems();
                    currentCount = currentCount + newOemList.size();
                    initLoadMore(newOemList);
                    break;
                // Same rollback rule as a failed result, but a first-page network error shows the
                // error layout instead of the empty view.
                case Constants.requestException: // network error
                    if (msg.arg1 != 0) {
                        pageIndex--;
                        p_center_b2b_fastEnquirylist.onLoadMoreComplete();
                        break;
                    }
                    p_center_b2b_fastEnquirylist.setVisibility(View.GONE);
                    common_net_exception_layout.setVisibility(View.VISIBLE);
                    p_center_b2b_fastEnquirylist_noValue.setVisibility(View.GONE);
                    break;
            }
        }
    };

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
        View view = inflater.inflate(R.layout.p_center_b2b_oemlist, null);
        ButterKnife.inject(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The initial load always requests page 1.
        getOemList(0);
    }

    /**
     * The refresh and load-more listeners are installed only when a page with items arrives. If
     * the first response is empty, no listeners are set from here.
     */
    private void initRefresh(final List<CmallOem> oemList) {
        if (oemList != null && oemList.size() > 0) {
            p_center_b2b_fastEnquirylist.setVisibility(View.VISIBLE);
            p_center_b2b_fastEnquirylist_noValue.setVisibility(View.GONE);
            common_net_exception_layout.setVisibility(View.GONE);
            p_center_b2b_fastEnquirylist.setOnRefreshListener(new Pull2Refresh_LoadMoreListView.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    getOemList(0);
                }
            });
            p_center_b2b_fastEnquirylist.setOnLoadListener(new Pull2Refresh_LoadMoreListView.OnLoadMoreListener() {
                @Override
                public void onLoadMore() {
                    getOemList(1);
                }
            });
            p_center_b2b_fastEnquirylist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    List<Object> args = new ArrayList<Object>();
                    args.add(parent);
                    args.add(view);
                    args.add(Integer.valueOf(position));
                    args.add(Long.valueOf(id));
                    MobileDispatcher.monitorListener(args/*参数列表*/, "com/meltaza/_ui/p_center/b2b/P_Center_B2B_OemList$3"/*.class前的包名*/, "onItemClick"/*方法名*/, "onItemClick(Landroid/widget/AdapterView;Landroid/view/View;IJ)V"/*方法签名*/);
                    Intent mIntent = new Intent();
                    mIntent.setClass(getActivity(), P_Center_B2B_Oem_Detail.class);
                    // The list position is shifted down by one before indexing, so position 1
                    // opens item 0 of the list captured by this refresh.
                    mIntent.putExtra("oemid", oemList.get(position - 1).getOemId().toString());
                    getActivity().startActivity(mIntent);
                }
            });
            // The adapter is built once and receives mHandler. Later refreshes only swap its data
            // and notify, which keeps the list's scroll state.
            if (adapter == null) {
                adapter = new OemListAdapter(getActivity(), oemList, R.layout.p_center_oem_listitem, mHandler);
                adapter.setData(oemList);
                p_center_b2b_fastEnquirylist.setAdapter(adapter);
            } else {
                adapter.setData(oemList);
                adapter.notifyDataSetChanged();
            }
            p_center_b2b_fastEnquirylist.onRefreshComplete();
            // Example: total 25 at ten per page. After the refresh currentCount is 10 < 25, so the
            // footer shows. After two load-mores 10 + 10 + 5 = 25, so the footer hides and loading
            // stops.
            if (currentCount >= total) {
                p_center_b2b_fastEnquirylist.hideFooter();
                p_center_b2b_fastEnquirylist.setCanLoadMore(false);
            } else {
                p_center_b2b_fastEnquirylist.showFooter();
                p_center_b2b_fastEnquirylist.setCanLoadMore(true);
            }
        } else {
            p_center_b2b_fastEnquirylist.setVisibility(View.GONE);
            p_center_b2b_fastEnquirylist_noValue.setVisibility(View.VISIBLE);
            common_net_exception_layout.setVisibility(View.GONE);
        }
    }

    /**
     * If no adapter exists yet, the new rows are dropped. currentCount has still grown in the
     * handler, so the footer decision below counts them.
     */
    private void initLoadMore(List<CmallOem> oemList) {
        if (adapter != null) {
            adapter.addData(oemList);
            adapter.notifyDataSetChanged();
        }
        p_center_b2b_fastEnquirylist.onLoadMoreComplete();
        if (currentCount >= total) {
            p_center_b2b_fastEnquirylist.hideFooter();
            p_center_b2b_fastEnquirylist.setCanLoadMore(false);
        } else {
            p_center_b2b_fastEnquirylist.showFooter();
            p_center_b2b_fastEnquirylist.setCanLoadMore(true);
        }
    }

    // loadType 0 reloads the first page, anything else fetches the next one
    private void getOemList(final int loadType) {
        // pageIndex is adjusted before the request is sent, which is why the failure branches in
        // mHandler must undo a load-more increment.
        if (loadType == 0) {
            pageIndex = 1;
        } else {
            pageIndex++;
        }
        Map<String, String> params = new HashMap<String, String>();
        // Page size is fixed at ten and sent, like the page number, as strings.
        params.put("pagesize", "10");
        params.put("pageindex", "" + pageIndex);
        String url = InterfaceURL.oemList;
        JsonBeanRequest<OemListResultBean> userRequest = new JsonBeanRequest<OemListResultBean>(
                url, params,
                OemListResultBean.class,
                new Response.Listener<OemListResultBean>() {
                    @Override
                    public void onResponse(
                            OemListResultBean response) {
                        // Only a result of "1" counts as success. Any other value shows the empty
                        // view, unless it answers a load-more request.
                        if (response.getResult().equals("1")) {
                            Message msg = new Message();
                            if (loadType == 0) {
                                msg.what = Constants.P_Center_B2B_FastEnquiry.REFRESH_DATA_FINISH;
                            } else {
                                msg.what = Constants.P_Center_B2B_FastEnquiry.LOAD_DATA_FINISH;
                            }
                            msg.obj = response;
                            mHandler.sendMessage(msg);
                        } else {
                            Message msg = new Message();
                            msg.what = Constants.P_Center_B2B_FastEnquiry.REFRESH_DATA_Failure;
                            // Lets the handler tell a failed load-more, which rolls back the page,
                            // from a failed refresh, which shows the empty view.
                            msg.arg1 = loadType;
                            msg.obj = response;
                            mHandler.sendMessage(msg);
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Volley calls this for transport or HTTP failures. These are reported as
                // requestException with the same loadType in arg1.
                Message msg = new Message();
                msg.what = Constants.requestException;
                msg.arg1 = loadType;
                msg.obj = error.getMessage();
                mHandler.sendMessage(msg);
            }

        }
        );
        // Queued through the base fragment. The response arrives through the listeners above and
        // reaches the UI only via mHandler.
        addToRequestQueue(userRequest);
    }

    @Override
    public void onClick(View v) {
        List<Object> args = new ArrayList<Object>();
        args.add(v);
        MobileDispatcher.monitorListener(args/*参数列表*/, "com/meltaza/_ui/p_center/b2b/P_Center_B2B_OemList"/*.class前的包名*/, "onClick"/*方法名*/, "onClick(Landroid/view/View;)V"/*方法签名*/);
        v.getId();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The same page name is used in onPause, so the MobclickAgent onPageStart and onPageEnd
        // calls pair up for timing.
        String activityPageName = "快速询价单列表";
        //统计时长
        MobclickAgent.onPageStart(activityPageName);
    }

    @Override
    public void onPause() {
        super.onPause();
        String activityPageName = "快速询价单列表";
        //统计时长
        MobclickAgent.onPageEnd(activityPageName);
    }
}
