/*
 * Binds the sixteen annotated view fields of a P_Center_Main fragment to views in a layout, and
 * clears them again. ButterKnife.inject calls inject after the layout is inflated: each view is
 * looked up by resource id through the Finder and stored, cast to the field's declared type.
 * ButterKnife.reset calls reset when the view hierarchy is torn down. The ids here must match the
 * @InjectView fields in P_Center_Main one for one, because the fields are assigned directly by
 * name.
 */
package com.meltaza._ui.p_center;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.meltaza.R;

/**
 * Parameterised on the fragment type so that inject and reset can write its package-visible fields
 * directly.
 */
public class P_Center_Main$$ViewInjector<T extends com.meltaza._ui.p_center.P_Center_Main> implements ButterKnife.Injector<T>{
	  /**
	   * Each pair of calls finds the view with the given id in source and then casts it.
	   * findRequiredView throws, naming the quoted field, when the id is absent. A layout that
	   * lacks any of these ids therefore stops injection instead of leaving a field null.
	   */
	  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
	    View view;
	    // The local view is reused for every lookup; only the cast result is kept, in the target's
	    // field.
	    view = finder.findRequiredView(source, R.id.p_center_user_info_ll, "field 'p_user_info_ll'");
	    target.p_user_info_ll = finder.castView(view, R.id.p_center_user_info_ll, "field 'p_user_info_ll'");
	    view = finder.findRequiredView(source, R.id.p_center_username, "field 'p_user_name'");
	    target.p_user_name = finder.castView(view, R.id.p_center_username, "field 'p_user_name'");
	    view = finder.findRequiredView(source, R.id.p_center_phone, "field 'p_center_phone'");
	    target.p_center_phone = finder.castView(view, R.id.p_center_phone, "field 'p_center_phone'");
	    view = finder.findRequiredView(source, R.id.p_center_b2c_daifukuan, "field 'p_center_b2c_daifukuan'");
	    target.p_center_b2c_daifukuan = finder.castView(view, R.id.p_center_b2c_daifukuan, "field 'p_center_b2c_daifukuan'");
	    view = finder.findRequiredView(source, R.id.p_center_b2c_daifahuo, "field 'p_center_b2c_daifahuo'");
	    target.p_center_b2c_daifahuo = finder.castView(view, R.id.p_center_b2c_daifahuo, "field 'p_center_b2c_daifahuo'");
	    view = finder.findRequiredView(source, R.id.p_center_b2c_daiquerenshouhuo, "field 'p_center_b2c_daiquerenshouhuo'");
	    target.p_center_b2c_daiquerenshouhuo = finder.castView(view, R.id.p_center_b2c_daiquerenshouhuo, "field 'p_center_b2c_daiquerenshouhuo'");
	    view = finder.findRequiredView(source, R.id.p_center_b2c_daipingjia, "field 'p_center_b2c_daipingjia'");
	    target.p_center_b2c_daipingjia = finder.castView(view, R.id.p_center_b2c_daipingjia, "field 'p_center_b2c_daipingjia'");
	    view = finder.findRequiredView(source, R.id.p_center_b2c_shouhou, "field 'p_center_b2c_shouhou'");
	    target.p_center_b2c_shouhou = finder.castView(view, R.id.p_center_b2c_shouhou, "field 'p_center_b2c_shouhou'");
	    view = finder.findRequiredView(source, R.id.p_center_b2b_oemNum, "field 'p_center_b2b_oemNum'");
	    target.p_center_b2b_oemNum = finder.castView(view, R.id.p_center_b2b_oemNum, "field 'p_center_b2b_oemNum'");
	    view = finder.findRequiredView(source, R.id.p_center_b2b_enquiryNum, "field 'p_center_b2b_enquiryNum'");
	    target.p_center_b2b_enquiryNum = finder.castView(view, R.id.p_center_b2b_enquiryNum, "field 'p_center_b2b_enquiryNum'");
	    view = finder.findRequiredView(source, R.id.p_center_b2b_orderNum, "field 'p_center_b2b_orderNum'");
	    target.p_center_b2b_orderNum = finder.castView(view, R.id.p_center_b2b_orderNum, "field 'p_center_b2b_orderNum'");
	    view = finder.findRequiredView(source, R.id.p_center_settings, "field 'p_center_settings'");
	    target.p_center_settings = finder.castView(view, R.id.p_center_settings, "field 'p_center_settings'");
	    view = finder.findRequiredView(source, R.id.p_center_favorite, "field 'p_center_favorite'");
	    target.p_center_favorite = finder.castView(view, R.id.p_center_favorite, "field 'p_center_favorite'");
	    view = finder.findRequiredView(source, R.id.p_center_address, "field 'p_center_address'");
	    target.p_center_address = finder.castView(view, R.id.p_center_address, "field 'p_center_address'");
	    view = finder.findRequiredView(source, R.id.p_center_account, "field 'p_center_account'");
	    target.p_center_account = finder.castView(view, R.id.p_center_account, "field 'p_center_account'");
		// The account-switch entry is bound like the others; onResume in P_Center_Main later shows
		// or hides it.
		view = finder.findRequiredView(source, R.id.p_center_account_change, "field 'p_center_account_change'");
		target.p_center_account_change = finder.castView(view, R.id.p_center_account_change, "field 'p_center_account_change'");
	  }

	  /**
	   * Nulls exactly the sixteen fields that inject set, so the fragment does not keep views of a
	   * destroyed layout. p_center_headPortrait is not touched here, because the fragment finds it
	   * on its own.
	   */
	  @Override public void reset(T target) {
	    target.p_user_info_ll = null;
	    target.p_user_name = null;
	    target.p_center_phone = null;
	    target.p_center_b2c_daifukuan = null;
	    target.p_center_b2c_daifahuo = null;
	    target.p_center_b2c_daiquerenshouhuo = null;
	    target.p_center_b2c_daipingjia = null;
	    target.p_center_b2c_shouhou = null;
	    target.p_center_b2b_oemNum = null;
	    target.p_center_b2b_enquiryNum = null;
	    target.p_center_b2b_orderNum = null;
	    target.p_center_settings = null;
	    target.p_center_favorite = null;
	    target.p_center_address = null;
	    target.p_center_account = null;
	    target.p_center_account_change = null;
	  }
}
