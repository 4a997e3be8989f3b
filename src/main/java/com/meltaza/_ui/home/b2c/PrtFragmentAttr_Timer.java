/*
 * Runs a once-a-second countdown against the server clock and tells the parent screen when the
 * sale phase changes. The constructor turns the activity's start and end dates into offsets from
 * the product's server date. A scheduled pool then posts a tick to vipHandler every second. Each
 * tick runs btnStateController, which picks the phase, shows the remaining time through changeTime
 * and lowers the offsets by one second. onDestroyView stops the pool and drops pending ticks.
 */
package com.meltaza._ui.home.b2c;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.meltaza.R;
import com.meltaza.base.Constants;
import com.meltaza.base.RootBaseFragment;
import com.meltaza.jbean.product.productdetails.ProductDetailsResultBean;
import com.meltaza.jbean.product.productdetails.TSalesActivity;
import com.meltaza.utils.FragmentHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Countdown for a sales activity: first to its start, then to its end, then an ended state. Phase
 * changes go to the parent as Constants.VIP.activityStart and activityEnd.
 */
@SuppressLint("ValidFragment")
public class PrtFragmentAttr_Timer extends RootBaseFragment implements View.OnClickListener {
	// Views
	@InjectView(R.id.prt_timer_label) TextView prt_timer_label;
	@InjectView(R.id.prt_timer_day1) TextView prt_timer_day1;
	@InjectView(R.id.prt_timer_day2) TextView prt_timer_day2;
	@InjectView(R.id.prt_timer_hour1) TextView prt_timer_hour1;
	@InjectView(R.id.prt_timer_hour2) TextView prt_timer_hour2;
	@InjectView(R.id.prt_timer_minute1) TextView prt_timer_minute1;
	@InjectView(R.id.prt_timer_minute2) TextView prt_timer_minute2;
	@InjectView(R.id.prt_timer_second1) TextView prt_timer_second1;
	@InjectView(R.id.prt_timer_second2) TextView prt_timer_second2;

	// Values
	private ScheduledExecutorService scheduledThreadPool;
	/**
	 * Last phase reported to the parent: 0 before any report, 1 after activityStart and 2 after
	 * activityEnd. It limits each report to one send per fragment instance.
	 */
	private int currentStatus = 0;
	private ProductDetailsResultBean gdb;
	private FragmentHelper fh;
	private Handler mHandler;
	private TSalesActivity salesActivity;
	private long startTime;
	private long endTime;
	private long currentServerTime;
	/**
	 * Milliseconds until start and until end, measured from the server date rather than the device
	 * clock. They are lowered by 1000 per tick instead of being recomputed, so late ticks make the
	 * display lag real time.
	 */
	private long deltaTimeStart;
	private long deltaTimeEnd;

	Handler vipHandler = new Handler() {
		@Override public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case 1:
					// A tick can arrive after onDestroyView has nulled the views, and this check
					// skips it then.
					if (prt_timer_day1 != null) {
						btnStateController();
					}
					break;
				default:
					break;
			}
		}
	};

	public PrtFragmentAttr_Timer(FragmentHelper fh, Handler mHandler, ProductDetailsResultBean gdb, TSalesActivity salesActivity) {
		this.fh = fh;
		this.mHandler = mHandler;
		this.gdb = gdb;
		this.salesActivity = salesActivity;
		// The sales activity's start and end dates and the product's system date must all be
		// non-null here.
		startTime = salesActivity.getStartDate().getTime();
		endTime = salesActivity.getEndDate().getTime();

		currentServerTime = gdb.getSysDate().getTime();

		deltaTimeStart = (startTime - currentServerTime);
		deltaTimeEnd = (endTime - currentServerTime);
	}

	@Override public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.product_detail_timer, null);

		// init injector
		ButterKnife.inject(this, v);
		return v;
	}

	@Override public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		execTickHandler();
	}

	private void execTickHandler() {
		scheduledThreadPool = Executors.newScheduledThreadPool(5);
		// The first tick fires at once, so the timer shows a value as soon as the views are ready.
		// Ticks go through vipHandler because the pool thread must not touch views.
		scheduledThreadPool.scheduleAtFixedRate(new Runnable() {
			@Override public void run() {
				Message msg = new Message();
				msg.what = 1;
				vipHandler.sendMessage(msg);
			}
		}, 0, 1, TimeUnit.SECONDS);
	}

	@Override public void onClick(View v) {
		List<Object> list = new ArrayList<>();
		list.add(v);
		MobileDispatcher.monitorListener(list, "com/meltaza/_ui/home/b2c/PrtFragmentAttr_Timer", "onClick",
				"onClick(Landroid/view/View;)V");
		switch (v.getId()) {
			default:
				break;
		}
	}

	/**
	 * The parameter holds milliseconds. For example, 90061000 ms gives 1 d, 1 h,
	 * 1 m, 1 s, shown as 01 01 01 01.
	 */
	private void changeTime(long millis) {
		// 计算
		long _d = millis / (1000 * 60 * 60 * 24);
		// Each unit subtracts the larger units already counted, so hours run 0 to 23 and minutes
		// and seconds 0 to 59, and each pads to two characters. Only days can exceed two digits.
		long _h = (millis / (1000 * 60 * 60)) - (_d * 24);
		long _m = (millis / (1000 * 60)) - (_d * 24 * 60) - (_h * 60);
		long _s = (millis / (1000)) - (_d * 24 * 60 * 60) - (_h * 60 * 60) - (_m * 60);

		String day;
		String hour;
		String minute;
		String second;

		if (_d < 10) {
			day = "0" + _d;
		} else {
			day = _d + "";
		}

		if (_h < 10) {
			hour = "0" + _h;
		} else {
			hour = _h + "";
		}

		if (_m < 10) {
			minute = "0" + _m;
		} else {
			minute = _m + "";
		}

		if (_s < 10) {
			second = "0" + _s;
		} else {
			second = _s + "";
		}
		// Only two day digits exist, so more than 99 days shows 99.
		if (_d > 99) {
			prt_timer_day1.setText("9");
			prt_timer_day2.setText("9");
		} else {
			// split("") gives the two characters, with no empty first element.
			prt_timer_day1.setText(day.split("")[0]);
			prt_timer_day2.setText(day.split("")[1]);
		}
		prt_timer_hour1.setText(hour.split("")[0]);
		prt_timer_hour2.setText(hour.split("")[1]);
		prt_timer_minute1.setText(minute.split("")[0]);
		prt_timer_minute2.setText(minute.split("")[1]);
		prt_timer_second1.setText(second.split("")[0]);
		prt_timer_second2.setText(second.split("")[1]);
	}

	/**
	 * Example with start 3000 ms and end 5000 ms away: three ticks show 3, 2 and 1 s to start,
	 * leaving start at 0 and end at 2000. The next three send activityStart once and show 2, 1 and
	 * 0 s to end. The tick after that finds end at -1000, sends activityEnd and shows zeros.
	 */
	private void btnStateController() {
		if (deltaTimeStart > 0) {
			prt_timer_label.setText("距离开抢时间");
			changeTime(deltaTimeStart);
			deltaTimeStart -= 1000;
			deltaTimeEnd -= 1000;
		} else if ((deltaTimeStart <= 0) && (deltaTimeEnd >= 0)) {
			if (currentStatus != 1) {
				currentStatus = 1;
				// send to parent
				mHandler.sendEmptyMessage(Constants.VIP.activityStart);
			}
			if (prt_timer_label != null) {
				prt_timer_label.setText("距离结束时间");
			}
			changeTime(deltaTimeEnd);
			deltaTimeEnd -= 1000;
		} else if (deltaTimeEnd < 0) {
			if (currentStatus != 2) {
				currentStatus = 2;
				// send to parent
				mHandler.sendEmptyMessage(Constants.VIP.activityEnd);
			}
			if (prt_timer_label != null) {
				prt_timer_label.setText("活动结束");
			}
			// The ended state writes a single 0 in every digit view, rather than the padded values
			// that changeTime produces.
			prt_timer_day1.setText("0");
			prt_timer_day2.setText("0");
			prt_timer_hour1.setText("0");
			prt_timer_hour2.setText("0");
			prt_timer_minute1.setText("0");
			prt_timer_minute2.setText("0");
			prt_timer_second1.setText("0");
			prt_timer_second2.setText("0");
		}
	}

	@Override public void onDestroyView() {
		super.onDestroyView();
		ButterKnife.reset(this);
		// Stops further ticks and drops those already queued. A new pool is created on each
		// onActivityCreated, so every view gets exactly one shutdown.
		scheduledThreadPool.shutdown();
		vipHandler.removeMessages(1);
	}
}
