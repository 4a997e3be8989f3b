/*
 * Binds the two child views of a RegisterSendImageView once its layout exists: inject looks up the
 * required ids R.id.img and R.id.img_layout in the source and casts them into the target's showImg
 * and imgLayout fields, and reset sets both fields back to null.
 */
package com.meltaza._ui.p_center;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.meltaza.R;

public class RegisterSendImageView$$ViewInjector<T extends RegisterSendImageView> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.img, "field 'showImg'");
    target.showImg = (RoundAngleImageView) finder.castView(view, R.id.img, "field 'showImg'");
    view = (View) finder.findRequiredView(source, R.id.img_layout, "field 'imgLayout'");
    target.imgLayout = (RelativeLayout) finder.castView(view, R.id.img_layout, "field 'imgLayout'");
  }

  @Override public void reset(T target) {
    target.showImg = null;
    target.imgLayout = null;
  }
}
