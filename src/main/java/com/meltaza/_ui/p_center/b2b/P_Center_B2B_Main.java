/*
 * Hosts three list fragments that share one content container and are switched by footer tabs: the
 * OEM list, the enquiry list and the order list. onCreate reads the "loadType" intent extra to
 * pick the first fragment and mark its tab. fragMap records which fragment belongs to each tag,
 * with null meaning the fragment has not been built yet. filterClick is driven by a tab view whose
 * tag is one of the three tag strings. It builds a missing fragment lazily or reshows a hidden
 * one, then hides the others, so each list keeps its state while tabs switch.
 */
package com.meltaza._ui.p_center.b2b;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.meltaza.R;
import com.meltaza.base.RootbaseFragmentActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class P_Center_B2B_Main extends RootbaseFragmentActivity implements View.OnClickListener {
    /**
     * These values are both the keys of fragMap and the tags expected on the footer tab views that
     * call filterClick.
     */
    private static final String TAG_E = "enquiry";
    private static final String TAG_F = "fastEnquiry";
    private static final String TAG_O = "order";
    @InjectView(R.id.p_center_b2b_myenquiry_tab_enquiry)
    ImageView p_center_b2b_myenquiry_tab_enquiry;
    @InjectView(R.id.p_center_b2b_myenquiry_tab_fastEnquiry)
    ImageView p_center_b2b_myenquiry_tab_fastEnquiry;
    @InjectView(R.id.p_center_b2b_myenquiry_tab_myCustomization)
    ImageView p_center_b2b_myenquiry_tab_myCustomization;
    private String loadType;
    /**
     * Always holds exactly these three keys after onCreate. Once a value is non-null, that
     * fragment is reused rather than rebuilt.
     */
    private Map<String, Fragment> fragMap = new HashMap<String, Fragment>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.p_center_b2b_main);
        setHeaderName("我的定制", this, true);
        // Automatic activity duration tracking is switched off, and onResume and onPause report to
        // MobclickAgent themselves.
        MobclickAgent.openActivityDurationTrack(false);
        // Must run after setContentView so the tab views exist, and before changeFooterIconState
        // dereferences them.
        ButterKnife.inject(this);
        loadType = this.getIntent().getStringExtra("loadType");
        Fragment firstFrag = null;
        // "1" opens on the OEM list and "2" on the enquiry list; any other value opens on the
        // order list. changeFooterIconState and filterClick use the same mapping.
        if (loadType.equals("1")) {
            firstFrag = new P_Center_B2B_OemList();
            fragMap.put(TAG_F, firstFrag);
            fragMap.put(TAG_E, null);
            fragMap.put(TAG_O, null);
        } else if (loadType.equals("2")) {
            firstFrag = new P_Center_B2B_EnquiryList();
            fragMap.put(TAG_F, null);
            fragMap.put(TAG_E, firstFrag);
            fragMap.put(TAG_O, null);
        } else {
            firstFrag = new P_Center_B2B_OrderList();
            fragMap.put(TAG_F, null);
            fragMap.put(TAG_E, null);
            fragMap.put(TAG_O, firstFrag);
        }
        changeFooterIconState(loadType);
        FragmentTransaction ft = this.getSupportFragmentManager().beginTransaction();
        // The first fragment is placed with replace and no back stack entry, unlike the fragments
        // that filterClick adds later.
        ft.replace(R.id.p_center_b2b_enquiry_content, firstFrag);
        ft.commit();
    }

    /**
     * Example: started with loadType "1", tapping the enquiry tab finds fragMap["enquiry"] null.
     * It creates an enquiry list, stores it, hides the OEM list and adds the new fragment.
     */
    public void filterClick(View v) {
        String currTage = (String) v.getTag();
        if (currTage.equals(TAG_F)) {
            changeFooterIconState("1");
        } else if (currTage.equals(TAG_E)) {
            changeFooterIconState("2");
        } else {
            changeFooterIconState("3");
        }
        // The icons are already updated before this point, so a tap on the tab that is showing
        // only redraws the indicators.
        Fragment currFrag = fragMap.get(currTage);
        if (currFrag == null) {
            currFrag = initFragmentByTag(currTage);
            fragMap.put(currTage, currFrag);
            // The hide commit is issued before the add commit. Both are separate transactions on
            // the same manager.
            hideOtherFragment(currTage);
            FragmentTransaction ft = this.getSupportFragmentManager().beginTransaction();
            ft.add(R.id.p_center_b2b_enquiry_content, currFrag);
            ft.addToBackStack(null);
            ft.commit();
        } else if (currFrag.isHidden()) {
            FragmentTransaction ft = this.getSupportFragmentManager().beginTransaction();
            ft.show(currFrag);
            ft.commit();
            hideOtherFragment(currTage);
        }
    }

    /**
     * Exactly one indicator is VISIBLE. The others use INVISIBLE rather than GONE, so they keep
     * their space and the footer does not shift.
     */
    private void changeFooterIconState(String loadType) {
        if (loadType.equals("1")) {
            p_center_b2b_myenquiry_tab_fastEnquiry.setVisibility(View.VISIBLE);
            p_center_b2b_myenquiry_tab_enquiry.setVisibility(View.INVISIBLE);
            p_center_b2b_myenquiry_tab_myCustomization.setVisibility(View.INVISIBLE);
        } else if (loadType.equals("2")) {
            p_center_b2b_myenquiry_tab_fastEnquiry.setVisibility(View.INVISIBLE);
            p_center_b2b_myenquiry_tab_enquiry.setVisibility(View.VISIBLE);
            p_center_b2b_myenquiry_tab_myCustomization.setVisibility(View.INVISIBLE);
        } else {
            p_center_b2b_myenquiry_tab_fastEnquiry.setVisibility(View.INVISIBLE);
            p_center_b2b_myenquiry_tab_enquiry.setVisibility(View.INVISIBLE);
            p_center_b2b_myenquiry_tab_myCustomization.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Any tag other than "enquiry" or "fastEnquiry" yields an order list, matching the else
     * branches elsewhere.
     */
    private Fragment initFragmentByTag(String tag) {
        Fragment fragment = null;
        if (TAG_E.equals(tag)) {
            fragment = new P_Center_B2B_EnquiryList();
        } else if (TAG_F.equals(tag)) {
            fragment = new P_Center_B2B_OemList();
        } else {
            fragment = new P_Center_B2B_OrderList();
        }
        return fragment;
    }

    /**
     * All hides are collected into one transaction. Null entries (fragments not built yet) and
     * fragments already hidden are skipped.
     */
    private void hideOtherFragment(String tag) {
        FragmentTransaction ft = this.getSupportFragmentManager().beginTransaction();
        for (Iterator it = fragMap.keySet().iterator(); it.hasNext(); ) {
            String str = (String) it.next();
            if (!str.equals(tag)) {
                Fragment fragment = fragMap.get(str);
                if (fragment != null && !fragment.isHidden()) {
                    ft.hide(fragment);
                }
            }
        }
        ft.commit();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the whole activity at once instead of popping the fragment transactions
        // added in filterClick.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {
        List<Object> args = new ArrayList<Object>();
        args.add(v);
        // The click is reported to MobileDispatcher with the class path, method name and JVM
        // signature before it is handled.
        MobileDispatcher.monitorListener(args/*参数列表*/, "com/meltaza/_ui/p_center/b2b/P_Center_B2B_Main"/*.class前的包名*/, "onClick"/*方法名*/, "onClick(Landroid/view/View;)V"/*方法签名*/);
        switch (v.getId()) {
            // Only the header back button is handled; other ids fall through without effect.
            case R.id.header_back:
                this.finish();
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
        // Paired with MobclickAgent.onPause in onPause, so each visible period is timed.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
