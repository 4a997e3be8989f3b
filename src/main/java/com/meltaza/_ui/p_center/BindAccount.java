/*
 * Asks a user who signed in through a third-party platform to link that identity to an account of
 * this app. onCreate reads the platform profile and its type from the launching intent, injects
 * the views, greets the user by nickname for type 0 or 1 and generically otherwise, and shows the
 * platform avatar. The register and login buttons start Register or BindOldAccount with the
 * platform id. When either returns result 5 with data, the returned ssoMember is passed back to
 * this activity's caller with the same code, and the activity finishes.
 */
package com.meltaza._ui.p_center;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.android.volley.toolbox.NetworkImageView;
import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.meltaza.R;
import com.meltaza.app.MMBApplication;
import com.meltaza.base.RootbaseFragmentActivity;
import com.meltaza.jbean.p_center.LoginReturnBean;
import com.meltaza.jbean.thridpartlogin.Sso3PlatForm;
import com.meltaza.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class BindAccount extends RootbaseFragmentActivity implements View.OnClickListener{

	@InjectView(R.id.bind_account_register)
	Button bind_account_register;
	@InjectView(R.id.bind_account_login)
	TextView bind_account_login;
	@InjectView(R.id.bind_account_name)
	TextView bind_account_name;
	@InjectView(R.id.bind_account_tips)
	TextView bind_account_tips;
	@InjectView(R.id.bind_account_headPortrait)
	NetworkImageView bind_account_headPortrait;

	private Sso3PlatForm platForm;
	private int platFormType;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bind_account);
		platForm=(Sso3PlatForm)this.getIntent().getSerializableExtra("platForm");
		// Defaults to -1 when the extra is missing, which falls through to the generic greeting.
		platFormType=this.getIntent().getIntExtra("platFormType", -1);
		// Must run after setContentView and before the listeners below, since it fills the
		// annotated fields from the inflated layout.
		ButterKnife.inject(this);
		bind_account_register.setOnClickListener(this);
		bind_account_login.setOnClickListener(this);

		setHeaderName("绑定帐号", this, true);
		if(platFormType==0){
			bind_account_name.setText(StringUtil.tcGrayB("亲爱的微信用户：", platForm.getNickName()));
		}else if(platFormType==1){
			bind_account_name.setText(StringUtil.tcGrayB("亲爱的QQ用户：", platForm.getNickName()));
		}else{
			bind_account_name.setText("亲爱的用户");
		}
		bind_account_headPortrait.setDefaultImageResId(R.drawable.p_center_headicon);
		bind_account_headPortrait.setErrorImageResId(R.drawable.p_center_headicon);
		// platForm is dereferenced here whatever the type, so the launching intent must carry the
		// platForm extra.
		bind_account_headPortrait.setImageUrl(platForm.getHeadImgUrl(), MMBApplication.getInstance()
				.getImageLoader());
		bind_account_tips.setText(Html.fromHtml("为了给您更好的服务，请关联一个<font color='#FF0000'>买卖宝账号</font>"));

	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Nulls the injected fields once the activity is destroyed.
		ButterKnife.reset(this);
			
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	public void onClick(final View v) {
		List<Object> list = new ArrayList<>();
		list.add(v);

		MobileDispatcher.monitorListener(list,"com/meltaza/_ui/p_center/BindAccount","onClick","onClick(Landroid/view/View;)V");

		switch (v.getId()) {
			case R.id.header_back:
				this.finish();
				break;
		case R.id.bind_account_register:
			// Request code 2 marks results from Register and 1 marks results from BindOldAccount;
			// onActivityResult tells the two apart by these codes.
			Intent intent_register=new Intent(this,Register.class);
			intent_register.putExtra("platFormId", platForm.getId());
			startActivityForResult(intent_register, 2);
			break;
		case R.id.bind_account_login:
			Intent intent_login=new Intent(this,BindOldAccount.class);
			intent_login.putExtra("platFormId", platForm.getId());
			startActivityForResult(intent_login, 1);
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Both branches forward the result the same way; any other result code or a null intent
		// leaves this screen open.
		if(requestCode==1 && resultCode==5 && data!=null){
			 LoginReturnBean ssoMember= (LoginReturnBean) data.getSerializableExtra("ssoMember");
			 Intent intent=new Intent();
			 intent.putExtra("ssoMember", ssoMember);
			 this.setResult(5, intent);
			 this.finish();
		}
		if(requestCode==2 && resultCode==5 && data!=null){
			 LoginReturnBean ssoMember= (LoginReturnBean) data.getSerializableExtra("ssoMember");
			 Intent intent =new Intent();
			 intent.putExtra("ssoMember", ssoMember);
			 this.setResult(5, intent);
			 this.finish();
		}
	}
	
}
