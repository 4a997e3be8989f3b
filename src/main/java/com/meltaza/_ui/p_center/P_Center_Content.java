/*
 * Shows one of two child fragments in the frame `p_center_frameContent`: a logged-out view or the
 * personal-center main view. The choice depends on whether `SystemInfo` holds an empty member id.
 * `onResume` makes the choice each time the fragment resumes. `currentFragment` records which
 * child is showing, so a resume only swaps children when the login state has changed since the
 * last swap. The inner receiver can also swap children on a "login" or "logout" flag. The page's
 * start and end are reported to analytics on resume and pause.
 */
package com.meltaza._ui.p_center;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.meltaza.R;
import com.meltaza.base.RootBaseFragment;
import com.meltaza.base.SystemInfo;
import com.meltaza.utils.FragmentHelper;
import com.umeng.analytics.MobclickAgent;

public class P_Center_Content extends RootBaseFragment {

    /**
     * Holds "" until the first resume, then "nologin" or "pCenter". Comparing against it keeps an
     * unchanged login state from replacing the same child again.
     */
    private String currentFragment = "";

    /**
     * Created in `onActivityCreated`, which runs before `onResume` uses it.
     */
    FragmentHelper fragmentHelper;
    /**
     * `onDestroy` unregisters this only when it is non-null.
     */
    private StateChangedReceive stateChangedReceive;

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
        //获取view
        return inflater.inflate(R.layout.p_center_content, null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        fragmentHelper = new FragmentHelper(getActivity());

    }

    @Override
    public void onResume() {
        super.onResume();

        // First resume: no child has been added yet, so one is always added here.
        if (currentFragment.equals("")) {
            // An empty member id counts as logged out. For example, with id "" the no-login child
            // is shown and `currentFragment` becomes "nologin".
            if (SystemInfo.getInstance(getActivity()).getMemberid().equals("")) {
                fragmentHelper.replace(R.id.p_center_frameContent,
                        new P_Center_NoLogin(), getChildFragmentManager());
                currentFragment = "nologin";
            } else {
                fragmentHelper.replace(R.id.p_center_frameContent,
                        new P_Center_Main(), getChildFragmentManager());
                currentFragment = "pCenter";
            }
        } else {
            // Later resumes replace only on a mismatch. For example, if the user logged in while
            // this was paused, the id is non-empty and `currentFragment` is still "nologin", so
            // the main child replaces it.
            if (SystemInfo.getInstance(getActivity()).getMemberid().equals("")) {
                if (!currentFragment.equals("nologin")) {
                    fragmentHelper.replace(R.id.p_center_frameContent,
                            new P_Center_NoLogin(), getChildFragmentManager());
                    currentFragment = "nologin";
                }
            } else {
                if (!currentFragment.equals("pCenter")) {
                    fragmentHelper.replace(R.id.p_center_frameContent,
                            new P_Center_Main(), getChildFragmentManager());
                    currentFragment = "pCenter";
                }
            }
        }

        // Paired with `onPageEnd` in `onPause`, so analytics times the page from resume to pause.
        MobclickAgent.onPageStart("个人中心");

    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("个人中心");

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }


    /**
     * Acts on the "flag" extra: "login" shows the main child and "logout" shows the no-login
     * child; any other value changes nothing. It updates `currentFragment` so the next `onResume`
     * does not swap again.
     */
    class StateChangedReceive extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle bundle = intent.getExtras();
            String flag = bundle.getString("flag");
            if (flag.equals("login")) {
                fragmentHelper.replace(R.id.p_center_frameContent,
                        new P_Center_Main(), getFragmentManager());
                currentFragment = "pCenter";
            } else if (flag.equals("logout")) {
                FragmentTransaction ft = getChildFragmentManager()
                        .beginTransaction();
                ft.replace(R.id.p_center_frameContent, new P_Center_NoLogin());
                // Allowing state loss lets the commit go through even after the host has saved its
                // state; the change is then not part of any restored state.
                ft.commitAllowingStateLoss();

                currentFragment = "nologin";
            }
        }
    }

    @Override
    public void onDestroy() {
        if (stateChangedReceive != null)
            getActivity().unregisterReceiver(stateChangedReceive);
        super.onDestroy();
    }

}
