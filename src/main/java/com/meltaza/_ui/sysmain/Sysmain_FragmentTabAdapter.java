/*
 * Switches between fragments in one container when a tab-bar child is tapped, matching the child's
 * index to a list index. The constructor adds the first fragment and registers itself as the click
 * listener on every child. onClick maps the tapped view to an index, and showTab hides the current
 * fragment and shows the chosen one, adding it on first use. The optional listener then receives
 * the tapped view's tag as a string.
 */
package com.meltaza._ui.sysmain;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.LinearLayout;

import java.util.List;

/**
 * 底部标签栏：tabBar 的第 i 个子控件对应第 i 个 Fragment，点击时显示该 Fragment 并回调其 tag
 */
public class Sysmain_FragmentTabAdapter implements View.OnClickListener {

    private List<Fragment> fragments;
    private LinearLayout tabBar;
    private FragmentActivity fragmentActivity;
    private int fragmentContentId;
    /**
     * Index of the fragment now showing; it starts at 0 to match the fragment the constructor
     * adds.
     */
    private int currentTab = 0;
    private OnRgsExtraCheckedChangedListener onRgsExtraCheckedChangedListener;

    public Sysmain_FragmentTabAdapter(FragmentActivity fragmentActivity, List<Fragment> fragments,
                                      int fragmentContentId, LinearLayout tabBar) {
        this.fragments = fragments;
        this.tabBar = tabBar;
        this.fragmentActivity = fragmentActivity;
        this.fragmentContentId = fragmentContentId;

        // 默认显示第一个标签
        FragmentTransaction ft = fragmentActivity.getSupportFragmentManager().beginTransaction();
        ft.add(fragmentContentId, fragments.get(0));
        ft.commitAllowingStateLoss();

        for (int i = 0; i < tabBar.getChildCount(); i++) {
            tabBar.getChildAt(i).setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        int index = tabBar.indexOfChild(v);
        // Children beyond the size of the fragment list are ignored, so a bar with more children
        // than fragments does nothing for the extra ones.
        if (index < 0 || index >= fragments.size()) {
            return;
        }
        showTab(index);
        if (onRgsExtraCheckedChangedListener != null) {
            // Called even when the tapped tab was already current; a null tag arrives as the
            // string "null".
            onRgsExtraCheckedChangedListener.OnRgsExtraCheckedChanged(String.valueOf(v.getTag()));
        }
    }

    private void showTab(int index) {
        if (index == currentTab) {
            return;
        }
        Fragment current = fragments.get(currentTab);
        Fragment fragment = fragments.get(index);
        FragmentTransaction ft = fragmentActivity.getSupportFragmentManager().beginTransaction();
        // A fragment that is already added gets onResume called here directly, while a new one
        // starts through being added to the transaction.
        current.onPause();
        ft.hide(current);
        if (fragment.isAdded()) {
            fragment.onResume();
        } else {
            ft.add(fragmentContentId, fragment);
        }
        ft.show(fragment);
        ft.commitAllowingStateLoss();
        currentTab = index;
    }

    public void setOnRgsExtraCheckedChangedListener(OnRgsExtraCheckedChangedListener listener) {
        this.onRgsExtraCheckedChangedListener = listener;
    }

    public interface OnRgsExtraCheckedChangedListener {
        void OnRgsExtraCheckedChanged(String tag);
    }
}
