/*
 * Shows a modal list of delivery options and reports the user's pick back to the caller. The
 * constructor inflates the content view up front. show() attaches that view once the window
 * exists. onCreate wires the list adapter and loads both animations, and onStart plays the entry
 * animation. Tapping a row marks it checked in the adapter, sends refreshTotal on the caller's
 * Handler, then plays the exit animation; when that animation ends, its listener hides the view
 * and cancels the dialog. The delivery list passed in goes straight to the adapter, so the caller
 * and the adapter share the same list object.
 */
package com.meltaza._ui.cart;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.widget.AdapterView;
import android.widget.ListView;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.meltaza.R;
import com.meltaza._ui.cart.adapter.LogisticsListAdapter;
import com.meltaza.base.Constants;
import com.meltaza.jbean.category.DeliveryTypeBean;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

public class LogisticsDialog extends AlertDialog implements View.OnClickListener {

    private Context ctx;
    private ListView common_clearing_logisticsListview;
    private LogisticsListAdapter adapter;

    private LayoutInflater inflater;
    private View mDialogView;
    private Handler mHandler;

    private List<DeliveryTypeBean> deliveryList;

    private AnimationSet mModalInAnim;
    private AnimationSet mModalOutAnim;

    /**
     * The Handler must be non-null, because every row tap sends a message on it.
     */
    public LogisticsDialog(Context context, Handler mHandler, List<DeliveryTypeBean> deliveryList) {
        super(context, R.style.custom_alert_dialog);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        this.ctx = context;
        this.mHandler = mHandler;
        this.deliveryList = deliveryList;
        inflater = LayoutInflater.from(context);
        // Inflated with no parent so that show() can hand it to setContentView; onCreate finds the
        // list inside this view rather than through the dialog's own findViewById.
        this.mDialogView = inflater.inflate(R.layout.common_clearing_logistics_dialog, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        common_clearing_logisticsListview = (ListView) mDialogView.findViewById(R.id.common_clearing_logisticsListview);
        adapter = new LogisticsListAdapter(ctx, deliveryList, R.layout.common_clearing_logistics_item);
        this.common_clearing_logisticsListview.setAdapter(adapter);
        common_clearing_logisticsListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                List<Object> list = new ArrayList<>();
                list.add(parent);
                list.add(view);
                list.add(position);
                list.add(id);
                // The click arguments, with the listener's class and method signature, go to the
                // monitoring dispatcher before any handling.
                MobileDispatcher.monitorListener(list, "com/meltaza/_ui/cart/LogisticsDialog$1", "onItemClick",
                        "onItemClick(Landroid/widget/AdapterView;Landroid/view/View;IJ)V");
                Logger.d("position = " + position);
                // Order matters: the checked row is recorded first, then the caller is told to
                // refresh its total, and only then does the dialog start closing.
                adapter.setCheckedItem(position);
                mHandler.sendEmptyMessage(Constants.Clearing.refreshTotal);
                dismissWithAnimation();
            }
        });

        // Both resources are cast to AnimationSet, so each must load as a set; a lone animation
        // would throw ClassCastException here.
        mModalInAnim = (AnimationSet) OptAnimationLoader.loadAnimation(getContext(), R.anim.modal_in);
        mModalOutAnim = (AnimationSet) OptAnimationLoader.loadAnimation(getContext(), R.anim.modal_out);

        mModalOutAnim.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Hidden first so the view does not show again between the end of the animation
                // and the cancel.
                mDialogView.setVisibility(View.GONE);
                // Posted rather than called inline, so the cancel runs after this animation
                // callback has returned.
                mDialogView.post(new Runnable() {
                    @Override
                    public void run() {
                        LogisticsDialog.super.cancel();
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
        // onStart runs each time the dialog is shown, so the entry animation replays on every
        // appearance.
        mDialogView.startAnimation(mModalInAnim);
    }

    @Override
    public void show() {
        super.show();
        // Content is attached after super.show(), which is the call that creates the window and
        // runs onCreate.
        setContentView(mDialogView);
        // Clearing FLAG_ALT_FOCUSABLE_IM lets this window work with the soft keyboard. The input
        // mode keeps the keyboard hidden on entry and resizes the window if the keyboard opens.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    /**
     * The dialog is not closed here; the exit animation's listener cancels it when the animation
     * ends.
     */
    private void dismissWithAnimation() {
        mDialogView.startAnimation(mModalOutAnim);
    }

    @Override
    public void onClick(View v) {
        List<Object> list = new ArrayList<>();
        list.add(v);
        MobileDispatcher.monitorListener(list, "com/meltaza/_ui/cart/LogisticsDialog", "onClick",
                "onClick(Landroid/view/View;)V");
        switch (v.getId()) {
        }
    }
}
