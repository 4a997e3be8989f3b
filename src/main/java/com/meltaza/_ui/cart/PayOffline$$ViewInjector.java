/*
 * Fills PayOffline's pay_image and pay_upload fields for ButterKnife. inject finds each id in the
 * source and casts it to the field's type. reset sets both fields to null so the activity stops
 * holding the views.
 */
package com.meltaza._ui.cart;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.meltaza.R;

public class PayOffline$$ViewInjector<T extends PayOffline> implements ButterKnife.Injector<T>
{
	@Override public void inject(ButterKnife.Finder finder, final T target, Object source)
	{
		View view;
		// The quoted text names the field in the error that findRequiredView raises when the id is
		// absent.
		view = finder.findRequiredView(source, R.id.pay_image, "field 'pay_image'");
		target.pay_image = finder.castView(view, R.id.pay_image, "field 'pay_image'");
		view = finder.findRequiredView(source, R.id.pay_upload, "field 'pay_upload'");
		target.pay_upload = finder.castView(view, R.id.pay_upload, "field 'pay_upload'");
	}

	@Override public void reset(T target)
	{
		target.pay_image = null;
		target.pay_upload = null;
	}
}
