/*
 * Shows the user-centre screen: account name, phone and avatar, badges counting B2C orders in each
 * state, and entries that open the B2B, order list, favourites, address, account, account-switch
 * and settings screens. ButterKnife binds views in onCreateView, initUI attaches click listeners
 * in onActivityCreated, and onResume refreshes the screen from the SystemInfo singleton. For a
 * logged-in member, onResume also requests order counts from the server. Network results reach the
 * views through mHandler, which dispatches on Message.what: 1 for order counts, and the two
 * header-upload constants for avatar upload results. An avatar change runs picker choice,
 * PickPhotoHelper, getImageToView, then uploadHeader; photoHeader holds the new bitmap until the
 * success message shows it.
 */
package com.meltaza._ui.p_center;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.meltaza.R;
import com.meltaza._ui._widget.NLPullRefreshView;
import com.meltaza._ui.p_center.account.P_Center_Account;
import com.meltaza._ui.p_center.address.P_ReceiveAddress;
import com.meltaza._ui.p_center.b2b.P_Center_B2B_Main;
import com.meltaza._ui.p_center.b2c.P_Center_B2C_OrderList;
import com.meltaza._ui.p_center.favorite.FavoriteActivity;
import com.meltaza._ui.p_center.settings.BabaSpinner;
import com.meltaza._ui.p_center.settings.CircleImageView;
import com.meltaza._ui.p_center.settings.More;
import com.meltaza._ui.scan.PickPhotoHelper;
import com.meltaza._ui.sysmain.SysmainActivity;
import com.meltaza.asynchttp.AsyncHttpPost_File;
import com.meltaza.asynchttp.BaseRequest;
import com.meltaza.asynchttp.DefaultThreadPool;
import com.meltaza.asynchttp.RequestResultCallback;
import com.meltaza.base.RootBaseFragment;
import com.meltaza.base.SystemInfo;
import com.meltaza.jbean.p_center.PCenterOrderNumResultBean;
import com.meltaza.network.InterfaceURL;
import com.meltaza.network.JsonBeanRequest;
import com.meltaza.tools.DensityUtil;
import com.meltaza.utils.BitmapUtils;
import com.meltaza.utils.Constants;
import com.meltaza.utils.FragmentHelper;
import com.meltaza.utils.ImageLoaderUtils;
import com.meltaza.utils.TT;
import com.orhanobut.logger.Logger;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.json.JSONObject;

public class P_Center_Main extends RootBaseFragment implements View.OnClickListener, NLPullRefreshView.RefreshListener, BabaSpinner.BabaSpinnerListener {
	/**
	 * A fixed list shared by all instances, holding the two picker options shown by the avatar
	 * spinner. Each option's id is PICK_PHOTO or PICK_CAMERA and is matched again in
	 * onSpinnerSelected.
	 */
	private static List<BabaSpinner.BabaSpinnerBo> pickImgs = null;
	private static final int PICK_PHOTO = 13;
	private static final int PICK_CAMERA = 14;
	/**
	 * Created in onCreate, so it is null before then; getImageToView reads the image file path
	 * from it.
	 */
	public PickPhotoHelper pickPhotoHelper;

	static {
		pickImgs = new ArrayList<BabaSpinner.BabaSpinnerBo>();
		pickImgs.add(new BabaSpinner.BabaSpinnerBo(PICK_PHOTO, R.string.pick_photo));
		pickImgs.add(new BabaSpinner.BabaSpinnerBo(PICK_CAMERA, R.string.pick_camera));
	}
	@InjectView(R.id.p_center_user_info_ll)
	LinearLayout p_user_info_ll;             // 个人信息
	@InjectView(R.id.p_center_username)
	TextView p_user_name;                    // 用户姓名
	@InjectView(R.id.p_center_phone)
	TextView p_center_phone;                    // 电话
	@InjectView(R.id.p_center_b2c_daifukuan)
	RelativeLayout p_center_b2c_daifukuan;   // 待付款
	@InjectView(R.id.p_center_b2c_daifahuo)
	RelativeLayout p_center_b2c_daifahuo;    // 待发货
	@InjectView(R.id.p_center_b2c_daiquerenshouhuo)
	RelativeLayout p_center_b2c_daiquerenshouhuo;    // 待收货
	@InjectView(R.id.p_center_b2c_daipingjia)
	RelativeLayout p_center_b2c_daipingjia;  // 待评价
	@InjectView(R.id.p_center_b2c_shouhou)
	RelativeLayout p_center_b2c_shouhou;     // 售后
	@InjectView(R.id.p_center_b2b_oemNum)
	TextView p_center_b2b_oemNum;            //   OEM
	@InjectView(R.id.p_center_b2b_enquiryNum)
	TextView p_center_b2b_enquiryNum;        //   询单
	@InjectView(R.id.p_center_b2b_orderNum)
	TextView p_center_b2b_orderNum;          //   订单
	@InjectView(R.id.p_center_settings)
	RelativeLayout p_center_settings;        // 设置
	@InjectView(R.id.p_center_favorite)
	LinearLayout p_center_favorite;          // 收藏
	@InjectView(R.id.p_center_address)
	LinearLayout p_center_address;           // 收货地址
	@InjectView(R.id.p_center_account)
	LinearLayout p_center_account;           // 账户管理
	@InjectView(R.id.p_center_account_change)
	LinearLayout p_center_account_change;           // 账户切换
	/**
	 * Not injected: initUI assigns it by looking it up in the activity, so it is null until
	 * onActivityCreated runs.
	 */
	private CircleImageView p_center_headPortrait;
	private FragmentHelper fh;
	/**
	 * Holds the picked bitmap from getImageToView until the upload-success message sets it on the
	 * avatar and clears this field.
	 */
	private Bitmap photoHeader;
	/**
	 * Both this and realUserName are reread from SystemInfo on each onResume, and together they
	 * decide whether the account-switch entry is shown.
	 */
	private String user_type;
	private String realUserName;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		pickPhotoHelper = new PickPhotoHelper(getActivity());
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		// Injection must follow inflation, because the next statement reads p_user_info_ll, which
		// ButterKnife.inject sets.
		View view = inflater.inflate(R.layout.p_center, null);
		ButterKnife.inject(this, view);

		ViewGroup.LayoutParams params = p_user_info_ll.getLayoutParams();
		int sw = DensityUtil.getDisplayWidth(getActivity()); // 屏幕的宽度
		params.width = sw; // 设置宽度
		// Keeps the header at a 720:170 width-to-height ratio using integer arithmetic. For a
		// 1080-pixel-wide display: 1080 * 170 = 183600, and 183600 / 720 = 255.
		params.height = sw * 170 / 720; // 设置高度
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// initUI finds several views through getActivity(), which can only see this fragment's
		// layout once that layout is attached to the activity.
		initUI();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Runs on every resume, so a login, logout or account switch made in another screen shows
		// up on return.
		user_type = SystemInfo.getInstance(getActivity()).getType();
		// 业务员没有选择派单账号 或者是商户账号的时候
		realUserName = SystemInfo.getInstance(getActivity()).getrealUserName();
		// The account-switch entry appears for user type "5" or when a real user name is stored;
		// otherwise it is hidden.
		if (user_type.equals("5") || !realUserName.equals("")) {
			p_center_account_change.setVisibility(View.VISIBLE);
		} else {
			p_center_account_change.setVisibility(View.GONE);
		}
		// An empty member id means no one is logged in. The name row becomes a login prompt, and
		// the phone and all badges are hidden or blanked without contacting the server.
		if (SystemInfo.getInstance(getActivity()).getMemberid().equals("")) {
			// 未登录
			p_user_name.setText("登录/注册");
			p_center_phone.setVisibility(View.GONE);
			p_center_b2c_daifukuan.setVisibility(View.GONE);
			p_center_b2c_daifahuo.setVisibility(View.GONE);
			p_center_b2c_daiquerenshouhuo.setVisibility(View.GONE);
			p_center_b2c_daipingjia.setVisibility(View.GONE);
			p_center_b2c_shouhou.setVisibility(View.GONE);
			p_center_b2b_oemNum.setText("");
			p_center_b2b_enquiryNum.setText("");
			p_center_b2b_orderNum.setText("");
		} else {
			p_user_name.setText(SystemInfo.getInstance(getActivity()).getAccount());
			p_center_phone.setText(SystemInfo.getInstance(getActivity()).getPhone());
			p_center_phone.setVisibility(View.VISIBLE);
			SystemInfo.getInstance(getActivity()).getPhone();
			// The avatar is loaded only when a picture URL is stored, and the stored value is
			// URI-decoded before display.
			if (SystemInfo.getInstance(getActivity()).getUserPic()!= null && !SystemInfo.getInstance(getActivity()).getUserPic().equals("")) {
				ImageLoaderUtils.createImageLoader(getActivity()).displayImage(Uri.decode(SystemInfo.getInstance(getActivity()).getUserPic()), p_center_headPortrait, Constants.COMMENT_IMAGE_OPTIONS);
			}
			// The counts arrive asynchronously and are applied in mHandler case 1.
			getData(); // 获取各类订单数量
		}
		MobclickAgent.onPageStart("我");    //统计页面
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("我");        //结束计时
	}
	/**
	 * Sends an order-count request with no body through the shared request queue. A result of "1"
	 * forwards the whole bean to mHandler as what 1. Any other result shows the server's message
	 * in a toast. A transport error is only logged, so the badges keep their previous state.
	 */
	private void getData() {


		JsonBeanRequest<PCenterOrderNumResultBean> userRequest = new JsonBeanRequest<PCenterOrderNumResultBean>(
				InterfaceURL.pCenterOrderNum, null,
				PCenterOrderNumResultBean.class,
				new Response.Listener<PCenterOrderNumResultBean>() {

					@Override
					public void onResponse(PCenterOrderNumResultBean bean) {
						if ("1".equals(bean.getResult())) {
							Message msg = new Message();
							msg.what = 1;
							msg.obj = bean;
							mHandler.sendMessage(msg);
						} else {
							TT.showShort(getActivity(), bean.getMsg());
						}
					}
				}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError e) {
				Logger.e(e.getMessage());
			}
		});
		addToRequestQueue(userRequest);


	}

	private void initUI() {
		p_user_name.setOnClickListener(this);
		getActivity().findViewById(R.id.p_center_b2b_fastEnquiry_layout).setOnClickListener(this);
		getActivity().findViewById(R.id.p_center_b2b_enquiry_layout).setOnClickListener(this);
		getActivity().findViewById(R.id.p_center_b2b_order_layout).setOnClickListener(this);
		getActivity().findViewById(R.id.p_center_b2c_daifukuan_layout).setOnClickListener(this);
		getActivity().findViewById(R.id.p_center_b2c_daifahuo_layout).setOnClickListener(this);
		getActivity().findViewById(R.id.p_center_b2c_daiquerenshouhuo_layout).setOnClickListener(this);
		getActivity().findViewById(R.id.p_center_b2c_daipingjia_layout).setOnClickListener(this);
		getActivity().findViewById(R.id.p_center_b2c_shouhou_layout).setOnClickListener(this);
		getActivity().findViewById(R.id.p_center_b2c_allOrder_layout).setOnClickListener(this);
		p_center_settings.setOnClickListener(this);
		p_center_headPortrait = (CircleImageView) getActivity().findViewById(R.id.p_center_headPortrait);
		p_center_headPortrait.setOnClickListener(this);
		p_center_favorite.setOnClickListener(this);
		p_center_address.setOnClickListener(this);
		p_center_account.setOnClickListener(this);
		p_center_account_change.setOnClickListener(this);
	}


	/**
	 * Built without a Looper argument, so it handles messages on the thread that creates the
	 * fragment. Every view update from the network callbacks passes through here.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 1: //  显示每种类型订单数量
					String[] orderNum = ((PCenterOrderNumResultBean) msg.obj).getOrderNum();
					// Only an array of exactly eight entries is applied, and only its first five
					// are read, one per B2C badge in field order.
					if (orderNum.length == 8) {
						// Each count follows one rule: 0 hides the badge, above 99 shows "99+",
						// and otherwise the number is shown as sent. For example, "150" shows
						// "99+" and "7" shows "7". The count text is child 1 of each badge layout,
						// so the layout must keep a TextView at that index.
						if (Integer.parseInt(orderNum[0]) == 0) {
							p_center_b2c_daifukuan.setVisibility(View.GONE);
						} else {
							if (Integer.parseInt(orderNum[0]) > 99) {
								p_center_b2c_daifukuan.setVisibility(View.VISIBLE);
								((TextView) p_center_b2c_daifukuan.getChildAt(1)).setText("99+");
							} else {
								p_center_b2c_daifukuan.setVisibility(View.VISIBLE);
								((TextView) p_center_b2c_daifukuan.getChildAt(1)).setText(orderNum[0]);
							}
						}

						if (Integer.parseInt(orderNum[1]) == 0) {
							p_center_b2c_daifahuo.setVisibility(View.GONE);
						} else {

							if (Integer.parseInt(orderNum[1]) > 99) {
								p_center_b2c_daifahuo.setVisibility(View.VISIBLE);
								((TextView) p_center_b2c_daifahuo.getChildAt(1)).setText("99+");
							} else {
								p_center_b2c_daifahuo.setVisibility(View.VISIBLE);
								((TextView) p_center_b2c_daifahuo.getChildAt(1)).setText(orderNum[1]);
							}
						}
						if (Integer.parseInt(orderNum[2]) == 0) {
							p_center_b2c_daiquerenshouhuo.setVisibility(View.GONE);
						} else {
							if (Integer.parseInt(orderNum[2]) > 99) {
								p_center_b2c_daiquerenshouhuo.setVisibility(View.VISIBLE);
								((TextView) p_center_b2c_daiquerenshouhuo.getChildAt(1)).setText("99+");
							} else {
								p_center_b2c_daiquerenshouhuo.setVisibility(View.VISIBLE);
								((TextView) p_center_b2c_daiquerenshouhuo.getChildAt(1)).setText(orderNum[2]);
							}
						}
						if (Integer.parseInt(orderNum[3]) == 0) {
							p_center_b2c_daipingjia.setVisibility(View.GONE);
						} else {
							if (Integer.parseInt(orderNum[3]) > 99) {
								p_center_b2c_daipingjia.setVisibility(View.VISIBLE);
								((TextView) p_center_b2c_daipingjia.getChildAt(1)).setText("99+");
							} else {
								p_center_b2c_daipingjia.setVisibility(View.VISIBLE);
								((TextView) p_center_b2c_daipingjia.getChildAt(1)).setText(orderNum[3]);
							}
						}
						if (Integer.parseInt(orderNum[4]) == 0) {
							p_center_b2c_shouhou.setVisibility(View.GONE);
						} else {
							if (Integer.parseInt(orderNum[4]) > 99) {
								p_center_b2c_shouhou.setVisibility(View.VISIBLE);
								((TextView) p_center_b2c_shouhou.getChildAt(1)).setText("99+");
							} else {
								p_center_b2c_shouhou.setVisibility(View.VISIBLE);
								((TextView) p_center_b2c_shouhou.getChildAt(1)).setText(orderNum[4]);
							}
						}
					}
					break;


				// The message can arrive after the fragment has left its activity, so the cast
				// result is checked for null before the dialog and avatar are touched.
				case com.meltaza.base.Constants.uploadeHeaderSucess: {
					SysmainActivity sysmainActivitySucess = (SysmainActivity)getActivity();

					if (sysmainActivitySucess != null) {
						sysmainActivitySucess.dismissLoadDialog();
						if (photoHeader !=null) {
							// 位图仍被头像控件使用，不能回收
							p_center_headPortrait.setImageBitmap(photoHeader);
							photoHeader = null;
						}
						TT.showShort(getActivity(), "头像上传成功！");
					}
					break;
				}
				// The failure text that uploadHeader puts in msg.obj is not read here; the toast
				// text is fixed.
				case com.meltaza.base.Constants.uploadeHeaderFaile: {
					SysmainActivity sysmainActivityFaile = (SysmainActivity)getActivity();

					if (sysmainActivityFaile != null) {
						sysmainActivityFaile.dismissLoadDialog();
						TT.showShort(getActivity(), "头像上传失败！");
					}
					break;
				}


			}
		}
	};


	/**
	 * Handles every click registered in initUI. The click is reported first, then either the login
	 * screen or the chosen screen is started.
	 */
	@Override
	public void onClick(View v) {
		// 收集点击事件
		List<Object> list = new ArrayList<>();
		list.add(v);
        // Each click is passed, wrapped in a list with the view, to the monitoring dispatcher
        // before any handling.
        MobileDispatcher.monitorListener(list, "com/meltaza/_ui/p_center/P_Center_Main", "onClick", "onClick(Landroid/view/View;)V");
        Intent intent = null;
		// While logged out, any click, the avatar included, opens the login screen, and none of
		// the cases below runs.
		if (SystemInfo.getInstance(getActivity()).getMemberid().equals("")) {
			getActivity().startActivity(new Intent(getActivity(), Login.class));
		} else {
			// Each case only prepares an Intent. loadType tells the target which list to open: "1"
			// to "3" for the B2B screen, and "1" to "5" or empty for the B2C order list, where the
			// all-orders entry sends the empty value.
			switch (v.getId()) {
				case R.id.p_center_b2b_fastEnquiry_layout:
					intent = new Intent();
					intent.setClass(getActivity(), P_Center_B2B_Main.class);
					intent.putExtra("loadType", "1");
					break;
				case R.id.p_center_b2b_enquiry_layout:
					intent = new Intent();
					intent.setClass(getActivity(), P_Center_B2B_Main.class);
					intent.putExtra("loadType", "2");
					break;
				case R.id.p_center_b2b_order_layout:
					intent = new Intent();
					intent.setClass(getActivity(), P_Center_B2B_Main.class);
					intent.putExtra("loadType", "3");
					break;
				case R.id.p_center_b2c_daifukuan_layout:
					intent = new Intent();
					intent.setClass(getActivity(), P_Center_B2C_OrderList.class);
					intent.putExtra("loadType", "1");
					break;
				case R.id.p_center_b2c_daifahuo_layout:
					intent = new Intent();
					intent.setClass(getActivity(), P_Center_B2C_OrderList.class);
					intent.putExtra("loadType", "2");
					break;
				case R.id.p_center_b2c_daiquerenshouhuo_layout:
					intent = new Intent();
					intent.setClass(getActivity(), P_Center_B2C_OrderList.class);
					intent.putExtra("loadType", "3");
					break;
				case R.id.p_center_b2c_daipingjia_layout:
					intent = new Intent();
					intent.setClass(getActivity(), P_Center_B2C_OrderList.class);
					intent.putExtra("loadType", "4");
					break;
				case R.id.p_center_b2c_shouhou_layout:
					intent = new Intent();
					intent.setClass(getActivity(), P_Center_B2C_OrderList.class);
					intent.putExtra("loadType", "5");
					break;
				case R.id.p_center_b2c_allOrder_layout:
					intent = new Intent();
					intent.setClass(getActivity(), P_Center_B2C_OrderList.class);
					intent.putExtra("loadType", "");
					break;
				case R.id.p_center_settings:
					intent = new Intent();
					intent.setClass(getActivity(), More.class);
					break;
				// Leaves intent null, so no screen is started; the picker dialog is shown instead.
				case R.id.p_center_headPortrait:
					dealShowPickPhoto();
					break;
				case R.id.p_center_favorite:
					intent = new Intent(getActivity(), FavoriteActivity.class);

					break;
				case R.id.p_center_address:
					intent = new Intent();
					intent.setClass(getActivity(), P_ReceiveAddress.class);

					break;
				case R.id.p_center_account:
					intent = new Intent();
					intent.setClass(getActivity(), P_Center_Account.class);

					break;
				case R.id.p_center_account_change:
					intent = new Intent(getActivity(), ChangeAccountActivity.class);
					break;
			}
			// intent is null when the view matched no case, or for the avatar case.
			if (intent != null) {
				startActivity(intent);
			}
		}
	}

	@Override
	public void onRefresh(NLPullRefreshView view) {
	}


	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Nulls the injected fields, so the fragment holds no views of the destroyed layout until
		// onCreateView binds them again.
		ButterKnife.reset(this);
	}

	protected void dealShowPickPhoto() {
		// R.string.photo_title is passed as the dialog id and comes back as dealId, which is how
		// onSpinnerSelected recognises this dialog's choices.
		new BabaSpinner(getActivity(), R.string.photo_title, pickImgs, this, getString(R.string.photo_title)).show();
	}

	@Override
	public void onSpinnerSelected(int dealId, BabaSpinner.BabaSpinnerBo bo) {
		switch (dealId) {
			case R.string.photo_title:
				// Only the two ids from pickImgs are acted on: one opens the photo picker, the
				// other the camera.
				if (bo.id == PICK_PHOTO) {
					pickPhotoHelper.pickPhoto();
				} else if (bo.id == PICK_CAMERA) {
					pickPhotoHelper.takePhoto();
				}
				break;
		}
	}


	/**
	 * Does nothing when the result carries no extras. Otherwise it shows the loading dialog, takes
	 * the "data" bitmap, writes it to the helper's file path and uploads that file. The bitmap
	 * stays in photoHeader until the success message.
	 */
	public void getImageToView(Intent data) {
		Bundle extras = data.getExtras();
		if (extras != null) {
			SysmainActivity sysmainActivity = (SysmainActivity) getActivity();
			if (sysmainActivity != null) {
				sysmainActivity.showLoadDialog();
			}
			photoHeader = extras.getParcelable("data");
			String filePath =pickPhotoHelper.getImageFilePath();
			BitmapUtils.saveBitmap(filePath, photoHeader);
			// 把图片传上去
			uploadHeader(new File(filePath));
		}
	}

	// 上传头像
	private void uploadHeader(File file) {
		// Sends the image as a single multipart part named "file", with UTF-8 as the charset for
		// text headers.
		MultipartEntity entity = new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE, null, Charset.forName("UTF-8"));

		entity.addPart("file", new FileBody(file));

		AsyncHttpPost_File asyn = new AsyncHttpPost_File(InterfaceURL.uploadHeader, entity, new RequestResultCallback() {
			// One Message field serves both callbacks, and each path builds a fresh Message before
			// sending it.
			Message msg;

			@Override
			public void onSuccess(String response) {
				dismissLoadDialog();
				try {
					JSONObject jsonObj = new JSONObject(response);
					// Result "1" stores the returned icon URL in SystemInfo, so the next onResume
					// loads it as the avatar. Any other result, or an exception while parsing, is
					// sent as the failure message.
					if (jsonObj.getString("result").equals("1")) {
						SystemInfo.getInstance(getActivity()).setUserPic(jsonObj.getString("icon"));
						msg = new Message();
						msg.what = com.meltaza.base.Constants.uploadeHeaderSucess;
						mHandler.sendMessage(msg);
					} else {
						msg = new Message();
						msg.what =com.meltaza.base.Constants.uploadeHeaderFaile;
						msg.obj = jsonObj.getString("msg");
						mHandler.sendMessage(msg);
					}

				} catch (Exception e) {
					e.printStackTrace();
					msg = new Message();
					msg.what = com.meltaza.base.Constants.uploadeHeaderFaile;
					msg.obj = e.getMessage();
					mHandler.sendMessage(msg);
				}
			}

			@Override
			public void onFail(Exception obj) {
				dismissLoadDialog();
				obj.printStackTrace();
				msg = new Message();
				msg.what = com.meltaza.base.Constants.uploadeHeaderFaile;
				msg.obj = obj.getMessage();
				mHandler.sendMessage(msg);
			}
		});

		// Runs on the shared thread pool and is also recorded in BaseRequest's list of requests.
		DefaultThreadPool.getInstance().execute(asyn);
		BaseRequest.getBaseRequests().add(asyn);
	}

}
