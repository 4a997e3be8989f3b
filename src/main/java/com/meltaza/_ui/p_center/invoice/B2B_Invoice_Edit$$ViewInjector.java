/*
 * Fills B2B_Invoice_Edit's view fields by id. inject looks up each of the eleven views in the
 * source with findRequiredView, casts it to the field's type with castView and assigns it. reset
 * sets the same eleven fields back to null. Each lookup carries a "field '...'" description that
 * is used in the error when the id is missing or the type does not match. B2B_Invoice_Edit reaches
 * these methods through ButterKnife.inject in onCreateView and ButterKnife.reset in onDestroy.
 */
package com.meltaza._ui.p_center.invoice;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.meltaza.R;

public class B2B_Invoice_Edit$$ViewInjector<T extends B2B_Invoice_Edit> implements ButterKnife.Injector<T> {
  /**
   * Every field is required: an id absent from the source stops injection with an error that names
   * the field instead of leaving it null.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.invoice_edit_rb1, "field 'invoice_edit_rb1'");
    // The cast checks that the found view fits the field's declared type, CheckBox here, and
    // reports the same field description on a mismatch.
    target.invoice_edit_rb1 = finder.castView(view, R.id.invoice_edit_rb1, "field 'invoice_edit_rb1'");
    view = finder.findRequiredView(source, R.id.invoice_edit_rb2, "field 'invoice_edit_rb2'");
    target.invoice_edit_rb2 = finder.castView(view, R.id.invoice_edit_rb2, "field 'invoice_edit_rb2'");
    view = finder.findRequiredView(source, R.id.invoice_edit_name, "field 'invoice_edit_name'");
    target.invoice_edit_name = finder.castView(view, R.id.invoice_edit_name, "field 'invoice_edit_name'");
    view = finder.findRequiredView(source, R.id.invoice_edit_company, "field 'invoice_edit_company'");
    target.invoice_edit_company = finder.castView(view, R.id.invoice_edit_company, "field 'invoice_edit_company'");
    view = finder.findRequiredView(source, R.id.invoice_edit_taxcode, "field 'invoice_edit_taxcode'");
    target.invoice_edit_taxcode = finder.castView(view, R.id.invoice_edit_taxcode, "field 'invoice_edit_taxcode'");
    view = finder.findRequiredView(source, R.id.invoice_edit_regaddress, "field 'invoice_edit_regaddress'");
    target.invoice_edit_regaddress = finder.castView(view, R.id.invoice_edit_regaddress, "field 'invoice_edit_regaddress'");
    view = finder.findRequiredView(source, R.id.invoice_edit_tel, "field 'invoice_edit_tel'");
    target.invoice_edit_tel = finder.castView(view, R.id.invoice_edit_tel, "field 'invoice_edit_tel'");
    view = finder.findRequiredView(source, R.id.invoice_edit_bank, "field 'invoice_edit_bank'");
    target.invoice_edit_bank = finder.castView(view, R.id.invoice_edit_bank, "field 'invoice_edit_bank'");
    view = finder.findRequiredView(source, R.id.invoice_edit_bankaccount, "field 'invoice_edit_bankaccount'");
    target.invoice_edit_bankaccount = finder.castView(view, R.id.invoice_edit_bankaccount, "field 'invoice_edit_bankaccount'");
    view = finder.findRequiredView(source, R.id.invoice_edit_layout, "field 'invoice_edit_layout'");
    // This layout holds the company and bank fields, which the fragment shows only for invoice
    // type 2.
    target.invoice_edit_layout = finder.castView(view, R.id.invoice_edit_layout, "field 'invoice_edit_layout'");
    view = finder.findRequiredView(source, R.id.invoice_edit_saveBtn, "field 'invoice_edit_saveBtn'");
    target.invoice_edit_saveBtn = finder.castView(view, R.id.invoice_edit_saveBtn, "field 'invoice_edit_saveBtn'");
  }

  /**
   * Clears the fields in the order inject set them, so the fragment keeps no view references once
   * it is destroyed.
   */
  @Override public void reset(T target) {
    target.invoice_edit_rb1 = null;
    target.invoice_edit_rb2 = null;
    target.invoice_edit_name = null;
    target.invoice_edit_company = null;
    target.invoice_edit_taxcode = null;
    target.invoice_edit_regaddress = null;
    target.invoice_edit_tel = null;
    target.invoice_edit_bank = null;
    target.invoice_edit_bankaccount = null;
    target.invoice_edit_layout = null;
    target.invoice_edit_saveBtn = null;
  }
}
