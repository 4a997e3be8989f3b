/*
 * Base activity that screens extend to get a one-time guide image, a shared title bar, reusable
 * alert and loading dialogs, and network requests tied to the activity's lifetime. onCreate adds
 * the activity to the ExitUtils list, and onDestroy removes it from that same list. Requests
 * queued through addToRequestQueue are tagged with the class name so onDestroy can cancel them.
 * loadGuide adds the guide image, which is removed either by tapping it or by the back key through
 * onKeyDown and isGuidefigureExist. Dialog objects are created on first use, then kept in fields
 * and reused.
 */
package com.meltaza.base;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.android.volley.Request;
import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.meltaza.R;
import com.meltaza._ui.p_center.Login;
import com.meltaza.app.MMBApplication;
import com.meltaza.tools.LoadingDialog;
import com.meltaza.utils.ExitUtils;
import com.meltaza.utils.SharedPrenfenceUtil;
import com.meltaza.utils.StringUtil;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

public class RootbaseFragmentActivity extends FragmentActivity {
    /**
     * Created on the first shownewDialog call with empty text and reused by every later call.
     */
    private LoadingDialog loadingDialog;
    /**
     * Created once and shared by both showAlertDialog overloads, so each activity has at most one
     * alert object.
     */
    private RootBaseAlertDialog alertDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Each lifecycle callback here is bracketed by a MobileDispatcher call before super and
        // another after it that names the callback.
        MobileDispatcher.enterActivityLifeCycleMethod(this);
        super.onCreate(savedInstanceState);
        ExitUtils.getInstance().addActivity(this);
        // requestWindowFeature only works before content is added, so subclasses must call
        // super.onCreate before setContentView.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        MobileDispatcher.insertActivityLifeCycleMethod(this, false, "onCreate");
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * 引导页在清单文件的写法：在 activity 下声明
     * <meta-data android:name="guidefigure" android:resource="@drawable/..."/>
     * 引导页在本类中的执行
     * loadGuide();
     * 引导页退出
     * isGuidefigureExist()
     */
    /****************引导页开始**************************/
    public void loadGuide() {
        Logger.e(getClass().getName());

        ActivityInfo info;
        try {
            // Without GET_META_DATA, info.metaData would be null. Any failure here, such as an
            // activity with no meta-data bundle, falls into the empty catch and leaves the screen
            // unchanged.
            info = this.getPackageManager().getActivityInfo(getComponentName(), PackageManager.GET_META_DATA);
            int resourceId = info.metaData.getInt("guidefigure");
            // The flag is stored under the concrete class name with a default of true, so each
            // subclass shows its own guide once, until that stored flag is reset.
            boolean isFirst = SharedPrenfenceUtil.getInstance().getBleanValue(getClass().getName(), true);
            if (isFirst) {
                ViewGroup vg = (ViewGroup) findViewById(android.R.id.content);//得到根视图
                //打开第一次时候的加载
                ImageView mImageView = new ImageView(this);
                mImageView.setTag("guidefigure");
                mImageView.setBackgroundResource(resourceId);
                // Tapping the guide removes it from its parent; the back key path in onKeyDown
                // removes it as well.
                mImageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        List<Object> list = new ArrayList<>();
                        list.add(view);
                        MobileDispatcher.monitorListener(list, "com/meltaza/base/RootbaseFragmentActivity$1", "onClick",
                                "onClick(Landroid/view/View;)V");
                        ((ViewGroup) view.getParent()).removeView(view);
                    }
                });
                // The image goes into the first child of the content frame, which is the root of
                // the layout given to setContentView. So loadGuide must run after setContentView,
                // and that root must be a ViewGroup.
                ViewGroup contain = (ViewGroup) vg.getChildAt(0);
                contain.addView(mImageView);
                // The flag is written and committed only after the view is added, so if adding
                // throws, the guide is tried again on the next call.
                SharedPrenfenceUtil.getInstance().putBooleanValue(getClass().getName(), false);
                SharedPrenfenceUtil.getInstance().commit();
            }
        } catch (Exception e) {
        }
    }

    /**
     * 如果引导图存在则将其移除
     *
     * @return 引导图是否存在
     */
    public boolean isGuidefigureExist() {
        View viewTemp = null;
        boolean isExist = false;
        ViewGroup vg = (ViewGroup) findViewById(android.R.id.content);
        ViewGroup contain = (ViewGroup) vg.getChildAt(0);
        // When the loop ends without a match, viewTemp still holds the last child checked, so the
        // isExist flag, not viewTemp, decides whether to remove anything.
        for (int index = 0; index < contain.getChildCount(); index++) {
            viewTemp = contain.getChildAt(index);
            if (viewTemp.getTag() != null && "guidefigure".equals(viewTemp.getTag().toString())) {
                isExist = true;
                break;
            }
        }
        // Only the first tagged child is removed. For example, with children [layout, guide] the
        // loop stops at index 1, removes that view and returns true.
        if (isExist) {
            contain.removeView(viewTemp);
            return true;
        }
        return false;

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While a guide is on screen, back or home only removes it and returns true to consume the
        // key; otherwise the key gets the normal handling.
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
            if (!isGuidefigureExist()) {
                return super.onKeyDown(keyCode, event);
            }
            return true;

        }
        return super.onKeyDown(keyCode, event);
    }
    /****************引导页结束**************************/


    protected void setHeaderName(String headerNameStr,
                                 View.OnClickListener click, boolean isShowBack) {
        // Either view may be missing from the current layout, and then its step is skipped.
        // isShowBack can only make the back area visible, never hide it, and the click listener is
        // set even when isShowBack is false.
        TextView headerNameTV = (TextView) findViewById(R.id.header_name);
        LinearLayout header_back = (LinearLayout) findViewById(R.id.header_back);
        if (null != header_back) {
            if (isShowBack) {
                header_back.setVisibility(View.VISIBLE);
            }
            header_back.setOnClickListener(click);
        }
        if (headerNameTV != null) {
            headerNameTV.setText(headerNameStr);
        }
    }

    protected void setHeaderName(int headerNameResId,
                                 View.OnClickListener click, boolean isShowBack) {
        String headerNameStr = this.getResources().getString(headerNameResId);
        setHeaderName(headerNameStr, click, isShowBack);
    }

    public void showAlertDialog(String title, String content, View.OnClickListener ok, View.OnClickListener cancel, String oktxt, boolean isCancelable) {
        if (alertDialog == null) {
            alertDialog = new RootBaseAlertDialog(RootbaseFragmentActivity.this);
            // Cancelable is turned off once, at creation; each show then passes isCancelable on to
            // showDialog.
            alertDialog.setCancelable(false);
        }
        // Unlike the seven-argument overload, this one reinitializes the dialog without first
        // dismissing one that is already showing.
        alertDialog.initialize(title, content, ok, cancel, oktxt);
        alertDialog.showDialog(isCancelable);
    }

    public void showAlertDialog(String title, String content, View.OnClickListener ok, View.OnClickListener cancel, String oktxt, String canceltxt, boolean isCancelable) {
        if (alertDialog == null) {
            alertDialog = new RootBaseAlertDialog(RootbaseFragmentActivity.this);
            alertDialog.setCancelable(false);
        }else{
            // A dialog already on screen is dismissed before it is reinitialized with the new
            // texts and listeners.
            if(alertDialog.isShowing()){
                alertDialog.dismiss();
            }
        }
        alertDialog.initialize(title, content, ok, cancel, oktxt,canceltxt);
        alertDialog.showDialog(isCancelable);
    }

    public void dismissAlertDialog() {
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
        }
    }

    private SweetAlertDialog sweetAlertDialog;

    public void showLoadDialog(int loading) {
        showLoadDialog(null, loading);
    }

    public void showLoadDialog(DialogInterface.OnCancelListener onCancelListener, int loading) {
        // The progress dialog is built once. Each call resets its title from the string resource
        // and replaces the cancel listener, so passing null drops a listener set by an earlier
        // call.
        if (sweetAlertDialog == null) {
            sweetAlertDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
        }
        sweetAlertDialog.setTitleText(getResources().getString(loading));
        sweetAlertDialog.setOnCancelListener(onCancelListener);
        sweetAlertDialog.show();
    }

    /**
     * The no-argument form uses LoadingDialog, not the SweetAlertDialog progress dialog that the
     * other overloads use.
     */
    public void showLoadDialog() {
        shownewDialog();
    }

    public void shownewDialog() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this, "");
        }
        loadingDialog.show();
    }

    /**
     * Closes both kinds of loading dialog, so it pairs with any showLoadDialog overload.
     */
    public void dismissLoadDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        if (sweetAlertDialog != null && sweetAlertDialog.isShowing()) {
            sweetAlertDialog.dismiss();
        }
    }

    public void checkLoginStatus() {
        // When no member id is stored, Login is started on top of this activity, which stays in
        // the back stack.
        if (StringUtil.isEmpty(SystemInfo.getInstance(this).getMemberid())) {
            startActivity(new Intent(this, Login.class));
        }

    }

    public <T> void addToRequestQueue(Request<T> req) {
        // The tag is the class name, not this instance, so onDestroy cancels every pending request
        // queued under that name.
        MMBApplication.getInstance().addToRequestQueue(req, getClass()
                .getName());

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels with the same class-name tag that addToRequestQueue used, then takes the
        // activity off the ExitUtils list that onCreate added it to.
        MMBApplication.getInstance().cancelPendingRequests(getClass().getName());
        ExitUtils.getInstance().activityList.remove(this);
    }
    @Override
    public void onStart() {
        MobileDispatcher.enterActivityLifeCycleMethod(this);
        super.onStart();
        MobileDispatcher.insertActivityLifeCycleMethod(this, false, "onStart");
    }

    @Override
    public void onStop() {
        MobileDispatcher.enterActivityLifeCycleMethod(this);
        super.onStop();
        MobileDispatcher.insertActivityLifeCycleMethod(this, false, "onStop");

    }
}
