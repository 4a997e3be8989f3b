/*
 * Wraps fragment transactions so that each commit first hides the soft keyboard and then commits
 * allowing state loss. add pushes a fragment onto the back stack once, replace swaps without a
 * back-stack entry, and pop empties the back stack.
 */
package com.meltaza._ui.search;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class SearchFragmentHelper {
	Activity activity;
	
	public SearchFragmentHelper(Activity activity) {
		this.activity=activity;
	}


	public void add(int layoutId, Fragment fragment,FragmentManager fm) {
		
		if (!fragment.isAdded()) {
			FragmentTransaction ft = fm.beginTransaction();
			ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
			ft.add(layoutId, fragment);
			ft.addToBackStack(null);
			this.commit(ft);
		}
	}


	public void replace(int layoutId, Fragment fragment,FragmentManager fm) {
		FragmentTransaction ft = fm.beginTransaction();
		ft.replace(layoutId, fragment);
		this.commit(ft);
	}

	
	public boolean pop(FragmentManager fm) {
		boolean result=false;
		FragmentTransaction ft = null;
		
		ft = fm.beginTransaction();
		// popBackStack only queues the pop, so the count does not drop inside the loop. One pop is
		// queued per entry, which empties the back stack.
		for(int i=0;i<fm.getBackStackEntryCount();i++){
			
			if (fm.getBackStackEntryCount() > 0) {
				fm.popBackStack();//返回上一个界面
				result= true;
			}
				
		}
		
		// This transaction has no operations; committing it only runs the keyboard hiding in
		// commit.
		this.commit(ft);
		
		
		return result;
	}
	

	public void commit(FragmentTransaction ft){
		final View view = activity.getWindow().peekDecorView();
		if (view != null) {
			final InputMethodManager inputmanger = (InputMethodManager) activity
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			inputmanger.hideSoftInputFromWindow(view.getWindowToken(),0);
		}
		// commitAllowingStateLoss lets this run after the activity has saved its state, at the
		// cost of losing the change on restore.
		ft.commitAllowingStateLoss();
	}
}
