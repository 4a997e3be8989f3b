/*
 * Shows a modal confirm dialog for a sale reminder. The constructor inflates the layout. onCreate
 * fills in the title, the sale price and the struck-through market price, and loads the entry and
 * exit animations. show attaches the view, and onStart plays the entry animation. OK sends
 * Constants.VIP.warn to the handler passed in, and both buttons then run the exit animation, whose
 * end listener hides the view and cancels the dialog. Back or an outside tap cancels at once,
 * without the exit animation.
 */
package com.meltaza._ui.home;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.widget.TextView;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.meltaza.R;
import com.meltaza._ui.cart.OptAnimationLoader;
import com.meltaza.base.Constants;

import java.util.ArrayList;
import java.util.List;

public class ActivityWarnDialog extends AlertDialog implements View.OnClickListener {

    private Context ctx;
    private AnimationSet mModalInAnim;
    private AnimationSet mModalOutAnim;
    private View mDialogView;
    private Handler mHandler;
    private LayoutInflater inflater;
    private String title,price,yPrice;
    /**
     * The handler given here is the only place the OK signal goes. Price strings are concatenated
     * into labels, so a null price shows as the word null.
     */
    public ActivityWarnDialog(Context context,Handler mHandler,String title,String price,String yPrice) {
        super(context, R.style.custom_alert_dialog);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        ctx = context;
        this.mHandler = mHandler;
        this.title = title;
        this.price = price;
        this.yPrice = yPrice;
        inflater = LayoutInflater.from(context);
        // Inflated without a parent so it can be set as the content in show(). onCreate and both
        // animations work on this one view.
        mDialogView = inflater.inflate(R.layout.common_activity_warn_dialog,null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ((TextView)mDialogView.findViewById(R.id.act_dialog_title)).setText(title);
        ((TextView)mDialogView.findViewById(R.id.act_dialog_price)).setText("秒杀价：￥"+price);
        ((TextView)mDialogView.findViewById(R.id.act_dialog_yprice)).setText("市场价："+yPrice);
        ((TextView)mDialogView.findViewById(R.id.act_dialog_yprice)).getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

        mDialogView.findViewById(R.id.act_dialog_ok).setOnClickListener(this);
        mDialogView.findViewById(R.id.act_dialog_cancel).setOnClickListener(this);

        // Both results are cast to AnimationSet, so the modal_in and modal_out resources must
        // define sets.
        mModalInAnim =(AnimationSet)OptAnimationLoader.loadAnimation(getContext(), R.anim.modal_in);
        mModalOutAnim =(AnimationSet) OptAnimationLoader.loadAnimation(getContext(), R.anim.modal_out);

        // Closing waits until the exit animation has ended.
        mModalOutAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animationEvent) {

            }

            @Override
            public void onAnimationEnd(Animation animationEvent) {
                mDialogView.setVisibility(View.GONE);
                // Cancel is posted rather than called directly, so the dialog is torn down after
                // the animation callback has returned.
                mDialogView.post(new Runnable() {
                    @Override
                    public void run() {
                        ActivityWarnDialog.super.cancel();
                    }
                });
            }

            @Override
            public void onAnimationRepeat(Animation animationEvent) {

            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The entry animation runs each time the dialog starts, using the set that onCreate
        // loaded.
        mDialogView.startAnimation(mModalInAnim);
    }

    @Override
    public void show() {
        // super.show() comes first because it triggers onCreate. The window flags are then set so
        // the soft keyboard may be used, starts hidden, and resizes the window when it opens.
        super.show();
        setContentView(mDialogView);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    private void dismissWithAnimation() {
        mDialogView.startAnimation(mModalOutAnim);
    }

    @Override
    public void onClick(View view) {
        // Reports the clicked view to MobileDispatcher's listener monitor before handling it.
        List<Object> list = new ArrayList<>();
        list.add(view);
        MobileDispatcher.monitorListener(list, "com/meltaza/_ui/home/ActivityWarnDialog", "onClick", "onClick(Landroid/view/View;)V");
        // OK has no break: it sends the warn message and falls through, so both buttons close the
        // dialog with the exit animation.
        switch (view.getId()){
            case R.id.act_dialog_ok:
                mHandler.sendEmptyMessage(Constants.VIP.warn);
            case R.id.act_dialog_cancel:
                dismissWithAnimation();
                break;
        }

    }
}
