/*
 * Stand-in for com.way.ui.emoji.EmojiKeyboard, the emoji panel view of the "way" emoji library
 * (not served by any registry). A small working panel: a grid of Unicode emoji plus a backspace
 * key; only the members the app calls.
 */
package com.way.ui.emoji;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

public class EmojiKeyboard extends LinearLayout {

	/**
	 * 表情面板的回调
	 */
	public interface EventListener {
		public void onEmojiSelected(String pEmojiCode);

		public void onBackspace();
	}

	private static final int COLUMNS = 7;
	private static final int[] EMOJI = { 0x1F600, 0x1F601, 0x1F602, 0x1F603, 0x1F604, 0x1F609,
			0x1F60A, 0x1F60B, 0x1F60D, 0x1F60E, 0x1F618, 0x1F61C, 0x1F622, 0x1F62D, 0x1F620,
			0x1F631, 0x1F44D, 0x1F44F, 0x1F64F, 0x1F339 };
	private static final String BACKSPACE = "\u232B";

	private EventListener mEventListener;

	public EmojiKeyboard(Context context) {
		super(context);
		init(context);
	}

	public EmojiKeyboard(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		setOrientation(VERTICAL);
		setBackgroundColor(Color.rgb(0xEE, 0xEE, 0xEE));
		int cells = EMOJI.length + 1;
		LinearLayout row = null;
		for (int i = 0; i < cells; i++) {
			if (i % COLUMNS == 0) {
				row = new LinearLayout(context);
				row.setOrientation(HORIZONTAL);
				addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
			}
			final boolean isBackspace = i == EMOJI.length;
			final String code = isBackspace ? BACKSPACE : new String(Character.toChars(EMOJI[i]));
			TextView key = new TextView(context);
			key.setText(code);
			key.setGravity(Gravity.CENTER);
			key.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
			int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6,
					getResources().getDisplayMetrics());
			key.setPadding(0, pad, 0, pad);
			key.setClickable(true);
			key.setContentDescription(isBackspace ? "删除" : code);
			key.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (mEventListener == null) {
						return;
					}
					if (isBackspace) {
						mEventListener.onBackspace();
					} else {
						mEventListener.onEmojiSelected(code);
					}
				}
			});
			row.addView(key, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		}
		// 补齐最后一行，格子等宽
		int rest = (COLUMNS - cells % COLUMNS) % COLUMNS;
		for (int i = 0; i < rest; i++) {
			row.addView(new View(context), new LayoutParams(0, 0, 1));
		}
	}

	public void setEventListener(EventListener listener) {
		mEventListener = listener;
	}

	/**
	 * 在光标处插入表情（替换选中的文字）
	 */
	public static void input(EditText editText, String emojiCode) {
		if (editText == null || emojiCode == null) {
			return;
		}
		Editable text = editText.getText();
		int start = editText.getSelectionStart();
		int end = editText.getSelectionEnd();
		if (start < 0 || end < 0) {
			start = end = text.length();
		}
		text.replace(Math.min(start, end), Math.max(start, end), emojiCode, 0, emojiCode.length());
	}

	/**
	 * 删除光标前的一个字符（表情算一个），有选中的文字时删除选中的文字
	 */
	public static void backspace(EditText editText) {
		if (editText == null) {
			return;
		}
		Editable text = editText.getText();
		int start = editText.getSelectionStart();
		int end = editText.getSelectionEnd();
		if (start < 0 || end < 0) {
			start = end = text.length();
		}
		if (start != end) {
			text.delete(Math.min(start, end), Math.max(start, end));
		} else if (start > 0) {
			text.delete(Character.offsetByCodePoints(text, start, -1), start);
		}
	}
}
