/*
 * A loading dialog type that adds nothing to SmallLoadDialog beyond its constructor.
 */
package com.meltaza.tools;

import android.content.Context;

import com.meltaza._ui._widget.SmallLoadDialog;

/**
 * 加载中对话框，即 SmallLoadDialog
 */
public class LoadingDialog extends SmallLoadDialog {

	public LoadingDialog(Context context, String loadContent) {
		super(context, loadContent);
	}
}
