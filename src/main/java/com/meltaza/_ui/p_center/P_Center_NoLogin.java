/*
 * Personal-center fragment shown when the user is not logged in. It inflates a layout with one
 * login button, starts the Login activity when that button is clicked, and reports page start and
 * end while visible.
 */
package com.meltaza._ui.p_center;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.meltaza.R;
import com.meltaza.base.RootBaseFragment;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 个人中心（未登录）：只有登录按钮，点击进入登录页
 */
public class P_Center_NoLogin extends RootBaseFragment implements View.OnClickListener {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        View view = inflater.inflate(R.layout.p_center_nologin, container, false);
        view.findViewById(R.id.p_center_nologin_login).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        List<Object> list = new ArrayList<Object>();
        list.add(v);
        // Every click is reported to the monitoring agent before the switch handles it.
        MobileDispatcher.monitorListener(list, "com/meltaza/_ui/p_center/P_Center_NoLogin", "onClick", "onClick(Landroid/view/View;)V");
        // Only the login button has a case; clicks on any other view end after being reported.
        switch (v.getId()) {
            case R.id.p_center_nologin_login:
                // Started from the host activity without a request code, so this fragment receives
                // no result when login finishes.
                startActivity(new Intent(getActivity(), Login.class));
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The same page name is used in onPause so that start and end pair up.
        MobclickAgent.onPageStart("我（未登录）");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("我（未登录）");
    }
}
