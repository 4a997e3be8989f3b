/*
 * Shows a titled list of choices in a dialog and reports the tapped choice, together with the
 * dealId given at construction, to a listener before closing. The constructor inflates the content
 * view and injects its fields; show() calls super.show(), which runs onCreate and initView on
 * first display, and only then sets that view as the content. A null or empty list cancels the
 * dialog instead of showing choices.
 */
package com.meltaza._ui.p_center.settings;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.meltaza.R;
import com.meltaza.utils.AndroidUtils;

import java.util.ArrayList;
import java.util.List;

public class BabaSpinner extends Dialog implements AdapterView.OnItemClickListener
{
	@InjectView(R.id.title)
	TextView titleView;

	@InjectView(R.id.spinner_list)
	ListView listView;

	@InjectView(R.id.layout)
	LinearLayout layout;

	private List<BabaSpinnerBo> list;

	private BabaSpinnerListener listener;

	private String title;

	/**
	 * Passed back unchanged as the first argument of onSpinnerSelected, not taken from the chosen
	 * item.
	 */
	private int dealId;

	private View mDialogView;

	public BabaSpinner(Context context,
					   int dealId,
					   List<BabaSpinnerBo> list,
					   BabaSpinnerListener listener,
					   String title)
	{
		super(context, R.style.baba_dialog);
		this.list = list;
		this.listener = listener;
		this.title = title;
		this.dealId = dealId;
		mDialogView = LayoutInflater.from(getContext()).inflate(R.layout.layout_spinner, null);
		ButterKnife.inject(this, mDialogView);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		initView();
	}

	private BaseAdapter adapter = new BaseAdapter()
	{
		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			Context context = getContext();
			if (convertView == null)
			{
				// Rows handed back for reuse are kept; only a missing row is inflated.
				convertView = View.inflate(context, R.layout.layout_spinner_item, null);
			}
			BabaSpinnerBo bo = (BabaSpinnerBo) getItem(position);
			TextView nameView = (TextView) convertView.findViewById(R.id.title);
			// name is an int, so setText treats it as a string resource id.
			nameView.setText(bo.name);
			return convertView;
		}

		@Override
		public long getItemId(int position)
		{
			return position;
		}

		@Override
		public Object getItem(int position)
		{
			return list.get(position);
		}

		@Override
		public int getCount()
		{
			return list.size();
		}
	};

	protected void initView()
	{
		// A null or empty list skips setup before any adapter is set; show() then cancels the dialog.
		if (list == null || list.size() <= 0)
		{
			cancel();
			return;
		}

		int screenWidth = AndroidUtils.getScreenWidthByContext(getContext());
		// Example: a 1080-pixel-wide screen gives 1080 * 3 / 4 = 810 pixels for the panel, with
		// its height fitting the content.
		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(screenWidth * 3 / 4, FrameLayout.LayoutParams.WRAP_CONTENT);
		layout.setLayoutParams(layoutParams);

		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		titleView.setText(title);
		setCanceledOnTouchOutside(true);
	}

	@Override
	public void show()
	{
		super.show();
		if (list == null || list.size() <= 0)
		{
			cancel();
			return;
		}
		setContentView(mDialogView);
		// Clearing the flag lets the window work with the input method, while the soft input mode
		// keeps the keyboard hidden at first and resizes the window when it opens.
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
	}

	@Override
	public void onItemClick(final AdapterView<?> parent, View view, int position, long id)
	{
		// report the item click to the monitoring agent
		List<Object> args = new ArrayList<Object>();
		args.add(parent);
		args.add(view);
		args.add(Integer.valueOf(position));
		args.add(Long.valueOf(id));
		MobileDispatcher.monitorListener(args, "com/meltaza/_ui/p_center/settings/BabaSpinner", "onItemClick",
				"onItemClick(Landroid/widget/AdapterView;Landroid/view/View;IJ)V");
		// The item comes from the clicked adapter view rather than from list, and cancel closes
		// the dialog even when no listener is set.
		BabaSpinnerBo bo = (BabaSpinnerBo) parent.getItemAtPosition(position);
		if (listener != null)
		{
			listener.onSpinnerSelected(dealId, bo);
		}
		cancel();
	}

	public static class BabaSpinnerBo
	{
		/**
		 * Travels to the listener inside the item but is not shown in the row.
		 */
		public int id;

		public int name;

		public boolean isSelected = false;

		public BabaSpinnerBo(int id, int name)
		{
			this.id = id;
			this.name = name;
		}
	}

	public static interface BabaSpinnerListener
	{
		void onSpinnerSelected(int id, BabaSpinnerBo bo);
	}
}
