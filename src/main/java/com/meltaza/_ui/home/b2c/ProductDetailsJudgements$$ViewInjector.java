/*
 * When ButterKnife.inject runs, binds the view with id prt_judgements_listView into the activity's
 * listView field, failing if the layout lacks that view. When ButterKnife.reset runs, sets the
 * field back to null.
 */
package com.meltaza._ui.home.b2c;

import android.view.View;

import butterknife.ButterKnife;

import com.meltaza.R;
import com.meltaza._ui._widget.Pull2Refresh_LoadMoreListView;

public class ProductDetailsJudgements$$ViewInjector<T extends ProductDetailsJudgements> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.prt_judgements_listView, "field 'listView'");
    target.listView = finder.castView(view, R.id.prt_judgements_listView, "field 'listView'");
  }

  @Override public void reset(T target) {
    target.listView = null;
  }
}
