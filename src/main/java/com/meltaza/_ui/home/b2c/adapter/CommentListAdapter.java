/*
 * Renders product review rows: the reviewer name (masked when anonymous), the SKU name, a
 * formatted date, the content with a fallback text, an avatar and an optional grid of review
 * images. Tapping a grid image opens PreviewImagePager with the whole image array and the tapped
 * index. setCommList and addCommList work only on this class's own list field. Neither asks the
 * view to refresh.
 */
package com.meltaza._ui.home.b2c.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.meltaza.R;
import com.meltaza._ui.home.b2b.utils.CommonAdapter;
import com.meltaza._ui.home.b2b.utils.ViewHolder;
import com.meltaza.global.ApplicationGlobal;
import com.meltaza.jbean.product.productdetails.VPrtJudgementImg;
import com.meltaza.utils.DateUtil;
import com.meltaza.utils.imageBrowse.PreviewImagePager;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品评论列表适配器
 */
public class CommentListAdapter extends CommonAdapter<VPrtJudgementImg>{
	private List<VPrtJudgementImg> commList;
	private Context mContext;
	private LayoutInflater inflater;

	/**
	 * Swaps only this field. It does not touch the list handed to the base class in the
	 * constructor.
	 */
	public void setCommList(List<VPrtJudgementImg> commList) {
		this.commList = commList;
	}

	/**
	 * Appends in place to whatever list commList references, so that list must be non-null and
	 * modifiable.
	 */
	public void addCommList(List<VPrtJudgementImg> addList) {
		this.commList.addAll(addList);
	}

	public CommentListAdapter(Context context,List<VPrtJudgementImg> datas, int layoutId) {
		super(context, datas, layoutId);
		this.commList = datas;
		this.mContext = context;
	}
	
	@Override
	public void convert(ViewHolder holder, final VPrtJudgementImg bean) {
		String userName = bean.getLoginName();
		// isAnonymous is compared to the string "1". A null or any other value shows the full
		// login name.
		if(bean.getIsAnonymous() != null){
			if(bean.getIsAnonymous().equals("1")){
				String anonymous = null;
				// Two-character names keep the first character and add one star. Any other length
				// keeps the first and last characters with two stars between, so "abcd" becomes
				// "a**d(匿名)" and "a" becomes "a**a(匿名)". An empty name makes substring throw.
				if(userName.length()==2){
					anonymous = userName.substring(0, 1)+"*(匿名)";
				}else{
					anonymous = userName.substring(0, 1)+"**"+userName.substring(userName.length()-1,userName.length())+"(匿名)";
				}
				holder.setText(R.id.prt_judgements_name, anonymous);
			}else{
				holder.setText(R.id.prt_judgements_name, userName);
			}
		}else{
			holder.setText(R.id.prt_judgements_name, userName);
		}

		holder.setText(R.id.prt_judgements_skuName, bean.getPrtSkuName());
		if (bean.getCreateDate() != null){
			holder.setText(R.id.prt_judgements_date, DateUtil.formatDate(bean.getCreateDate()));
		}else{
			holder.setText(R.id.prt_judgements_date, "");
		}

		// Falls back to "好评" when the content is null or is the literal text "null".
		holder.setText(R.id.prt_judgements_content, (bean.getJudgementContent() != null && !bean.getJudgementContent().equals("null"))?bean.getJudgementContent():"好评");

		holder.setNetworkImageResource(R.id.prt_judgements_portrait, R.drawable.common_async_image_default, true);//发出图片消息
		holder.setNetworkImageResource(R.id.prt_judgements_portrait, R.drawable.common_async_image_default, false);
		holder.setNetworkImageByUrl(R.id.prt_judgements_portrait, ApplicationGlobal.imgUrl+bean.getUserPic());

		// The grid is shown only for a non-empty image string. imgs is final so that the click
		// listener can index into it.
		if (bean.getJudgementImg() != null && bean.getJudgementImg().length() >0){
			holder.setGridViewVisibility(R.id.prt_judgements_gridview, View.VISIBLE);
			final String[] imgs = bean.getJudgementImgArray();

			PrtCommentImgAdapter adapter = new PrtCommentImgAdapter(mContext,imgs);
			holder.setGridAdapterById(R.id.prt_judgements_gridview, adapter);
			holder.setGridViewOnClickLinstener(R.id.prt_judgements_gridview, new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					List<Object> list = new ArrayList<>();
					list.add(parent);
					list.add(view);
					list.add(Integer.valueOf(position));
					list.add(Long.valueOf(id));
					MobileDispatcher.monitorListener(list, "com/meltaza/_ui/home/b2c/adapter/CommentListAdapter$1",
							"onItemClick", "onItemClick(Landroid/widget/AdapterView;Landroid/view/View;IJ)V");
					Intent intent = new Intent(mContext, PreviewImagePager.class);
					Bundle b = new Bundle();
					b.putStringArray("urlarray", imgs);
					// path holds the full URL of the tapped image. urlarray carries the raw
					// entries without the imgUrl prefix.
					b.putString("path", ApplicationGlobal.imgUrl+imgs[position]);
					b.putInt("count", imgs.length);
					b.putInt("index", position);
					b.putBoolean("needDel", false);

					intent.putExtras(b);
					// FLAG_ACTIVITY_NEW_TASK lets startActivity work from a context that is not an
					// Activity.
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					mContext.startActivity(intent);
				}
			});
		}else {
			holder.setGridViewVisibility(R.id.prt_judgements_gridview, View.GONE);
		}

	}
}
