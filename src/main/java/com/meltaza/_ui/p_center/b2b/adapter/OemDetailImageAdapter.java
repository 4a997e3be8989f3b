/*
 * Shows a list of image files. Each one is decoded through PictureUtil.getBitmapFromFile with 480
 * and 800 as arguments, and the bitmap is set into image_view. The constructor casts the context
 * to Activity to read the display metrics, so it must be given an Activity. setFileList swaps the
 * backing list.
 */
package com.meltaza._ui.p_center.b2b.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.DisplayMetrics;

import com.meltaza.R;
import com.meltaza._ui.home.b2b.utils.CommonAdapter;
import com.meltaza._ui.home.b2b.utils.ViewHolder;
import com.meltaza.utils.PictureUtil;

import java.io.File;
import java.util.List;

public class OemDetailImageAdapter extends CommonAdapter<File> {
    
    private Context mContext;
    private DisplayMetrics dm;
    private List<File> zipFiles;
    
	public OemDetailImageAdapter(Context context, List<File> mDatas,
			int itemLayoutId) {
		super(context, mDatas, itemLayoutId);
		mContext = context;
		dm = new DisplayMetrics();
        ((Activity)mContext).getWindowManager().getDefaultDisplay().getMetrics(dm);
	}

	/**
	 * Sets both zipFiles and the base adapter's mDatas to the new list.
	 */
	public void setFileList(List<File> zipFiles){
		this.zipFiles = zipFiles;
		mDatas = zipFiles;
	}

	@Override
	public void convert(ViewHolder helper, final File imageFile) {
		// Decoding happens on every bind, so scrolling back to a row decodes its file again.
		Bitmap bitmap = PictureUtil.getBitmapFromFile(imageFile, 480, 800);
		helper.setImageBitmap(R.id.image_view, bitmap);
	}
	
	public int dipToPx(int dip) {
        // Adding 0.5 before the cast rounds to the nearest pixel; 10 dip at density 2.75 gives
        // 27.5 plus 0.5, which is 28.
        return (int) ((dip * dm.density) + 0.5f);
	}
}
