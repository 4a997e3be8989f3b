/*
 * Binds the four views that B2B_Invoice_List uses, finding each in a root view by resource id.
 * inject looks up each required view in source through the finder and casts it into the matching
 * field of the target. reset sets the same four fields back to null, so the fragment holds no
 * views after teardown.
 */
package com.meltaza._ui.p_center.invoice;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.meltaza.R;

public class B2B_Invoice_List$$ViewInjector<T extends B2B_Invoice_List> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted text names the field in the error that findRequiredView raises when the id is
    // absent from source, so a missing view fails at bind time.
    view = finder.findRequiredView(source, R.id.invoiceList, "field 'invoiceListView'");
    target.invoiceListView = finder.castView(view, R.id.invoiceList, "field 'invoiceListView'");
    view = finder.findRequiredView(source, R.id.invoice_list_needless, "field 'invoice_list_needless'");
    target.invoice_list_needless = finder.castView(view, R.id.invoice_list_needless, "field 'invoice_list_needless'");
    view = finder.findRequiredView(source, R.id.invoice_list_needless_check, "field 'invoice_list_needless_check'");
    target.invoice_list_needless_check = finder.castView(view, R.id.invoice_list_needless_check, "field 'invoice_list_needless_check'");
    view = finder.findRequiredView(source, R.id.invoice_list_new, "field 'invoice_list_new'");
    target.invoice_list_new = finder.castView(view, R.id.invoice_list_new, "field 'invoice_list_new'");
  }

  /**
   * B2B_Invoice_List reaches this through ButterKnife.reset in onDestroyView, so these fields are
   * null from then on.
   */
  @Override public void reset(T target) {
    target.invoiceListView = null;
    target.invoice_list_needless = null;
    target.invoice_list_needless_check = null;
    target.invoice_list_new = null;
  }
}
