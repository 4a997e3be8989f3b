/*
 * Fills the shop_name, user_name and user_phone fields of a ChangeAccountTListAdapter row holder
 * from its row view, and nulls them on reset. Each id must be present in source, or the finder
 * fails for that field name. castView checks that each view is a TextView before it is assigned.
 */
package com.meltaza._ui.p_center;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.meltaza.R;

public class ChangeAccountTListAdapter$ViewHolder$$ViewInjector<T extends ChangeAccountTListAdapter.ViewHolder>
implements ButterKnife.Injector<T>{

  @Override
  public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.shop_name, "field 'shop_name'");
    target.shop_name = (TextView) finder.castView(view, R.id.shop_name, "field 'shop_name'");
    view = (View) finder.findRequiredView(source, R.id.user_name, "field 'user_name'");
    target.user_name = (TextView) finder.castView(view, R.id.user_name, "field 'user_name'");
    view = (View) finder.findRequiredView(source, R.id.user_phone, "field 'user_phone'");
    target.user_phone = (TextView) finder.castView(view, R.id.user_phone, "field 'user_phone'");
  }

  @Override
  public void reset(T target) {
    target.shop_name = null;
    target.user_name = null;
    target.user_phone = null;
  }
}
