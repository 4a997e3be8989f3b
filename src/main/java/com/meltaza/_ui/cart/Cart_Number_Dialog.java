/*
 * Quantity editor for one cart line. The view is inflated in the constructor, wired in onCreate
 * and set as the window content in show(). The minus and plus buttons rewrite the field so that it
 * stays within [minNum, maxNum]. OK validates the typed number before posting it to the handler.
 * Both cancel and a successful OK play modal_out, and the dialog closes only when that animation
 * ends.
 */
package com.meltaza._ui.cart;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.widget.EditText;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.meltaza.R;
import com.meltaza.utils.TT;

import java.util.ArrayList;
import java.util.List;

/**
 * 购物车修改商品数量的弹窗。数量限定在 [起订量, 库存] 内，确定后向 handler 发送
 * what = 1，obj = 数量（字符串），arg1 = 店铺位置，arg2 = 商品位置。
 */
public class Cart_Number_Dialog extends AlertDialog implements View.OnClickListener {

	private Handler mHandler;
	private int groupPosition;
	private int childPosition;
	private int minNum;// 起订量
	private int maxNum;// 库存
	private int num;

	private View mDialogView;
	private EditText cart_num_dialog_num;

	private AnimationSet mModalInAnim;
	private AnimationSet mModalOutAnim;

	public Cart_Number_Dialog(Context context, Handler handler, int groupPosition, int childPosition, int minNum, int maxNum,
			int num) {
		super(context, R.style.custom_alert_dialog);
		setCancelable(true);
		setCanceledOnTouchOutside(true);
		this.mHandler = handler;
		this.groupPosition = groupPosition;
		this.childPosition = childPosition;
		this.minNum = minNum;
		this.maxNum = maxNum;
		this.num = num;
		// Inflated here rather than in onCreate, so onCreate can find its children and show() can
		// install it afterwards.
		mDialogView = LayoutInflater.from(context).inflate(R.layout.cart_number_dialog, null);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		cart_num_dialog_num = (EditText) mDialogView.findViewById(R.id.cart_num_dialog_num);
		cart_num_dialog_num.setText(String.valueOf(num));
		// Puts the cursor after the last digit.
		cart_num_dialog_num.setSelection(cart_num_dialog_num.getText().length());
		mDialogView.findViewById(R.id.cart_num_dialog_sub).setOnClickListener(this);
		mDialogView.findViewById(R.id.cart_num_dialog_add).setOnClickListener(this);
		mDialogView.findViewById(R.id.cart_num_dialog_cancel).setOnClickListener(this);
		mDialogView.findViewById(R.id.cart_num_dialog_ok).setOnClickListener(this);

		// The casts require modal_in and modal_out to be animation sets.
		mModalInAnim = (AnimationSet) OptAnimationLoader.loadAnimation(getContext(), R.anim.modal_in);
		mModalOutAnim = (AnimationSet) OptAnimationLoader.loadAnimation(getContext(), R.anim.modal_out);
		mModalOutAnim.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// Hidden before closing, so the view is not drawn again between the end of the
				// animation and the cancel.
				mDialogView.setVisibility(View.GONE);
				// Posted so the dialog closes after this animation callback has returned; cancel
				// also notifies any cancel listener before dismissing.
				mDialogView.post(new Runnable() {
					@Override
					public void run() {
						Cart_Number_Dialog.super.cancel();
					}
				});
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}
		});
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Runs on every start, so each showing plays the entry animation.
		mDialogView.startAnimation(mModalInAnim);
	}

	@Override
	public void show() {
		super.show();
		// super.show() has already run onCreate, so the children are wired; setting the view now
		// replaces the AlertDialog's own content.
		setContentView(mDialogView);
		// 允许弹窗内的输入框弹出软键盘
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
		// Opens the keyboard with the dialog and resizes the window so the field stays above it.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
	}

	private void dismissWithAnimation() {
		mDialogView.startAnimation(mModalOutAnim);
	}

	/**
	 * 输入框中的数量，不是整数时返回 -1
	 */
	private int getInputNum() {
		try {
			return Integer.parseInt(cart_num_dialog_num.getText().toString().trim());
		} catch (NumberFormatException e) {
			// -1 is below any valid count: minus and plus then write minNum, and OK asks for a
			// quantity.
			return -1;
		}
	}

	@Override
	public void onClick(View v) {
		List<Object> list = new ArrayList<>();
		list.add(v);
		MobileDispatcher.monitorListener(list, "com/meltaza/_ui/cart/Cart_Number_Dialog", "onClick",
				"onClick(Landroid/view/View;)V");
		int input = getInputNum();
		switch (v.getId()) {
		case R.id.cart_num_dialog_sub:
			// With minNum 2 and maxNum 10: input 5 becomes 4, input 12 becomes min(11, 10) = 10,
			// and input 2 or an empty field becomes 2.
			if (input > minNum) {
				cart_num_dialog_num.setText(String.valueOf(Math.min(input - 1, maxNum)));
			} else {
				cart_num_dialog_num.setText(String.valueOf(minNum));
			}
			cart_num_dialog_num.setSelection(cart_num_dialog_num.getText().length());
			break;
		case R.id.cart_num_dialog_add:
			// With minNum 2 and maxNum 10: input 1 becomes 2, input 5 becomes 6, and input 10 or
			// 15 becomes 10.
			if (input < minNum) {
				cart_num_dialog_num.setText(String.valueOf(minNum));
			} else if (input < maxNum) {
				cart_num_dialog_num.setText(String.valueOf(input + 1));
			} else {
				cart_num_dialog_num.setText(String.valueOf(maxNum));
			}
			cart_num_dialog_num.setSelection(cart_num_dialog_num.getText().length());
			break;
		case R.id.cart_num_dialog_cancel:
			dismissWithAnimation();
			break;
		case R.id.cart_num_dialog_ok:
			// Checked in this order: with minNum 2, an input of 0 gets the "enter a quantity"
			// prompt and 1 gets the minimum message; over stock is checked last.
			if (input < 1) {
				TT.showShort(getContext(), "请输入购买数量");
			} else if (input < minNum) {
				TT.showShort(getContext(), "最少购买" + minNum + "件");
			} else if (input > maxNum) {
				TT.showShort(getContext(), "库存只有" + maxNum + "件");
			} else {
				Message msg = new Message();
				msg.what = 1;
				msg.obj = String.valueOf(input);
				msg.arg1 = groupPosition;
				msg.arg2 = childPosition;
				mHandler.sendMessage(msg);
				dismissWithAnimation();
			}
			break;
		}
	}
}
