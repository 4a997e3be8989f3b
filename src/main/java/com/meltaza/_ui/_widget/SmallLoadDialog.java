/*
 * Shows the cart_num_dialog layout in a cancelable dialog that animates in and can animate out
 * before cancelling. The view is inflated in the constructor, and the in and out animations are
 * loaded in onCreate. show installs the view as the content, and onStart plays the in animation.
 * When the out animation ends, the view is hidden and cancel is posted to run afterwards.
 */
package com.meltaza._ui._widget;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.meltaza.R;
import com.meltaza._ui.cart.OptAnimationLoader;

import java.util.ArrayList;
import java.util.List;

public class SmallLoadDialog extends AlertDialog implements View.OnClickListener {
    private LayoutInflater inflater;
    private String content;
    private Context ctx;
    private View mDialogView;

    private AnimationSet mModalInAnim;
    private AnimationSet mModalOutAnim;

    public SmallLoadDialog(Context context, String loadContent) {
        super(context, R.style.custom_alert_dialog);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        ctx = context;
        content = loadContent;
        inflater = LayoutInflater.from(context);
        // Inflated with no parent, because show later sets it as the whole window content.
        mDialogView = inflater.inflate(R.layout.cart_num_dialog, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mModalInAnim = (AnimationSet) OptAnimationLoader.loadAnimation(getContext(), R.anim.modal_in);
        mModalOutAnim = (AnimationSet) OptAnimationLoader.loadAnimation(getContext(), R.anim.modal_out);
        // This listener turns the end of the out animation into a real cancel, so
        // dismissWithAnimation only has to start the animation.
        mModalOutAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation arg0) {
                mDialogView.setVisibility(View.GONE);
                // Posting defers the cancel until after the animation callback has returned,
                // letting the hidden state take effect first.
                mDialogView.post(new Runnable() {
                    public void run() {
                        SmallLoadDialog.super.cancel();
                    }
                });
            }

            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        mDialogView.startAnimation(mModalInAnim);
    }

    @Override
    public void show() {
        super.show();
        // Set after super.show so it replaces the content AlertDialog installs while it is being
        // created.
        setContentView(mDialogView);
        // 允许弹窗内的输入框弹出软键盘
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                        |WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    private void dismissWithAnimation() {
        mDialogView.startAnimation(mModalOutAnim);
    }

    @Override
    public void onClick(View view) {
        List<Object> list = new ArrayList<>();
        list.add(view);
        // Passes the clicked view, together with this class and method name, to the monitoring
        // agent; the click itself triggers no other action.
        MobileDispatcher.monitorListener(list, "com/meltaza/_ui/_widget/SmallLoadDialog", "onClick",
                "onClick(Landroid/view/View;)V");
        view.getId();
    }
}
