/*
 * Binds the name field and the two type check boxes of Invoice_Edit by resource id, failing if any
 * of them is missing. reset sets all three fields back to null.
 */
package com.meltaza._ui.p_center.invoice;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.meltaza.R;

public class Invoice_Edit$$ViewInjector<T extends Invoice_Edit> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.invoice_edit_name, "field 'invoice_edit_name'");
    target.invoice_edit_name = finder.castView(view, R.id.invoice_edit_name, "field 'invoice_edit_name'");
    view = finder.findRequiredView(source, R.id.invoice_edit_rb1, "field 'invoice_edit_rb1'");
    target.invoice_edit_rb1 = finder.castView(view, R.id.invoice_edit_rb1, "field 'invoice_edit_rb1'");
    view = finder.findRequiredView(source, R.id.invoice_edit_rb2, "field 'invoice_edit_rb2'");
    target.invoice_edit_rb2 = finder.castView(view, R.id.invoice_edit_rb2, "field 'invoice_edit_rb2'");
  }

  /**
   * Invoice_Edit reaches this through ButterKnife.reset in its onDestroy.
   */
  @Override public void reset(T target) {
    target.invoice_edit_name = null;
    target.invoice_edit_rb1 = null;
    target.invoice_edit_rb2 = null;
  }
}
