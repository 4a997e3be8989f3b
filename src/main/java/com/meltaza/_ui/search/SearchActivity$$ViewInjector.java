/*
 * In ButterKnife's injector form, binds the header back view to SearchActivity.click through a
 * debouncing listener. reset leaves the target unchanged.
 */
package com.meltaza._ui.search;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.meltaza.R;

public class SearchActivity$$ViewInjector<T extends SearchActivity> implements
		ButterKnife.Injector<T> {

	@Override
	public void inject(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// The message names the bound method if the view is missing from the layout.
		view = finder.findRequiredView(source, R.id.header_back,
				"method 'click'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.click(p0);
			}
		});
	}

	@Override
	public void reset(T target) {
	}
}
