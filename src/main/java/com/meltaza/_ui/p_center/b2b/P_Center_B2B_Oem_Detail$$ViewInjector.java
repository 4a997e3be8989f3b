/*
 * Binds the ten annotated view fields of the inquiry detail activity to views in its inflated
 * layout, and later clears them. ButterKnife.inject on the activity reaches inject, which finds
 * each view by resource id in source, casts it to the field's widget type and stores it in the
 * target. reset sets the same ten fields back to null.
 */
package com.meltaza._ui.p_center.b2b;

import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.meltaza.R;

public class P_Center_B2B_Oem_Detail$$ViewInjector<T extends P_Center_B2B_Oem_Detail> implements ButterKnife.Injector<T> {
  /**
   * findRequiredView fails with the quoted field description when the layout lacks an id, so a
   * missing view is reported here rather than leaving a null field. castView likewise names the
   * field when the view is not the expected widget type. The target's content view must therefore
   * be set before this runs.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.p_oem_detail_btn_again, "field 'btn_again'");
    target.btn_again = (Button) finder.castView(view, R.id.p_oem_detail_btn_again, "field 'btn_again'");
    view = finder.findRequiredView(source, R.id.p_oem_detail_btn_check, "field 'btn_check'");
    target.btn_check = (Button) finder.castView(view, R.id.p_oem_detail_btn_check, "field 'btn_check'");
    view = finder.findRequiredView(source, R.id.p_oem_detail_subdate, "field 'p_oem_detail_subdate'");
    target.p_oem_detail_subdate = (TextView) finder.castView(view, R.id.p_oem_detail_subdate, "field 'p_oem_detail_subdate'");
    view = finder.findRequiredView(source, R.id.p_oem_detail_phone, "field 'p_oem_detail_phone'");
    target.p_oem_detail_phone = (TextView) finder.castView(view, R.id.p_oem_detail_phone, "field 'p_oem_detail_phone'");
    view = finder.findRequiredView(source, R.id.p_oem_detail_content, "field 'p_oem_detail_content'");
    target.p_oem_detail_content = (TextView) finder.castView(view, R.id.p_oem_detail_content, "field 'p_oem_detail_content'");
    view = finder.findRequiredView(source, R.id.p_oem_detail_reply, "field 'p_oem_detail_reply'");
    target.p_oem_detail_reply = (TextView) finder.castView(view, R.id.p_oem_detail_reply, "field 'p_oem_detail_reply'");
    view = finder.findRequiredView(source, R.id.p_quick_enquiry_detail_listitem_imageGrid, "field 'imageGrid'");
    target.imageGrid = (GridView) finder.castView(view, R.id.p_quick_enquiry_detail_listitem_imageGrid, "field 'imageGrid'");
    view = finder.findRequiredView(source, R.id.p_oem_detail_layout_main, "field 'p_oem_detail_layout_main'");
    target.p_oem_detail_layout_main = (LinearLayout) finder.castView(view, R.id.p_oem_detail_layout_main, "field 'p_oem_detail_layout_main'");
    view = finder.findRequiredView(source, R.id.common_net_exception_layout, "field 'common_net_exception_layout'");
    target.common_net_exception_layout = (LinearLayout) finder.castView(view, R.id.common_net_exception_layout, "field 'common_net_exception_layout'");
    view = finder.findRequiredView(source, R.id.common_net_exception_reLoad, "field 'common_net_exception_reLoad'");
    target.common_net_exception_reLoad = (Button) finder.castView(view, R.id.common_net_exception_reLoad, "field 'common_net_exception_reLoad'");
  }

  /**
   * Clears exactly the fields inject filled, so the target stops holding views of a layout it has
   * left; code that reads these fields afterwards sees null.
   */
  @Override public void reset(T target) {
    target.btn_again = null;
    target.btn_check = null;
    target.p_oem_detail_subdate = null;
    target.p_oem_detail_phone = null;
    target.p_oem_detail_content = null;
    target.p_oem_detail_reply = null;
    target.imageGrid = null;
    target.p_oem_detail_layout_main = null;
    target.common_net_exception_layout = null;
    target.common_net_exception_reLoad = null;
  }
}
