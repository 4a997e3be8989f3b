/*
 * Feedback screen that sends a phone number and a message to the server. A click on submit
 * validates the input, shows a loading dialog and posts both fields through a Volley JSON request.
 * The response goes to mHandler, which dismisses the dialog and then either confirms success and
 * closes the screen or shows the server's message. A network error dismisses the dialog and shows
 * a retry hint directly.
 */
package com.meltaza._ui.p_center.settings;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.meltaza.R;
import com.meltaza.base.RootbaseFragmentActivity;
import com.meltaza.jbean.BaseBean;
import com.meltaza.network.InterfaceURL;
import com.meltaza.network.JsonBeanRequest;
import com.meltaza.utils.TT;
import com.meltaza.utils.ValidationUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class More_FeedBack extends RootbaseFragmentActivity implements View.OnClickListener {
	@InjectView(R.id.feedback_tel)
	EditText feedback_tel;
	@InjectView(R.id.feedback_content)
	EditText feedback_content;
	@InjectView(R.id.feedback_submit)
	Button feedback_submit;

	/**
	 * Empty and does not call super, so no view or fragment state is written to the bundle.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.more_feedback);
		setHeaderName("意见与建议", this, true);
		ButterKnife.inject(this);
		feedback_submit.setOnClickListener(this);
	}

	/**
	 * Checks run in order: a valid mobile number, non-empty content, then at most 1000 characters.
	 * Only the first failing check is shown and nothing is sent. For example, 1200 characters with
	 * a valid number fails at the third check.
	 */
	private void submit() {
		String tel = feedback_tel.getText().toString();
		String content = feedback_content.getText().toString();
		if (!ValidationUtil.isMobileNum(tel)) {
			TT.showShort(this, "请输入正确的手机号码");
		} else if (content.equals("")) {
			TT.showShort(this, "请填写您的意见与建议");
		} else if (content.length() > 1000) {
			TT.showShort(this, "意见内容不得超过1000字符/500汉字");
		} else {
			feedBack(tel, content);
		}
	}

	private void feedBack(String tel, String content) {
		showLoadDialog();
		String url = InterfaceURL.feedBack;
		Map<String, String> params = new HashMap<String, String>();
		params.put("phone", tel);
		params.put("content", content);

		JsonBeanRequest<BaseBean> userRequest = new JsonBeanRequest<BaseBean>(url, params, BaseBean.class,
				new Response.Listener<BaseBean>() {
					@Override
					public void onResponse(BaseBean response) {
						// A result of "1" sends message 1, meaning success. Any other result sends
						// message 2, which carries the server's message text.
						if (response.getResult().equals("1")) {
							mHandler.sendEmptyMessage(1);
						} else {
							Message msg = new Message();
							msg.what = 2;
							msg.obj = response.getMsg();
							mHandler.sendMessage(msg);
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						dismissLoadDialog();
						TT.showShort(More_FeedBack.this, "提交失败，请检查网络后重试");
					}
				});
		this.addToRequestQueue(userRequest);

	}

	/**
	 * Built with the no-argument Handler constructor, so it is bound to the looper of the thread
	 * that constructs the activity. Every message dismisses the loading dialog before its case
	 * runs.
	 */
	Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			dismissLoadDialog();
			switch (msg.what) {
				case 1:
					TT.showShort(More_FeedBack.this, "您的意见已提交");
					finish();
					break;
				case 2:
					TT.showShort(More_FeedBack.this, msg.obj.toString());
					break;

				default:
					break;
			}

		}
	};

	@Override
	public void onClick(View v) {
		List<Object> list = new ArrayList<>();
		list.add(v);
		MobileDispatcher.monitorListener(list, "com/meltaza/_ui/p_center/settings/More_FeedBack", "onClick",
				"onClick(Landroid/view/View;)V");
		switch (v.getId()) {
			case R.id.header_back:
				finish();
				break;
			case R.id.feedback_submit:
				submit();
				break;
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		ButterKnife.reset(this);
	}

	@Override
	protected void onResume() {
		super.onResume();

		MobclickAgent.onPageStart("意见反馈");
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("意见反馈");
		MobclickAgent.onPause(this);
	}
}
