/*
 * An activity whose only code is a click handler; it passes the clicked view, method name and
 * signature to MobileDispatcher.monitorListener and does nothing else with the click.
 */
package com.meltaza._ui.p_center.b2b;

import android.view.View;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.meltaza.base.RootbaseFragmentActivity;

import java.util.ArrayList;
import java.util.List;

public class P_Center_B2B_OrderSearch extends RootbaseFragmentActivity implements View.OnClickListener {
	@Override
	public void onClick(View arg0) {
		List<Object> args = new ArrayList<Object>();
		args.add(arg0);
		MobileDispatcher.monitorListener(args, "com/meltaza/_ui/p_center/b2b/P_Center_B2B_OrderSearch", "onClick",
				"onClick(Landroid/view/View;)V");
	}
}
