/*
 * Shows one image full screen in a zoomable PhotoView, loaded from the "img_url" extra of the
 * launching intent; tapping the header back area closes the screen.
 */
package com.meltaza._ui.home.b2c;

import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;

import com.bm.library.PhotoView;
import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.meltaza.R;
import com.meltaza.base.BaseActivity;
import com.meltaza.utils.Constants;
import com.meltaza.utils.ImageLoaderUtils;

import java.util.ArrayList;
import java.util.List;

public class ProductDetails_bigPicture extends BaseActivity {
	PhotoView photoView;
	String img_url;
	LinearLayout header_back;

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.productdetails_bigpicture);
		// The launching intent must carry extras that hold "img_url". The value is URL-decoded
		// with Uri.decode before it is passed to the image loader.
		img_url = getIntent().getExtras().getString("img_url");
		photoView = (PhotoView) findViewById(R.id.productdetails_big_photoview);
		header_back = (LinearLayout) findViewById(R.id.header_back);
		header_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				List<Object> list = new ArrayList<>();
				list.add(v);
				// Reports the click to the monitoring agent, with the listener's class and method
				// signature, before finish() closes the activity.
				MobileDispatcher.monitorListener(list, "com/meltaza/_ui/home/b2c/ProductDetails_bigPicture$1", "onClick",
						"onClick(Landroid/view/View;)V");
				finish();
			}
		});
		photoView.enable();
		ImageLoaderUtils.createImageLoader(this).displayImage(Uri.decode(img_url), photoView, Constants.COMMENT_IMAGE_OPTIONS);
	}
}
