/*
 * Fills each engineer comment row with the name, the title and the comment body. The body is
 * parsed as HTML and wrapped in Chinese quotation marks.
 */
package com.meltaza._ui.home.b2c.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;

import com.meltaza.R;
import com.meltaza._ui.home.b2b.utils.CommonAdapter;
import com.meltaza._ui.home.b2b.utils.ViewHolder;
import com.meltaza.jbean.product.productdetails.TPrtEngineerComment;

import java.util.List;

public class PrtEngineerAdapter extends CommonAdapter<TPrtEngineerComment> {
    private List<TPrtEngineerComment> list;
    private Context mContext;
    private LayoutInflater mInflater;
    private ViewHolder holder;

    public PrtEngineerAdapter(Context context, List<TPrtEngineerComment> mDatas,int layoutId) {
        super(context, mDatas, layoutId);
        this.mContext = context;
        this.list = mDatas;

    }

    @Override
    public void convert(ViewHolder helper,TPrtEngineerComment bean) {
        helper.setText(R.id.engineer_name,bean.getEngineerName());
        helper.setText(R.id.engineer_title,bean.getEngineerTitle());
        // Concatenating the Spanned returned by Html.fromHtml with strings calls its toString. Any
        // styling from the markup is dropped, and only the plain text reaches the view.
        helper.setText(R.id.engineer_content,"“"+Html.fromHtml(bean.getCommentContent())+"”");
    }

}
