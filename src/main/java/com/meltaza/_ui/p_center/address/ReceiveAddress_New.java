/*
 * Lets the user pick a province, then a city, district and street from a local SQLite table, one
 * level at a time, and returns the chosen names to the caller's Handler. currentLevel decides
 * which item field a click fills and which initListN query loads next. Each query after level 1
 * selects rows whose parentId equals the code of the item just picked, then refills cityList and
 * replaces the list adapter. When a level after the first has no rows, or a street is picked,
 * editAddress packs the names into a SsoMemberAddress, sends it to the Handler and pops this
 * fragment through the FragmentHelper.
 */
package com.meltaza._ui.p_center.address;

import android.annotation.SuppressLint;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.meltaza.R;
import com.meltaza._ui.p_center.address.adapter.AddressListAdapter;
import com.meltaza.base.RootBaseFragment;
import com.meltaza.jbean.order.SsoMemberAddress;
import com.meltaza.jbean.p_center.CityItem;
import com.meltaza.utils.FragmentHelper;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class ReceiveAddress_New extends RootBaseFragment implements View.OnClickListener{
	/**
	 * Starts at 1 (province) and goes up by one after each pick at levels 1 to 3; at level 4 a
	 * pick ends the selection instead.
	 */
	private int currentLevel = 1;// 当前数据集的级别
	/**
	 * Holds the rows of the level now on screen; each initListN clears and refills it, so click
	 * positions index into it.
	 */
	private List<CityItem> cityList;// 所有的地址信息的集合
	@InjectView(R.id.receiveAddress_new_list)
	ListView listView;// 地址列表：省、市、区/县、街道/乡镇
	@InjectView(R.id.receiveAddress_new_title_province)
	TextView tv_province;// 标题栏中，【省】文本
	@InjectView(R.id.receiveAddress_new_title_city)
	TextView tv_city;// 标题栏中，【市】文本
	@InjectView(R.id.receiveAddress_new_title_district)
	TextView tv_district;// 标题栏中，【县/区】文本
	@InjectView(R.id.receiveAddress_new_title_street)
	TextView tv_street;// 标题栏中【街道/乡镇】文本
	private CityDBManager dbm;// 表操作
	private SQLiteDatabase db;
	@InjectView(R.id.address_new_header_back)
	LinearLayout address_new_header_back;// 返回上一个页面的按钮
	private AddressListAdapter myAdapter;
	private FragmentHelper fh;// 子级Fragment调用本Fragment页面的帮助类
	/**
	 * Receives the finished address; it and fh are set only by the two-argument constructor, which
	 * editAddress and the back button depend on.
	 */
	private Handler mHandler;// 父级activity的Handler
	/**
	 * City, district or street stay null when their level is skipped; editAddress turns a null
	 * into an empty string.
	 */
	private CityItem provinceItem,cityItem,districtItem,streetItem;
	public ReceiveAddress_New() {
		super();
	}
	@SuppressLint("ValidFragment")
	public ReceiveAddress_New(FragmentHelper fh, Handler mHandler) {
		super();
		this.fh = fh;
		this.mHandler = mHandler;
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.common_receiveaddress_new_addresslist, null);
		ButterKnife.inject(this, view);// 绑定布局文件
		setHeaderName("选择地址", this, true);
		return view;
	}
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		address_new_header_back.setOnClickListener(this);// 返回上一个页面的按钮
		// Created before initList1, which clears and fills it.
		cityList = new ArrayList<CityItem>();
		initList1();
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,long arg3) {
				List<Object> list = new ArrayList<>();
				list.add(arg0);
				list.add(arg1);
				list.add(Integer.valueOf(arg2));
				list.add(Long.valueOf(arg3));
				MobileDispatcher.monitorListener(list, "com/meltaza/_ui/p_center/address/ReceiveAddress_New$1",
						"onItemClick", "onItemClick(Landroid/widget/AdapterView;Landroid/view/View;IJ)V");
				// For example, clicking row 2 at level 1 stores cityList.get(2) as the province
				// and shows its name. It then loads level-2 rows whose parentId is that row's code
				// and sets currentLevel to 2.
				switch (currentLevel) {
				case 1:
					provinceItem = cityList.get(arg2);
					tv_province.setText(cityList.get(arg2).getName());
					tv_province.setVisibility(View.VISIBLE);
					initList2(provinceItem.getPcode());
					currentLevel++;
					break;
				case 2:
					cityItem = cityList.get(arg2);
					tv_city.setText(cityList.get(arg2).getName());
					tv_city.setVisibility(View.VISIBLE);
					initList3(cityItem.getPcode());
					currentLevel++;
					break;
				case 3:
					districtItem = cityList.get(arg2);
					tv_district.setText(cityList.get(arg2).getName());
					tv_district.setVisibility(View.VISIBLE);
					initList4(districtItem.getPcode());
					currentLevel++;
					break;
				// currentLevel is not raised here; a street pick goes straight to editAddress.
				case 4:
					streetItem = cityList.get(arg2);
					tv_street.setText(cityList.get(arg2).getName());
					tv_street.setVisibility(View.VISIBLE);
					editAddress();
					break;
				default:
					break;
				}
			}
		});
	}
	/**
	 * 现在的选择地址，级别为：【省】
	 */
	public void initList1() {
		// Each initListN opens the database itself and closes it at the end, so no connection is
		// kept between levels.
		dbm = new CityDBManager(getActivity());
		dbm.openDatabase();
		db = dbm.getDatabase();
		cityList.clear();
		Cursor cursor = null;
		try {
			// Level 1 has no parent filter and lists every province.
			String sql = "select code,name from t_prov_city_area_street where level=1" ;
			cursor = db.rawQuery(sql, null);
			cursor.moveToFirst();
			// The loop stops while the cursor is on the last row, so that row is read after the
			// loop; with a single row the body never runs. With no rows, moveToFirst fails, the
			// first getString throws, the empty catch takes it, and cityList stays empty.
			while (!cursor.isLast()) {
				String code = cursor.getString(cursor.getColumnIndex("code"));
				String name = cursor.getString(cursor.getColumnIndex("name"));
				
				CityItem myListItem = new CityItem();
				myListItem.setName(name);
				myListItem.setPcode(code);
				cityList.add(myListItem);// 数据源
				cursor.moveToNext();
			}
			String code = cursor.getString(cursor.getColumnIndex("code"));
			String name = cursor.getString(cursor.getColumnIndex("name"));
			
			CityItem myListItem = new CityItem();
			myListItem.setName(name);
			myListItem.setPcode(code);
			cityList.add(myListItem);
			// A new adapter is built for each level instead of reusing the previous one.
			myAdapter = new AddressListAdapter(getActivity(), cityList,R.layout.common_receiveaddress_new_item);
			listView.setAdapter(myAdapter);
		} catch (Exception e) {
		} finally {
			if (cursor != null) cursor.close();
		}
		dbm.closeDatabase();
		db.close();
		myAdapter.setCityList(cityList);
		myAdapter.notifyDataSetChanged();
	}
	public void initList2(String pcode) {
		dbm = new CityDBManager(getActivity());
		dbm.openDatabase();
		db = dbm.getDatabase();
		cityList.clear();
		Cursor cursor = null;
		try {
			//根据  绑定的父类的id 查询本级所有的同意上级pcode的
			String sql = "select code,name from t_prov_city_area_street where level=2 and parentId=?" ; 
			cursor = db.rawQuery(sql, new String[]{pcode});
			cursor.moveToFirst();
			while (!cursor.isLast()) {
				String code = cursor.getString(cursor.getColumnIndex("code"));
				String name = cursor.getString(cursor.getColumnIndex("name"));
				
				CityItem myListItem = new CityItem();
				myListItem.setName(name);
				myListItem.setPcode(code);
				cityList.add(myListItem);// 数据源
				cursor.moveToNext();
			}
			String code = cursor.getString(cursor.getColumnIndex("code"));
			
			String name = cursor.getString(cursor.getColumnIndex("name"));
			CityItem myListItem = new CityItem();
			myListItem.setName(name);
			myListItem.setPcode(code);
			cityList.add(myListItem);
			myAdapter = new AddressListAdapter(getActivity(), cityList,R.layout.common_receiveaddress_new_item);
			listView.setAdapter(myAdapter);
		} catch (Exception e) {
		} finally {
			if (cursor != null) cursor.close();
		}
		dbm.closeDatabase();
		db.close();
		myAdapter.setCityList(cityList);
		myAdapter.notifyDataSetChanged();
		// An empty level ends the selection with what has been picked so far; a province with no
		// cities sends the province with empty city, area and street.
		if( cityList.size() == 0 ){
			editAddress();
		}
	}
	public void initList3(String pcode) {
		dbm = new CityDBManager(getActivity());
		dbm.openDatabase();
		db = dbm.getDatabase();
		cityList.clear();
		Cursor cursor = null;
		try {
			String sql = "select code,name from t_prov_city_area_street where level=3 and parentId=?" ; 
			cursor = db.rawQuery(sql, new String[]{pcode});
			cursor.moveToFirst();
			while (!cursor.isLast()) {
				String code = cursor.getString(cursor.getColumnIndex("code"));
				String name = cursor.getString(cursor.getColumnIndex("name"));
				CityItem myListItem = new CityItem();
				myListItem.setName(name);
				myListItem.setPcode(code);
				cityList.add(myListItem);// 数据源
				cursor.moveToNext();
			}
			String code = cursor.getString(cursor.getColumnIndex("code"));
			String name = cursor.getString(cursor.getColumnIndex("name"));
			CityItem myListItem = new CityItem();
			myListItem.setName(name);
			myListItem.setPcode(code);
			cityList.add(myListItem);
			myAdapter = new AddressListAdapter(getActivity(), cityList,R.layout.common_receiveaddress_new_item);
			listView.setAdapter(myAdapter);
		} catch (Exception e) {
		} finally {
			if (cursor != null) cursor.close();
		}
		dbm.closeDatabase();
		db.close();
		myAdapter.setCityList(cityList);
		myAdapter.notifyDataSetChanged();
		// A city with no districts sends the province and city, with empty area and street.
		if( cityList.size() == 0 ){
			editAddress();
		}
	}
	public void initList4(String pcode) {

		dbm = new CityDBManager(getActivity());
		dbm.openDatabase();
		db = dbm.getDatabase();
		cityList.clear();
		Cursor cursor = null;
		try {
			String sql = "select code,name from t_prov_city_area_street where level=4 and parentId=?" ;
			cursor = db.rawQuery(sql, new String[]{pcode});
			cursor.moveToFirst();
			while (!cursor.isLast()) {
				String code = cursor.getString(cursor.getColumnIndex("code"));
				String name = cursor.getString(cursor.getColumnIndex("name"));
				CityItem myListItem = new CityItem();
				myListItem.setName(name);
				myListItem.setPcode(code);
				cityList.add(myListItem);// 数据源
				cursor.moveToNext();
			}
			String code = cursor.getString(cursor.getColumnIndex("code"));
			String name = cursor.getString(cursor.getColumnIndex("name"));
			CityItem myListItem = new CityItem();
			myListItem.setName(name);
			myListItem.setPcode(code);
			cityList.add(myListItem);
			myAdapter = new AddressListAdapter(getActivity(), cityList,R.layout.common_receiveaddress_new_item);
			listView.setAdapter(myAdapter);
		} catch (Exception e) {
		} finally {
			if (cursor != null) cursor.close();
		}
		dbm.closeDatabase();
		db.close();
		myAdapter.setCityList(cityList);
		myAdapter.notifyDataSetChanged();
		if( cityList.size() == 0 ){
			// Clears any street so only names from the levels actually reached are sent.
			streetItem = null;
			editAddress();
		}
	}
	private void editAddress(){
		SsoMemberAddress bean = new SsoMemberAddress();
		// provinceItem must already be set; every path here comes after a level-1 pick.
		bean.setProvince(provinceItem.getName());
		bean.setCity(cityItem==null?"":cityItem.getName());
		bean.setArea(districtItem==null?"":districtItem.getName());
		bean.setAddressName(streetItem==null?"":streetItem.getName());
		
		Message msg = new Message();
		// The caller's Handler receives the address under what code 70.
		msg.what = 70;
		msg.obj = bean;
		mHandler.sendMessage(msg);
		
		// Pops this picker after the message is queued, returning to the fragment below it in the
		// FragmentHelper.
		fh.pop(getFragmentManager());
	}
	@Override
	public void onClick(View v) {
		// The click and its arguments are passed to a monitoring dispatcher before the switch
		// handles them.
		List<Object> list = new ArrayList<>();
		list.add(v);
		MobileDispatcher.monitorListener(list, "com/meltaza/_ui/p_center/address/ReceiveAddress_New", "onClick",
				"onClick(Landroid/view/View;)V");
		switch (v.getId()) {
		case R.id.address_new_header_back:
			// Back pops without sending anything, so the caller gets no address.
			fh.pop(getFragmentManager());
			break;
		default:
			break;
		}
	}
	@Override
	public void onResume() {
		super.onResume();
		// Page timing starts here and ends in onPause under the same name, so both strings must
		// match.
		MobclickAgent.onPageStart("新增收货地址");
	}
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("新增收货地址");
	}	
}
