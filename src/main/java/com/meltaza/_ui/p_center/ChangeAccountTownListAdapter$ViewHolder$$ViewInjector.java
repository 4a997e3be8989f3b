/*
 * Binds the single town_name TextView of a ChangeAccountTownListAdapter row holder, failing with
 * that field name if the id is missing, and clears it on reset.
 */
package com.meltaza._ui.p_center;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.meltaza.R;

public class ChangeAccountTownListAdapter$ViewHolder$$ViewInjector<T extends ChangeAccountTownListAdapter.ViewHolder>
implements ButterKnife.Injector<T>{

  @Override
  public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.town_name, "field 'town_name'");
    target.town_name = (TextView) finder.castView(view, R.id.town_name, "field 'town_name'");
  }

  @Override
  public void reset(T target) {
    target.town_name = null;
  }
}
