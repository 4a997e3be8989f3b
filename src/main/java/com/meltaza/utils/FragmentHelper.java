/*
 * Switches fragments inside one container, with each add pushed onto the back stack. pop walks
 * back through that stack and, once it is empty, finishes the host activity. The pop overload with
 * a result sets it only on that finishing path. getCurrenterFragment reads the activity's support
 * fragment manager and does not use the fm passed to the other methods.
 */
package com.meltaza.utils;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.meltaza._ui.search.SearchFragmentHelper;

import java.util.List;

/**
 * Fragment 切换辅助类（SearchFragmentHelper 的完整版，可传给接收 SearchFragmentHelper 的页面）。
 * add 先隐藏容器中当前的 Fragment 再叠加新的（返回时恢复显示，回调 onHiddenChanged(false)）；
 * pop 返回上一个 Fragment，没有可返回的时结束所在的 Activity。
 */
public class FragmentHelper extends SearchFragmentHelper {

	private final Activity activity;

	public FragmentHelper(Activity activity) {
		super(activity);
		this.activity = activity;
	}

	@Override
	public void add(int layoutId, Fragment fragment, FragmentManager fm) {
		// Adding a fragment that is already added returns without a transaction, so tapping twice
		// cannot stack it twice.
		if (fragment.isAdded()) {
			return;
		}
		FragmentTransaction ft = fm.beginTransaction();
		ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
		// Only the fragment findFragmentById returns for the container is hidden. Popping the
		// entry reverses both the hide and the add.
		Fragment current = fm.findFragmentById(layoutId);
		if (current != null) {
			ft.hide(current);
		}
		ft.add(layoutId, fragment);
		// Without the back stack entry, pop would find nothing to go back to and would finish the
		// activity instead.
		ft.addToBackStack(null);
		commit(ft);
	}

	/** 返回上一个 Fragment；返回栈为空时结束 Activity，返回 false */
	@Override
	public boolean pop(FragmentManager fm) {
		if (fm.getBackStackEntryCount() > 0) {
			fm.popBackStack();
			return true;
		}
		activity.finish();
		return false;
	}

	/** 同 pop(fm)；结束 Activity 时先 setResult(resultCode, data) */
	public void pop(FragmentManager fm, Intent data, int resultCode) {
		// The result is set only when the next pop will finish the activity. With entries left, it
		// only pops and the result is not touched.
		if (fm.getBackStackEntryCount() == 0) {
			activity.setResult(resultCode, data);
		}
		pop(fm);
	}

	/** Activity 中最后加入且未隐藏的 Fragment，没有时为 null */
	public Fragment getCurrenterFragment() {
		if (!(activity instanceof FragmentActivity)) {
			return null;
		}
		List<Fragment> fragments = ((FragmentActivity) activity).getSupportFragmentManager().getFragments();
		// Scans from the end of the manager's list, so the last added visible fragment wins. Null
		// slots are skipped.
		for (int i = fragments.size() - 1; i >= 0; i--) {
			Fragment f = fragments.get(i);
			if (f != null && f.isAdded() && !f.isHidden()) {
				return f;
			}
		}
		return null;
	}
}
