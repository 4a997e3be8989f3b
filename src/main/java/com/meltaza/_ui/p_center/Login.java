/*
 * Signs a user in, either with username and password against InterfaceURL.login or with QQ or
 * WeChat through InterfaceURL.thirdPlatformLogin. Password login first makes sure SystemInfo holds
 * an API token, then posts the DES-encrypted password. WeChat sign-in sends an auth request,
 * receives the code by local broadcast, trades it for an access token and profile, then joins the
 * QQ path in qqLogin. Volley callbacks post outcomes to mHandler, which copies member data into
 * SystemInfo, stores IM credentials and returns LOGIN_SUCCESS_CODE; unbound platform accounts go
 * to BindAccount, whose result onActivityResult handles.
 */
package com.meltaza._ui.p_center;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.meltaza.R;
import com.meltaza._ui.pay.Base64;
import com.meltaza._ui.sysmain.SysmainActivity;
import com.meltaza.base.Constants;
import com.meltaza.base.RootbaseFragmentActivity;
import com.meltaza.base.SystemInfo;
import com.meltaza.db.IMUserDao;
import com.meltaza.jbean.QqLoginBean;
import com.meltaza.jbean.Token;
import com.meltaza.jbean.p_center.LoginReturnBean;
import com.meltaza.jbean.p_center.SsoMember;
import com.meltaza.jbean.p_center.TSsoMember;
import com.meltaza.jbean.thridpartlogin.Sso3PlatForm;
import com.meltaza.jbean.thridpartlogin.ThirdPlatformResultBean;
import com.meltaza.jbean.thridpartlogin.WeChatAccess;
import com.meltaza.jbean.thridpartlogin.WeChatUserInfo;
import com.meltaza.network.InterfaceURL;
import com.meltaza.network.JsonBeanRequest;
import com.meltaza.platformlogin.QQ;
import com.meltaza.utils.DESUtil;
import com.meltaza.utils.ExitUtils;
import com.meltaza.utils.StringUtil;
import com.meltaza.utils.TT;
import com.meltaza.utils.Tools;
import com.orhanobut.logger.Logger;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/** 
 * 登录界面 */
public class Login extends RootbaseFragmentActivity implements View.OnClickListener {

	/**
	 * Bound in onCreate by ButterKnife.inject and cleared in onDestroy by ButterKnife.reset, so
	 * these four views are null outside that span.
	 */
	@InjectView(R.id.login_username)
	TextView login_username;
	@InjectView(R.id.login_password)
	TextView login_password;

	@InjectView(R.id.login_loginBtn)
	Button login_loginBtn;

	@InjectView(R.id.login_registerBtn)
	TextView login_registerBtn;

	/**
	 * Store of IM credentials, created in onCreate and written only on the success paths in
	 * mHandler.
	 */
	IMUserDao _dao;
	/**
	 * account holds the launching intent's "account" extra and prefills the username field;
	 * password4IM starts as "" and keeps its last value if decoding the platform password fails.
	 */
	private String account, password4IM = "";

	/**
	 * WeChat API handle, created and registered in onCreate; click sends the authorization request
	 * through it.
	 */
	private IWXAPI api;
	/** 本次微信授权请求的 state：回调带回的 state 与之相同才接受授权码 */
	private String wechatState;

	/**
	 * Set on every successful sign-in, whether by password, third-party platform or a BindAccount
	 * result, so a caller that used startActivityForResult can detect success.
	 */
	public static final int LOGIN_SUCCESS_CODE = 2;

	/**
	 * Receives the outcomes of doLogin and qqLogin; every message first dismisses the loading
	 * dialog, whatever its what value.
	 */
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			dismissLoadDialog();
			switch (msg.what) {
			case Constants.Login.loginSuccess:
				final LoginReturnBean loginBean = (LoginReturnBean) msg.obj;

				// realUserName and the admin member id go together: if either call throws, both
				// are reset to "" instead of being left stale.
				try {
					SystemInfo.getInstance(Login.this).setrealUserName(loginBean.getRealUserName());
					SystemInfo.getInstance(Login.this).setAdminMemberid(loginBean.getMember().getMemberId().toString());
				} catch (Exception e) {
					SystemInfo.getInstance(Login.this).setrealUserName("");
					SystemInfo.getInstance(Login.this).setAdminMemberid("");
				}

				SystemInfo.getInstance(Login.this).setMemberid(loginBean.getMember().getMemberId().toString());
				// Username and login name arrive URL-encoded and are decoded before storage, e.g.
				// "Tom%20Li" becomes "Tom Li".
				try {
					SystemInfo.getInstance(Login.this)
							.setAccount(URLDecoder.decode(loginBean.getMember().getUserName(), "UTF-8"));
					SystemInfo.getInstance(Login.this)
							.setLoginName(URLDecoder.decode(loginBean.getMember().getLoginName(), "UTF-8"));
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}

				SystemInfo.getInstance(Login.this).setEmail(loginBean.getMember().getEmail());
				SystemInfo.getInstance(Login.this).setPhone(loginBean.getMember().getPhone());
				SystemInfo.getInstance(Login.this).setUserPic(loginBean.getMember().getUserPic());
				SystemInfo.getInstance(Login.this).setType(loginBean.getMember().getType());
				// The IM record and IM login pair the decoded account with the password typed in
				// the field, not a value from the response.
				_dao.saveImUser(SystemInfo.getInstance(Login.this).getAccount(), login_password.getText().toString(), 1);
				loginSuccessForIM(SystemInfo.getInstance(Login.this).getAccount(), login_password.getText().toString());

				Login.this.setResult(LOGIN_SUCCESS_CODE);

				// A null calling activity means this screen was opened with startActivity, so the
				// main screen is opened here; a caller using startActivityForResult gets
				// LOGIN_SUCCESS_CODE instead.
				if (getCallingActivity() == null)
					startActivity(new Intent(Login.this, SysmainActivity.class));

				finish();
				break;
			case Constants.Login.loginFailure:
				// Any result other than "1" ends here with this fixed message; the server's own
				// msg is only logged in doLogin.
				TT.showShort(Login.this, "您输入的密码和账户名不匹配，请重新输入");
				break;
			case Constants.Login.thirdLoginSuccess:
				final ThirdPlatformResultBean response = (ThirdPlatformResultBean) msg.obj;
				dismissLoadDialog();

				// A non-null SsoMember means the platform account is already linked to a member,
				// so sign-in completes here; otherwise the user has to link it first.
				if (response.getSsoMember() != null) {

					SsoMember member = response.getSsoMember();

					SystemInfo.getInstance(Login.this).setMemberid(member.getMemberId().toString());
					SystemInfo.getInstance(Login.this).setAccount(member.getUserName());
					SystemInfo.getInstance(Login.this).setEmail(member.getEmail());
					SystemInfo.getInstance(Login.this).setPhone(member.getPhone());

					Sso3PlatForm platForm = response.getPlatFormInfo();
					try {
						// The IM password arrives Base64-encoded in the platform info; if decoding
						// throws, password4IM keeps its previous value, "" on a first attempt.
						password4IM = new String(Base64.decode(platForm.getPassword()));
					} catch (Exception e) {
						e.printStackTrace();
					}

					// The IM record is written once per login name; an existing row is left
					// unchanged.
					if (!_dao.IsInLocalDB(member.getLoginName())) {
						_dao.saveImUser(member.getLoginName(), password4IM, 1);
					}
					loginSuccessForIM(member.getLoginName(), password4IM);
					setResult(LOGIN_SUCCESS_CODE);

					if (getCallingActivity() == null)
						startActivity(new Intent(Login.this, SysmainActivity.class));

					finish();
				} else {
					// No account bound to this platform yet
					Intent intent = new Intent(Login.this, BindAccount.class);
					// arg1 carries the platform code parsed in qqLogin, 0 for WeChat and 1 for QQ;
					// BindAccount answers under request code 3, handled in onActivityResult.
					intent.putExtra("platForm", response.getPlatFormInfo());
					intent.putExtra("platFormType", msg.arg1);
					startActivityForResult(intent, 3);
				}

				break;
			}
		}

	};

	/**
	 * Receives results from the QQ helper started in click; success forwards the QQ profile to
	 * qqLogin with platform "1".
	 */
	Handler qqHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == QQ.LOGIN_SUCCESS) {
				QqLoginBean response = (QqLoginBean) msg.obj;
				// QQ gives sex as text: "男" maps to "1" and any other value to "0".
				qqLogin(response.getOpenId(), "1", response.getNickname(), response.getSex().equals("男") ? "1" : "0",
						response.getProvince(), response.getCity(), response.getHeadImg());
			} else if (msg.what == 1) {
				TT.showShort(Login.this, "头像获取成功");
			} else if (msg.what == QQ.LOGIN_FAILED) {
				// The failure branch dismisses the dialog shown by click; on success mHandler
				// dismisses it once the server replies.
				TT.showShort(Login.this, "QQ登录失败，请重试");
				dismissLoadDialog();
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.common_login);
		setHeaderName("登录", this, true);
		// Views must be bound before initUI touches them.
		ButterKnife.inject(this);
		if (getIntent() != null) {
			account = getIntent().getStringExtra("account");
		}

		api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
		api.registerApp("YOUR_WECHAT_APP_ID");

		IntentFilter thirdPartyFilter = new IntentFilter("com.meltaza.thirdParty");
		// Local broadcasts on "com.meltaza.thirdParty" bring the WeChat authorization result back;
		// the receiver is unregistered in onDestroy.
		LocalBroadcastManager.getInstance(this).registerReceiver(thirdPartyLoginReceiver, thirdPartyFilter);

		_dao = new IMUserDao(this);

		initUI();
	}

	/**
	 * The loading dialog shown first is later dismissed by mHandler, the QQ failure branch, an
	 * error listener or onResume.
	 */
	@OnClick({ R.id.wechat_login, R.id.qq_login })
	public void click(View view) {
		showLoadDialog();
		switch (view.getId()) {
		case R.id.wechat_login:
			final SendAuth.Req req = new SendAuth.Req();
			req.scope = "snsapi_userinfo";
			// A new random state for each request, so the receiver accepts only a code that
			// answers the latest request.
			req.state = wechatState = UUID.randomUUID().toString();
			api.sendReq(req);

			break;

		case R.id.qq_login:

			// The helper holds the activity only through a WeakReference and reports back through
			// qqHandler.
			new QQ(new WeakReference<>(Login.this), qqHandler).login();

			break;
		}
	}

	private void initUI() {
		login_username.setHint("用户名/手机号码");
		login_password.setHint("请输入密码");
		if (account != null)
			login_username.setText(account);
		// This activity listens to these three views; onClick dispatches on their ids.
		login_loginBtn.setOnClickListener(this);
		login_registerBtn.setOnClickListener(this);
		findViewById(R.id.login_findPassword).setOnClickListener(this);
	}

	/**
	 * Declares Exception, so each caller wraps the call in try/catch.
	 */
	private void doLogin(String username, String password) throws Exception {

		// Only exact empty strings are rejected; a value of spaces passes and is sent.
		if (!username.equals("") && !password.equals("")) {
			showLoadDialog();
			Map<String, String> params = new HashMap<String, String>();

			params.put("username", username);

			// Only the password is encrypted; the device fields go out as empty strings.
			params.put("password", DESUtil.encrypt(password));
			params.put("userid", "");
			params.put("channelid", "");
			params.put("devicetype", "");
			params.put("realUserName", "");

			String url = InterfaceURL.login;

			JsonBeanRequest<LoginReturnBean> userRequest = new JsonBeanRequest<LoginReturnBean>(url, params,
					LoginReturnBean.class, new Response.Listener<LoginReturnBean>() {

						@Override
						public void onResponse(LoginReturnBean response) {
							Log.e("TAG", response.getMsg());
							final Message msg = new Message();
							// Only a result of exactly "1" counts as success; both outcomes go
							// through mHandler, which also dismisses the dialog.
							if (response.getResult().equals("1")) {
								msg.what = Constants.Login.loginSuccess;
								msg.obj = response;
								mHandler.sendMessage(msg);
							} else {
								msg.what = Constants.Login.loginFailure;
								msg.obj = response;
								mHandler.sendMessage(msg);
							}
						}
					}, new Response.ErrorListener() {

						@Override
						public void onErrorResponse(VolleyError error) {
							// Transport or server errors never reach mHandler, so the dialog is
							// dismissed here directly.
							dismissLoadDialog();
							TT.showShort(Login.this, "服务器异常");
						}
					});

			addToRequestQueue(userRequest);
		} else {
			TT.showShort(this, "帐号或密码不能为空");
		}

	}

	/**
	 * Shared by QQ and WeChat sign-in; platForm must be numeric, "1" for QQ or "0" for WeChat,
	 * because success parses it into msg.arg1.
	 */
	private void qqLogin(String openId, final String platForm, String nickName, String sex, String province,
			String city, String headImg) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("openId", openId);
		params.put("platForm", platForm);
		params.put("nickName", nickName);
		params.put("sex", sex);
		params.put("province", province);
		params.put("city", city);
		params.put("headImg", headImg);
		params.put("phoneType", "3");
		params.put("userid", "");
		params.put("channelid", "");
		params.put("devicetype", "");

		JsonBeanRequest<ThirdPlatformResultBean> userRequest = new JsonBeanRequest<ThirdPlatformResultBean>(
				InterfaceURL.thirdPlatformLogin, params, ThirdPlatformResultBean.class,
				new Response.Listener<ThirdPlatformResultBean>() {

					@Override
					public void onResponse(ThirdPlatformResultBean response) {
						Log.e("TAG", response.getMsg());
						if (response.getResult().equals("1")) {
							Message msg = new Message();
							msg.what = Constants.Login.thirdLoginSuccess;
							msg.obj = response;
							// E.g. "0" becomes arg1 0, which mHandler passes to BindAccount as
							// platFormType.
							msg.arg1 = Integer.parseInt(platForm);
							mHandler.sendMessage(msg);
						} else {
							// A failed result shows the server's message and sends nothing to
							// mHandler.
							TT.showShort(Login.this, response.getMsg());
						}

					}

				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						dismissLoadDialog();
						TT.showShort(Login.this, "服务器异常");

					}

				});

		addToRequestQueue(userRequest);
	}

	/**
	 * Stores the IM credentials in SystemInfo, then sends "app_login_sig" through sendBroadcast,
	 * not through the local manager used for third-party results.
	 */
	public void loginSuccessForIM(String account, String password) {
		SystemInfo.getInstance(this).setAccount(account);
		SystemInfo.getInstance(this).setPassword(password);
		Logger.e("U:" + SystemInfo.getInstance(this).getAccount());

		Intent intent = new Intent();
		intent.setAction("app_login_sig");
		sendBroadcast(intent);

	}

	@Override
	public void onClick(View v) {

		List<Object> list = new ArrayList<>();
		list.add(v);
		// Passes the clicked view and this method's signature to MobileDispatcher before the
		// normal handling below.
		MobileDispatcher.monitorListener(list, "com/meltaza/_ui/p_center/Login", "onClick",
				"onClick(Landroid/view/View;)V");
		switch (v.getId()) {

		case R.id.header_back:
			// Confirming finishes this activity, and onDestroy then exits the app through
			// ExitUtils when SystemInfo reports no login.
			new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE).setTitleText("退出应用")
					.setContentText("确定退出应用？").setConfirmText("退出").setCancelText("取消")
					.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
						@Override
						public void onClick(SweetAlertDialog sDialog) {
							sDialog.dismiss();
							Login.this.finish();
						}
					}).setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
						@Override
						public void onClick(SweetAlertDialog sDialog) {
							sDialog.dismiss();
						}
					}).show();
			break;
		case R.id.login_loginBtn:

			try {

				// Fetch a token first; login continues once it arrives
				if (TextUtils.isEmpty(SystemInfo.getInstance(this).getToken())) {
					getToken();

				} else {
					doLogin(login_username.getText().toString(), login_password.getText().toString());
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case R.id.login_registerBtn:

			// Register answers request code 1 with result code 3 and the new credentials;
			// onActivityResult signs in with them.
			startActivityForResult(new Intent(this, Register.class), 1);

			break;

		case R.id.login_findPassword:
			// Opens the Register screen with viewType 1 for password recovery; no result is
			// expected.
			Intent intent = new Intent(this, Register.class);
			intent.putExtra("viewType", 1);
			startActivity(intent);
			break;

		default:
			break;
		}

	}

	/**
	 * Fetches a token without parameters, stores it, then calls doLogin with whatever the fields
	 * hold at that moment, so the login button and a Register result both end in a login.
	 */
	private void getToken() {
		Logger.e("开始获取token");
		JsonBeanRequest<Token> userRequest = new JsonBeanRequest<Token>(InterfaceURL.getToken, null, Token.class,
				new Response.Listener<Token>() {

					@Override
					public void onResponse(final Token response) {
						try {
							SystemInfo.getInstance(Login.this).setToken(response.getToken());

							doLogin(login_username.getText().toString(), login_password.getText().toString());
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						// On failure the sign-in stops here; doLogin is not called.
						TT.showShort(Login.this, "服务器异常，请检测网络");
					}
				});

		addToRequestQueue(userRequest);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Register returning new credentials: they are shown in the fields and used to sign in,
		// fetching a token first when none is stored.
		if (requestCode == 1 && resultCode == 3) {
			if (data != null) {
				String username = data.getExtras().getString("username");
				String password = data.getExtras().getString("password");
				login_username.setText(username);
				login_password.setText(password);

				try {

					if (TextUtils.isEmpty(SystemInfo.getInstance(this).getToken())) {
						getToken();

					} else {
						doLogin(username, password);
					}

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

		// BindAccount finishing a link: its LoginReturnBean under "ssoMember" supplies the member
		// data, and this path performs no IM login.
		if (requestCode == 3 && resultCode == 5) {
			if (data != null) {
				LoginReturnBean bean = (LoginReturnBean) data.getSerializableExtra("ssoMember");
				TSsoMember member = bean.getMember();
				SystemInfo.getInstance(Login.this).setMemberid(member.getMemberId().toString());
				SystemInfo.getInstance(Login.this).setAccount(member.getUserName());
				SystemInfo.getInstance(Login.this).setEmail(member.getEmail());
				SystemInfo.getInstance(Login.this).setPhone(member.getPhone());
				SystemInfo.getInstance(Login.this).setUserPic(member.getUserPic());

				setResult(LOGIN_SUCCESS_CODE);

				if (getCallingActivity() == null)
					startActivity(new Intent(Login.this, SysmainActivity.class));

				finish();
			}
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Clears the injected views, then removes the receiver registered in onCreate.
		ButterKnife.reset(this);

		LocalBroadcastManager.getInstance(this).unregisterReceiver(thirdPartyLoginReceiver);

		// Leaving this screen with no stored login exits the app.
		if (!SystemInfo.getInstance(Login.this).isLogin()) {
			ExitUtils.getInstance().exit();
		}
	}

	private void saveLogin(String username, String password) {

	}

	private BroadcastReceiver exitReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			unregisterReceiver(this);
			((Activity) context).finish();
		}
	};

	/**
	 * Second WeChat step: exchanges the authorization code for an access token and openid, then
	 * requests the profile.
	 */
	private void getAccess_token(String code) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("appid", "YOUR_WECHAT_APP_ID");
		params.put("secret", "YOUR_WECHAT_APP_SECRET");
		params.put("code", code);
		params.put("grant_type", "authorization_code");

		String url = "https://api.weixin.qq.com/sns/oauth2/access_token";

		JsonBeanRequest<WeChatAccess> userRequest = new JsonBeanRequest<WeChatAccess>(url, params, WeChatAccess.class,
				new Response.Listener<WeChatAccess>() {

					@Override
					public void onResponse(WeChatAccess response) {
						Logger.e("openid---->" + response.getOpenid());

						getUserInfo(response.getAccess_token(), response.getOpenid());

					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						TT.showShort(Login.this, "服务器异常");

					}

				});

		addToRequestQueue(userRequest);
	}

	/**
	 * Third WeChat step: fetches the profile and passes it to qqLogin with platform "0".
	 */
	private void getUserInfo(String access_token, String openid) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("access_token", access_token);
		params.put("openid", openid);

		String url = "https://api.weixin.qq.com/sns/userinfo";

		JsonBeanRequest<WeChatUserInfo> userRequest = new JsonBeanRequest<WeChatUserInfo>(url, params,
				WeChatUserInfo.class, new Response.Listener<WeChatUserInfo>() {

					@Override
					public void onResponse(WeChatUserInfo response) {
						// WeChat sex 2 maps to "0" and every other value to "1", e.g. 1 gives "1".
						qqLogin(response.getOpenid(), "0", response.getNickname(), response.getSex() == 2 ? "0" : "1",
								response.getProvince(), response.getCity(), response.getHeadimgurl());

					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						TT.showShort(Login.this, "服务器异常");

					}

				});

		addToRequestQueue(userRequest);
	}

	/**
	 * Only type 1 is acted on; any other type is ignored.
	 */
	private BroadcastReceiver thirdPartyLoginReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			int type = intent.getExtras().getInt("type");
			switch (type) {
			case 1:
				// WeChat authorization code
				String code = intent.getExtras().getString("code");
				// A missing state, or one from an earlier request, fails this comparison and the
				// code is dropped.
				if (!StringUtil.isEmpty(code) && intent.getExtras().getString("state", "").equals(wechatState)) {
					getAccess_token(code);
				}
				break;
			default:
				break;
			}

		}
	};

	@Override
	protected void onResume() {
		super.onResume();
		// Clears a loading dialog still showing when the user returns, for example from the QQ or
		// WeChat app.
		dismissLoadDialog();
		MobclickAgent.onPageStart("登录");
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		Tools.hideSoftKeyboard(Login.this);
		MobclickAgent.onPageEnd("登录");
		MobclickAgent.onPause(this);
	}

	/**
	 * Back presses counted in the current 1.5 s window; exitHandler resets it to 0.
	 */
	private int backCount = 0;

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {

			// Each press schedules a reset 1500 ms later: presses at 0 s and 1 s give counts 1 and
			// 2, so the second falls through to default back handling, while a second press at 2 s
			// finds the count reset and only shows the hint.
			exitHandler.sendEmptyMessageDelayed(1001, 1500);
			backCount++;
			if (backCount < 2) {
				TT.showShort(Login.this, "再按一次退出应用");
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	// Resets the back-press counter after the delay
	private Handler exitHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Any delivered message clears the counter, whatever its what value.
			backCount = 0;
		}
	};

}
