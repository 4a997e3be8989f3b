/*
 * Settings screen activity. It shows either the installed version name or a new-version notice,
 * switches push delivery on and off, and offers feedback, about, hotline, cache clearing and
 * logout. onCreate inflates the layout, injects the views, wires the listeners in initUI and runs
 * checkVersion; onResume runs checkVersion again so the notice follows the application's current
 * release info. The push checkbox starts from the stored "receive_push" preference and calls the
 * push service on each change, and onDestroy writes its state back to that preference. Each click
 * or checkbox change is reported to a monitoring dispatcher before it is handled.
 */
package com.meltaza._ui.p_center.settings;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.baidu.android.pushservice.PushManager;
import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.meltaza.R;
import com.meltaza._ui.p_center.Login;
import com.meltaza.app.MMBApplication;
import com.meltaza.base.RootbaseFragmentActivity;
import com.meltaza.base.SystemInfo;
import com.meltaza.jbean.p_center.AppVersionRelease;
import com.meltaza.utils.AppInfoUtil;
import com.meltaza.utils.FragmentHelper;
import com.meltaza.utils.SharedPrenfenceUtil;
import com.meltaza.utils.TT;
import com.orhanobut.logger.Logger;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class More extends RootbaseFragmentActivity implements View.OnClickListener,
        CompoundButton.OnCheckedChangeListener {

    @InjectView(R.id.more_logout)
    Button logout;
    @InjectView(R.id.more_find_new_version)
    TextView more_find_new_version;
    @InjectView(R.id.more_cur_version_name)
    TextView more_cur_version_name;
    @InjectView(R.id.more_settings_notice_checkbox)
    CheckBox more_settings_notice_checkbox;

    /**
     * Used by both the back header and the back key to pop the fragment back stack.
     */
    private FragmentHelper fh;
    /**
     * Read from the "receive_push" preference in initUI, defaulting to true. It only sets the
     * checkbox's first state; later toggles are not copied back into it.
     */
    private boolean isReceivePush = true;
    private Handler mHandler;

    public More() {
    }

    public More(Handler mHandler) {
        this.mHandler = mHandler;

    }

    /**
     * Order matters here. setContentView must run before ButterKnife.inject so the injected views
     * exist. inject must run before initUI and checkVersion, because both dereference the injected
     * fields.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.more);
        setHeaderName("设置", null, true);
        fh = new FragmentHelper(this);
        ButterKnife.inject(this);
        initUI();
        checkVersion();
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("设置");
        MobclickAgent.onResume(this);
        checkVersion();
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("设置");
        MobclickAgent.onPause(this);

    }

    /**
     * Parses the release's version number and the installed version code as integers and compares
     * them. While the application holds no release info, the two views keep whatever visibility
     * they already have.
     */
    private void checkVersion() {
        AppVersionRelease appVersion = MMBApplication.getInstance().appVersion;
        if (appVersion != null) {
            int relVersion = Integer.valueOf(appVersion.getAppVersionNum());
            int curVersion = Integer.valueOf(AppInfoUtil.getAppVersionCode(this));
            // Example: release 12 against installed 11 shows the new-version notice and hides the
            // version name. Release 11 against installed 11 does the reverse.
            if (relVersion > curVersion) {
                more_find_new_version.setVisibility(View.VISIBLE);
                more_cur_version_name.setVisibility(View.GONE);
            } else {
                more_find_new_version.setVisibility(View.GONE);
                more_cur_version_name.setVisibility(View.VISIBLE);
            }
        }

    }

    /**
     * Sets the checkbox from the stored preference before attaching its change listener. That way,
     * restoring the saved state does not fire onCheckedChanged and call the push service.
     */
    private void initUI() {
        findViewById(R.id.more_header_back).setOnClickListener(this);
        findViewById(R.id.more_account_safe).setOnClickListener(this);
        findViewById(R.id.more_settings_layout_cache).setOnClickListener(this);
        findViewById(R.id.more_linear_feedback).setOnClickListener(this);
        findViewById(R.id.more_linear_checkupdate).setOnClickListener(this);
        findViewById(R.id.more_linear_hotline).setOnClickListener(this);
        findViewById(R.id.more_linear_about).setOnClickListener(this);
        logout.setOnClickListener(this);
        isReceivePush = SharedPrenfenceUtil.getInstance().getBleanValue("receive_push", true);
        more_settings_notice_checkbox.setChecked(isReceivePush);
        more_settings_notice_checkbox.setOnCheckedChangeListener(this);
        more_cur_version_name.setText(AppInfoUtil.getAppVersionName(this));
    }

    /**
     * One Intent is built up front. Only the branches that open another activity use it, and a
     * view id not listed here does nothing.
     */
    @Override
    public void onClick(View v) {
        List<Object> list = new ArrayList<>();
        list.add(v);
        MobileDispatcher.monitorListener(list, "com/meltaza/_ui/p_center/settings/More", "onClick",
                "onClick(Landroid/view/View;)V");
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.more_header_back:
                // The back header pops the fragment back stack instead of finishing the activity.
                fh.pop(getSupportFragmentManager());
                break;
            case R.id.more_linear_feedback:
                intent.setClass(More.this, More_FeedBack.class);
                startActivity(intent);
                break;
            // Clearing the cache asks for confirmation first; cancel only dismisses the dialog.
            case R.id.more_settings_layout_cache:
                SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText("清除缓存")
                        .setContentText("清除缓存后无法恢复，确认清除？")
                        .setCancelText("　　取消　　")
                        .setConfirmText("　　清除　　")
                        .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {

                                sweetAlertDialog.dismiss();

                            }
                        })
                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                // The started thread only sleeps (see ThreadController). The
                                // dialog is dismissed, the toast is shown and the cache result
                                // label is hidden right away, without waiting for that thread.
                                ThreadController threadController = new ThreadController();
                                threadController.start();
                                sweetAlertDialog.dismiss();
                                Toast.makeText(More.this, "清除缓存成功", Toast.LENGTH_LONG).show();
                                findViewById(R.id.more_settings_cache_result).setVisibility(View.GONE);
                            }
                        });
                sweetAlertDialog.show();
                break;
            case R.id.more_linear_checkupdate:
                // The notice visibility set by checkVersion serves as the update flag. A visible
                // notice means a newer release is known, so the upgrade screen opens; otherwise a
                // toast says the app is current.
                if (more_find_new_version.getVisibility() == View.VISIBLE) {
                    intent.setClass(More.this, More_UpgradeApp.class);
                    startActivity(intent);
                } else {
                    TT.showShort(More.this, "当前已是最新版本");
                }
                break;
            case R.id.more_logout:
                SweetAlertDialog sw = new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText("退出登录")
                        .setContentText("是否确定退出登录？")
                        .setConfirmText("确定")
                        .setCancelText("取消")
                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sDialog) {
                                // Clears the stored member id and then the application's login
                                // info. Next it hides the logout button and opens the login
                                // screen; finish then removes this screen, so back does not return
                                // to it.
                                SystemInfo.getInstance(More.this).setMemberid("");
                                clearLoginInfo();
                                logout.setVisibility(View.GONE);
                                sDialog.dismiss();
                                startActivity(new Intent(More.this, Login.class));
                                finish();
                            }
                        });
                sw.show();
                break;
            case R.id.more_linear_hotline:
                // The prompt shows the hotline number from resources. On confirm, ACTION_CALL
                // places the call directly, which needs the call-phone permission.
                new SweetAlertDialog(More.this, SweetAlertDialog.NORMAL_TYPE).setTitleText("友情提示")
                        .setContentText("系统将拨打400客服电话,是否确认?\n拨打：" + getString(R.string.hot_line))
                        .setCancelText("取消")
                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sDialog) {
                                sDialog.dismiss();
                                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"
                                        + getString(R.string.hot_line)));
                                startActivity(intent);
                            }
                        })
                        .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sDialog) {
                                sDialog.dismiss();
                            }
                        }).show();
                break;
            case R.id.more_linear_about:
                intent.setClass(More.this, More_About.class);
                startActivity(intent);
                break;
        }
    }

    private void clearLoginInfo() {
        MMBApplication.getInstance().clearLoginInfo();
    }

    /**
     * Pops the back stack only on a back key-down. It returns false for every key, so it never
     * reports a key as consumed.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            fh.pop(getSupportFragmentManager());
        }
        return false;
    }

    /**
     * Saves the checkbox state before ButterKnife.reset nulls the view fields. Swapping the two
     * calls would dereference a null checkbox.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        SharedPrenfenceUtil.getInstance().putBooleanValue("receive_push",
                more_settings_notice_checkbox.isChecked());
        ButterKnife.reset(this);
    }

    /**
     * For the push checkbox, resumes or stops the push service to match the new checked state.
     * Other buttons are ignored.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        List<Object> list = new ArrayList<>();
        list.add(buttonView);
        list.add(Boolean.valueOf(isChecked));
        MobileDispatcher.monitorListener(list, "com/meltaza/_ui/p_center/settings/More", "onCheckedChanged",
                "onCheckedChanged(Landroid/widget/CompoundButton;Z)V");
        switch (buttonView.getId()) {
            case R.id.more_settings_notice_checkbox:
                if (isChecked) {
                    startBAIDU_Push();
                } else {
                    stopBAIDU_Push();
                }

                break;
        }

    }

    private void startBAIDU_Push() {
        Logger.e("开启推送");
        PushManager.resumeWork(this);
    }

    private void stopBAIDU_Push() {
        Logger.e("停止推送");

        PushManager.stopWork(this);

    }

    /** Background thread that only waits for five seconds. */
    public class ThreadController extends Thread {
        public void run() {
            super.run();
            try {
                // An interrupt ends the wait early. Its stack trace is printed and the thread
                // ends.
                Thread.sleep(5000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
}
