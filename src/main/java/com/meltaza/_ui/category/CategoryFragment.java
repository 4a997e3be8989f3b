/*
 * Shows a two-pane category browser. The left list holds first-level categories, and the right
 * list holds the second- and third-level entries of the selected one, under a header ad image.
 * Each Volley response is turned into a Message for mHandler, which does all list updates: 1 shows
 * first-level data, 2 shows the children of one first-level entry, 3 opens a product list, 4
 * refreshes the right list, and 1000 shows the error panel. Loading the first level at once
 * requests the children of entry 0. After that, each tap on the left list requests that entry's
 * children. curPosition remembers whose ad image is shown, so a tap on the ad opens that entry's
 * link in AdActivity.
 */
package com.meltaza._ui.category;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.NetworkImageView;
import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.meltaza.R;
import com.meltaza._ui.category.adapter.CategoryLev1Adapter;
import com.meltaza._ui.category.adapter.CategoryLev2Adapter;
import com.meltaza._ui.product.ProductListContent;
import com.meltaza._ui.search.SearchActivity;
import com.meltaza._ui.search.SearchFragment;
import com.meltaza._ui.search.SearchFragmentHelper;
import com.meltaza.app.MMBApplication;
import com.meltaza.base.RootBaseFragment;
import com.meltaza.global.ApplicationGlobal;
import com.meltaza.jbean.category.Category_Lev2_Lev3_jsonBean;
import com.meltaza.jbean.category.Category_Level1_jsonBean;
import com.meltaza.jbean.category.bean.PrtCatgory;
import com.meltaza.network.InterfaceURL;
import com.meltaza.network.JsonBeanRequest;
import com.meltaza.utils.SerializableMap;
import com.meltaza.utils.TT;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CategoryFragment extends RootBaseFragment implements View.OnClickListener{

	@InjectView(R.id.category_lev1_listview) ListView category_lev1_listview;
	@InjectView(R.id.category_lev2lev3_listview) ListView category_lev2lev3_listview;
	@InjectView(R.id.common_net_exception_layout) LinearLayout common_net_exception_layout;
	@InjectView(R.id.common_net_exception_reLoad) Button common_net_exception_reLoad;
	private CategoryLev1Adapter lev1Adapter;
	private CategoryLev2Adapter lev2Lev3Adapter;
	private NetworkImageView category_ad_img;
	private Category_Level1_jsonBean level1_jsonBeans;
	/**
	 * Screen height in pixels, used to place the selected first-level row a third of the way down
	 * the screen.
	 */
	private int sHeight;
	/**
	 * Stays -1 until the first children response has been shown; ad taps are ignored while it is
	 * negative.
	 */
	private int curPosition=-1;
	private SearchFragment searchFragment;
	SearchFragmentHelper fh;
	public CategoryFragment(){
			super();
		
	}
	
	/**
	 * Only this constructor sets fh. A fragment re-created by the system goes through the
	 * no-argument constructor, so fh is then null.
	 */
	@SuppressLint("ValidFragment")
	public CategoryFragment( SearchFragmentHelper fh) {
		super();
		this.fh = fh;
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	

	@Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		View view = inflater.inflate(R.layout.category, container, false);
		ButterKnife.inject(this, view);
		
		// The ad image is inflated without a parent and added as a list header here, before the
		// handler later sets the right list's adapter.
		category_ad_img=(NetworkImageView) inflater.inflate(R.layout.category_ad_img, null);
		category_ad_img.setOnClickListener(this);
		category_lev2lev3_listview.addHeaderView(category_ad_img);
		
		DisplayMetrics dm=new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
		sHeight=dm.heightPixels;
		
		return view;
	}

	@Override
	public void onClick(View v) {
		List<Object> list = new ArrayList<>();
		list.add(v);
		MobileDispatcher.monitorListener(list,"com/meltaza/_ui/category/CategoryFragment","onClick","onClick(Landroid/view/View;)V");
		switch(v.getId())
		{
		case R.id.category_ad_img:
			if(level1_jsonBeans==null){
				return ;
			}
			// The bounds check keeps a stale curPosition from reading past a shorter item list.
			if(curPosition>=0 && level1_jsonBeans.getItems().size()>curPosition){
				String adLink=level1_jsonBeans.getItems().get(curPosition).getAdLink();
				if( !TextUtils.isEmpty(adLink)){
					Intent intent=new Intent(getActivity(), AdActivity.class);
					intent.putExtra("adurl", adLink);
					startActivity(intent);
				}
			}
			break;
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Loading starts here because the request callbacks and showLoadDialog rely on the
		// attached activity.
		initUI();
		getData();
	}

	//================================================================
	@OnClick({R.id.common_net_exception_reLoad,R.id.category_searchContent})
	public void click(View view) {

		// Clicks from the reload button and the search entry arrive here through the view
		// injector.
		switch (view.getId()) {
		case R.id.common_net_exception_reLoad:
			getData();
			break;
		case R.id.category_searchContent:
			Intent intent=new Intent(getActivity(),SearchActivity.class);
			startActivity(intent);
			break;
		}
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Nulls the injected views once the view hierarchy is gone.
		ButterKnife.reset(this);
	}
	//==================================================================
	private void initUI(){
		

	}
	
	/**
	 * Requests the first-level list. The load dialog stays open on success because the handler
	 * then asks for the first entry's children and only that step dismisses it.
	 */
	private void getData(){
		showLoadDialog();
		String url=InterfaceURL.findFirstGradeCategory;
		JsonBeanRequest<Category_Level1_jsonBean> userRequest = new JsonBeanRequest<Category_Level1_jsonBean>(
				url, null, Category_Level1_jsonBean.class,
				new Response.Listener<Category_Level1_jsonBean>() {
					@Override
					public void onResponse(Category_Level1_jsonBean r) {
						// A result of "1" means success; any other value shows the server's
						// message and the error panel.
						if("1".equals(r.getResult())){	//成功
							Message msg=new Message();
							msg.what=1;
							msg.obj=r;
							mHandler.sendMessage(msg);
						}else{
							Message msg=new Message();
							msg.what=1000;
							mHandler.sendMessage(msg);
							TT.showShort(getActivity(), r.getMsg());
							dismissLoadDialog();
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError e) {
						Message msg=new Message();
						msg.what=1000;
						mHandler.sendMessage(msg);
						Logger.e(e.getMessage());
						dismissLoadDialog();
					}
				});
		addToRequestQueue(userRequest);
		
	}
	
	/**
	 * Position is not checked against the item count here, so callers pass a position taken from
	 * the same item list.
	 */
	private void showAdImg(int position){
		if(level1_jsonBeans!=null){
			String url=level1_jsonBeans.getItems().get(position).getCatgoryImg();
			// An empty image name falls back to a fixed image address. Otherwise the name is
			// appended to ApplicationGlobal.imgUrl.
			if(TextUtils.isEmpty(url)){
				category_ad_img.setImageUrl("http://c.hiphotos.baidu.com/image/pic/item/503d269759ee3d6d27b70bcb4a166d224f4adeb9.jpg", 
						MMBApplication.getInstance().getImageLoader());
			}else{
				category_ad_img.setImageUrl(ApplicationGlobal.imgUrl+url,MMBApplication.getInstance().getImageLoader());
			}
			// Updated only after a first-level list exists, which keeps curPosition in step with
			// the image shown.
			this.curPosition=position;
		}
	}
	/**
	 * A no-argument Handler uses the looper of the thread that creates the fragment, so view
	 * updates made from the network callbacks happen on that thread.
	 */
	private Handler mHandler=new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1000:
				common_net_exception_layout.setVisibility(View.VISIBLE);
				break;
			case 1:
				//第一级分类
				Category_Level1_jsonBean r=(Category_Level1_jsonBean) msg.obj;
				lev1Adapter=new CategoryLev1Adapter(getActivity(), r.getItems(), R.layout.category_lev1_item);
				category_lev1_listview.setAdapter(lev1Adapter);
				// Every tap on a first-level row fetches that row's children and passes its
				// position along as arg1.
				category_lev1_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						List<Object> list = new ArrayList<>();
						list.add(parent);
						list.add(view);
						list.add(Integer.valueOf(position));
						list.add(Long.valueOf(id));
						MobileDispatcher.monitorListener(list,"com/meltaza/_ui/category/CategoryFragment$3$1","onItemClick","onItemClick(Landroid/widget/AdapterView;Landroid/view/View;IJ)V");
						PrtCatgory lev1Category=lev1Adapter.getItem(position);
						getLev2Lev3ByLev1(lev1Category.getId(), position);
					}
				});
				// Only a non-empty list is kept. It then selects entry 0 automatically, and that
				// response dismisses the dialog; with an empty list nothing follows, so the dialog
				// is dismissed here.
				if(r!=null&&r.getItems()!=null && r.getItems().size()>0){
					level1_jsonBeans=r;
					getLev2Lev3ByLev1(r.getItems().get(0).getId(),0);	//找第二级分类，并且找到广告
				}else{
					dismissLoadDialog();
				}
				common_net_exception_layout.setVisibility(View.GONE);
				break;
			case 2:
				//第二级和第三级分类
				Category_Lev2_Lev3_jsonBean rr=(Category_Lev2_Lev3_jsonBean) msg.obj;
				// The adapter is handed mHandler, which lets it post messages such as 3 and 4 back
				// to this fragment.
				lev2Lev3Adapter=new CategoryLev2Adapter(getActivity(), rr.getItems(), R.layout.category_lev2_item,mHandler);
				category_lev2lev3_listview.setAdapter(lev2Lev3Adapter);
				// arg1 is the first-level position captured by getLev2Lev3ByLev1, so the
				// highlight, the scroll and the ad image all follow the row that was requested.
				lev1Adapter.selectedItem(msg.arg1);
				// With sHeight 1920, the selected row scrolls to 640 pixels from the top of the
				// list.
				category_lev1_listview.smoothScrollToPositionFromTop(msg.arg1, sHeight/3);	//移动一级第一级Item的位置
				showAdImg(msg.arg1);	//第二级的时候显示广告图片
				dismissLoadDialog();
				common_net_exception_layout.setVisibility(View.GONE);
				break;
			case 3:
				// The third-level name in msg.obj is wrapped in a SerializableMap under the key
				// "CN3" and sent as the "paramsMap" extra.
				String cn3=(String) msg.obj;
				Map<String, String> paramsMap = new HashMap<String, String>();
				paramsMap.put("CN3", cn3);
				
				SerializableMap myMap=new SerializableMap();
				myMap.setMap(paramsMap);
				
				Intent intent=new Intent();
				//第三级分类进入分类列表
				intent.setClass(getActivity(), ProductListContent.class);
				Bundle bundle=new Bundle();
				bundle.putSerializable("paramsMap", myMap);
				intent.putExtras(bundle);
				getActivity().startActivity(intent);
				break;
			// Only the existing right-list adapter is refreshed; it must already exist, so this
			// relies on a message 2 arriving first.
			case 4:
				//刷新二三级分类列表
				lev2Lev3Adapter.notifyDataSetChanged();
				break;
			}
		}
		
	};
	/**
	 * 找二级目录和三级目录信息
	 * @param lev1Id
	 * @param position 点击的是第几个
	 */
	private void getLev2Lev3ByLev1(String lev1Id,final int position){
		// Each call opens the load dialog. The success path closes it in message 2, and both
		// failure paths close it directly.
		showLoadDialog();
		Map<String, String> map=new HashMap<String, String>();
		map.put("lev1Id", lev1Id);
		String url=InterfaceURL.findSecThirdGradeCategory;
		JsonBeanRequest<Category_Lev2_Lev3_jsonBean> userRequest = new JsonBeanRequest<Category_Lev2_Lev3_jsonBean>(
				url, map, Category_Lev2_Lev3_jsonBean.class,
				new Response.Listener<Category_Lev2_Lev3_jsonBean>() {
					@Override
					public void onResponse(Category_Lev2_Lev3_jsonBean r) {
						if("1".equals(r.getResult())){	//成功
							Message msg=new Message();
							msg.what=2;
							msg.obj=r;
							// position is final so the callback can hand it to the handler as arg1
							// once the response arrives.
							msg.arg1=position;
							mHandler.sendMessage(msg);
						}else{
							Message msg=new Message();
							msg.what=1000;
							mHandler.sendMessage(msg);
							TT.showShort(getActivity(), r.getMsg());
							dismissLoadDialog();
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError e) {
						// A network failure shows the error panel, whose reload button restarts
						// from the first-level request.
						Message msg=new Message();
						msg.what=1000;
						mHandler.sendMessage(msg);
						Logger.e(e.getMessage());
						dismissLoadDialog();
					}
				});
		addToRequestQueue(userRequest);
	}

	@Override
	public void onResume() {
		super.onResume();
	
	}
	
}
