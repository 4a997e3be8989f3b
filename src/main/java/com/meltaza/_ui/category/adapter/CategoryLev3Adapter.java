/*
 * Lays out a second-level category's third-level children as rows of three cells, with an
 * expand/collapse control when there are more than six. The constructor marks the parent bean as
 * collapsible or not. getCount derives the row count from the bean's item list and its drawNow
 * flag. convert fills each row's three slots by index position*3+k and turns an out-of-range index
 * into a control cell or a blank. Clicks report through the shared Handler: what=3 carries a
 * child's id, and what=4 follows an expand or collapse toggle once drawNow is flipped on the
 * parent bean.
 */
package com.meltaza._ui.category.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.android.volley.toolbox.NetworkImageView;
import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.meltaza.R;
import com.meltaza._ui.home.b2b.utils.CommonAdapter;
import com.meltaza._ui.home.b2b.utils.ViewHolder;
import com.meltaza.app.MMBApplication;
import com.meltaza.global.ApplicationGlobal;
import com.meltaza.jbean.category.bean.Category_Lev2;
import com.meltaza.jbean.category.bean.Category_Lev3;

import java.util.ArrayList;
import java.util.List;

public class CategoryLev3Adapter extends CommonAdapter<Category_Lev3> {

	private List<Category_Lev3> lists;
	private Handler mHandler;
	/**
	 * Parent bean whose item list and drawNow/lev3CanDraw flags drive both getCount and convert;
	 * convert reads children from here rather than from its item argument.
	 */
	private Category_Lev2 lev2Bean;

	public CategoryLev3Adapter(Context context, List<Category_Lev3> mDatas, int itemLayoutId) {
		super(context, mDatas, itemLayoutId);
	}

	public CategoryLev3Adapter(Context context, List<Category_Lev3> mDatas, int itemLayoutId, Category_Lev2 lev2Bean,
			Handler mHandler) {
		super(context, mDatas, itemLayoutId);
		this.lists = mDatas;
		this.lev2Bean = lev2Bean;
		this.mHandler = mHandler;
		// More than six children means more than two full rows of three, so only then may the
		// parent collapse; the flag is rewritten each time an adapter is built for this bean.
		if (lev2Bean.getLev3Items().size() > 6) {
			lev2Bean.setLev3CanDraw(true);
		} else {
			lev2Bean.setLev3CanDraw(false);
		}
	}

	@Override
	public int getCount() {
		// With n children: collapsed (drawNow true) with n > 6 gives 2 rows, collapsed otherwise
		// gives ceil(n/3), and expanded gives ceil((n+1)/3), the extra cell holding the collapse
		// control. For n = 8, collapsed shows 2 rows and expanded shows 9/3 = 3 rows, with cell
		// index 8 as the control; for n = 9 expanded, 10 cells need 4 rows.
		return lev2Bean.getLev3Items().size() > 6 && lev2Bean.isDrawNow() ? 2 : lev2Bean.isDrawNow() ? (lev2Bean
				.getLev3Items().size() % 3 == 0 ? lev2Bean.getLev3Items().size() / 3 : lev2Bean.getLev3Items().size() / 3 + 1)
				: (lev2Bean.getLev3Items().size() + 1) % 3 == 0 ? (lev2Bean.getLev3Items().size() + 1) / 3 : (lev2Bean
						.getLev3Items().size() + 1) / 3 + 1;
	}

	@Override
	public void convert(ViewHolder helper, Category_Lev3 item) {
		// Keeps to at most one collapse control per row: once one slot shows it, later empty slots
		// in the same row are blanked.
		boolean isShouqiAdded = false;
		// 展开或者收起
		if (lev2Bean.isLev3CanDraw() && helper.getPosition() == 1 && lev2Bean.isDrawNow()) {
			try {
				helper.setText(R.id.category_lev3_label_1, lev2Bean.getLev3Items().get(helper.getPosition() * 3).getLev3_name());
				addClickListener(helper.getView(R.id.category_lev3_label_1_layout), lev2Bean.getLev3Items().get(
						helper.getPosition() * 3));
				showImg((NetworkImageView) helper.getView(R.id.category_lev3_label_1_img),
						lev2Bean.getLev3Items().get(helper.getPosition() * 3));
				helper.setViewVisibility(R.id.category_lev3_label_1_img, View.VISIBLE);
				helper.setImageViewVisibility(R.id.category_lev3_label_1_arrow, View.INVISIBLE);
			} catch (Exception e) {
			}

			try {
				helper.setText(R.id.category_lev3_label_2, lev2Bean.getLev3Items().get(helper.getPosition() * 3 + 1)
						.getLev3_name());
				addClickListener(helper.getView(R.id.category_lev3_label_2_layout), lev2Bean.getLev3Items().get(
						helper.getPosition() * 3 + 1));
				showImg((NetworkImageView) helper.getView(R.id.category_lev3_label_2_img),
						lev2Bean.getLev3Items().get(helper.getPosition() * 3 + 1));
				helper.setViewVisibility(R.id.category_lev3_label_2_img, View.VISIBLE);
				helper.setImageViewVisibility(R.id.category_lev3_label_2_arrow, View.INVISIBLE);
			} catch (Exception e) {
			}

			try {
				helper.setText(R.id.category_lev3_label_3, "展开");
				addDrawClickListener(helper.getView(R.id.category_lev3_label_3_layout));
				// The arrow takes the thumbnail's place here, so the image view is hidden and the
				// arrow shown.
				helper.setImageResource(R.id.category_lev3_label_3_arrow, R.drawable.global_down_arrow);
				helper.setViewVisibility(R.id.category_lev3_label_3_img, View.INVISIBLE);
				helper.setImageViewVisibility(R.id.category_lev3_label_3_arrow, View.VISIBLE);
			} catch (Exception e) {

			}
		} else {
			// Each slot asks for child position*3+k, and when that index is past the end, get
			// throws and the catch fills the slot instead. Example: expanded with n = 8, row 2
			// holds children 6 and 7, and slot 3 (index 8) throws and becomes the collapse
			// control.
			try {
				helper.setText(R.id.category_lev3_label_1, lev2Bean.getLev3Items().get(helper.getPosition() * 3).getLev3_name());
				addClickListener(helper.getView(R.id.category_lev3_label_1_layout), lev2Bean.getLev3Items().get(
						helper.getPosition() * 3));
				showImg((NetworkImageView) helper.getView(R.id.category_lev3_label_1_img),
						lev2Bean.getLev3Items().get(helper.getPosition() * 3));
				helper.setViewVisibility(R.id.category_lev3_label_1_img, View.VISIBLE);
				helper.setImageViewVisibility(R.id.category_lev3_label_1_arrow, View.INVISIBLE);
			} catch (Exception e) {
				// Only collapsible parents get a collapse control; for short lists the missing
				// slots are simply blanked.
				if (!isShouqiAdded && lev2Bean.isLev3CanDraw()) {
					helper.setText(R.id.category_lev3_label_1, "收起");
					addShouClickListener(helper.getView(R.id.category_lev3_label_1_layout));
					helper.setViewVisibility(R.id.category_lev3_label_1_img, View.INVISIBLE);
					helper.setImageResource(R.id.category_lev3_label_1_arrow, R.drawable.global_up_arrow);
					helper.setImageViewVisibility(R.id.category_lev3_label_1_arrow, View.VISIBLE);
					isShouqiAdded = true;
				} else {
					helper.setText(R.id.category_lev3_label_1, "");
					// Clearing the listener stops a blank slot from keeping one set when this view
					// last showed a child.
					removeClickListener(helper.getView(R.id.category_lev3_label_1_layout));
					helper.setViewVisibility(R.id.category_lev3_label_1_img, View.INVISIBLE);
					helper.setImageViewVisibility(R.id.category_lev3_label_1_arrow, View.INVISIBLE);
				}
			}

			try {
				helper.setText(R.id.category_lev3_label_2, lev2Bean.getLev3Items().get(helper.getPosition() * 3 + 1)
						.getLev3_name());
				addClickListener(helper.getView(R.id.category_lev3_label_2_layout), lev2Bean.getLev3Items().get(
						helper.getPosition() * 3 + 1));
				showImg((NetworkImageView) helper.getView(R.id.category_lev3_label_2_img),
						lev2Bean.getLev3Items().get(helper.getPosition() * 3 + 1));
				helper.setViewVisibility(R.id.category_lev3_label_2_img, View.VISIBLE);
				helper.setImageViewVisibility(R.id.category_lev3_label_2_arrow, View.INVISIBLE);
			} catch (Exception e) {
				if (!isShouqiAdded && lev2Bean.isLev3CanDraw()) {
					helper.setText(R.id.category_lev3_label_2, "收起");
					addShouClickListener(helper.getView(R.id.category_lev3_label_2_layout));
					helper.setImageResource(R.id.category_lev3_label_2_arrow, R.drawable.global_up_arrow);
					helper.setViewVisibility(R.id.category_lev3_label_2_img, View.INVISIBLE);
					helper.setImageViewVisibility(R.id.category_lev3_label_2_arrow, View.VISIBLE);
					isShouqiAdded = true;
				} else {
					helper.setText(R.id.category_lev3_label_2, "");
					removeClickListener(helper.getView(R.id.category_lev3_label_2_layout));
					helper.setImageViewVisibility(R.id.category_lev3_label_2_arrow, View.INVISIBLE);
					helper.setViewVisibility(R.id.category_lev3_label_2_img, View.INVISIBLE);
				}
			}

			try {
				helper.setText(R.id.category_lev3_label_3, lev2Bean.getLev3Items().get(helper.getPosition() * 3 + 2)
						.getLev3_name());
				addClickListener(helper.getView(R.id.category_lev3_label_3_layout), lev2Bean.getLev3Items().get(
						helper.getPosition() * 3 + 2));
				showImg((NetworkImageView) helper.getView(R.id.category_lev3_label_3_img),
						lev2Bean.getLev3Items().get(helper.getPosition() * 3 + 2));
				helper.setViewVisibility(R.id.category_lev3_label_3_img, View.VISIBLE);
				helper.setImageViewVisibility(R.id.category_lev3_label_3_arrow, View.INVISIBLE);
			} catch (Exception e) {
				// The third slot is the last in the row, so the flag is not updated here.
				if (!isShouqiAdded && lev2Bean.isLev3CanDraw()) {
					helper.setText(R.id.category_lev3_label_3, "收起");
					addShouClickListener(helper.getView(R.id.category_lev3_label_3_layout));
					helper.setImageResource(R.id.category_lev3_label_3_arrow, R.drawable.global_up_arrow);
					helper.setViewVisibility(R.id.category_lev3_label_3_img, View.INVISIBLE);
					helper.setImageViewVisibility(R.id.category_lev3_label_3_arrow, View.VISIBLE);
				} else {
					helper.setText(R.id.category_lev3_label_3, "");
					removeClickListener(helper.getView(R.id.category_lev3_label_3_layout));
					helper.setImageViewVisibility(R.id.category_lev3_label_3_arrow, View.INVISIBLE);
					helper.setViewVisibility(R.id.category_lev3_label_3_img, View.INVISIBLE);
				}
			}
		}
	}

	// 展开按钮
	private void addDrawClickListener(View view) {
		// Sets drawNow to false, the expanded state, then sends an empty what=4 message; this
		// adapter does not refresh itself, so the new row count appears only when the list is
		// redrawn.
		view.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				List<Object> list = new ArrayList<>();
				list.add(v);
				// Passes the clicked view to the monitoring agent before the click's own work.
				MobileDispatcher.monitorListener(list, "com/meltaza/_ui/category/adapter/CategoryLev3Adapter$1",
						"onClick", "onClick(Landroid/view/View;)V");
				lev2Bean.setDrawNow(false);
				mHandler.sendEmptyMessage(4);
			}
		});
	}

	// 收起按钮
	private void addShouClickListener(View view) {
		view.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				List<Object> list = new ArrayList<>();
				list.add(v);
				MobileDispatcher.monitorListener(list, "com/meltaza/_ui/category/adapter/CategoryLev3Adapter$2",
						"onClick", "onClick(Landroid/view/View;)V");
				// Sets drawNow back to true, the collapsed state, so getCount returns to two rows
				// for lists over six.
				lev2Bean.setDrawNow(true);
				mHandler.sendEmptyMessage(4);
			}
		});
	}

	// 移除listener
	private void removeClickListener(View view) {
		view.setOnClickListener(null);
	}

	// 三级分类按钮的listener
	private void addClickListener(View view, final Category_Lev3 lev3Bean) {
		view.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				List<Object> list = new ArrayList<>();
				list.add(v);
				MobileDispatcher.monitorListener(list, "com/meltaza/_ui/category/adapter/CategoryLev3Adapter$3",
						"onClick", "onClick(Landroid/view/View;)V");
				// Sends what=3 with the child's id as obj; a null child sends nothing.
				if (lev3Bean != null) {
					Message msg = new Message();
					msg.what = 3;
					msg.obj = lev3Bean.getLev3_id();
					mHandler.sendMessage(msg);
				}
			}
		});
	}

	private void showImg(NetworkImageView imgView, Category_Lev3 bean) {
		imgView.setDefaultImageResId(R.drawable.common_async_image_default);
		imgView.setErrorImageResId(R.drawable.common_async_image_default);
		// Loads the thumbnail from the global image base URL joined with the child's image value
		// through the application-wide ImageLoader, showing the same placeholder while loading and
		// on error.
		imgView.setImageUrl(ApplicationGlobal.imgUrl + bean.getLev3_img(), MMBApplication.getInstance().getImageLoader());
	}
}
