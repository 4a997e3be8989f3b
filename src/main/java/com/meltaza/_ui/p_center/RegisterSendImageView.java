/*
 * A relative layout that inflates its own child layout, has its two child views bound, and then
 * lets fillView decide from a CommentImg whether to show nothing, an add placeholder or a loaded
 * picture. Each constructor stores the context and runs init, so the bound fields exist before
 * fillView is called. getCommentImg returns the last value passed to fillView. onClick only
 * reports the clicked view to a monitoring dispatcher.
 */
package com.meltaza._ui.p_center;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.meltaza.R;
import com.meltaza.utils.Constants;
import com.meltaza.utils.ImageLoaderUtils;

import java.util.ArrayList;
import java.util.List;

public class RegisterSendImageView extends RelativeLayout implements View.OnClickListener {
    @InjectView(R.id.img)
    RoundAngleImageView showImg;
    @InjectView(R.id.img_layout)
    RelativeLayout imgLayout;

    private Context context;
    /**
     * Last value given to fillView, possibly null.
     */
    private Register_step2_fragment.CommentImg img;

    public RegisterSendImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        init(context, attrs);
    }

    public RegisterSendImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init(context, attrs);
    }

    public RegisterSendImageView(Context context) {
        super(context);
        this.context = context;
        init(context, null);
    }

    protected void init(Context context, AttributeSet attrs) {
        LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Passing true attaches the inflated layout as a child of this view, which is where
        // ButterKnife.inject(this) then finds R.id.img and R.id.img_layout.
        mInflater.inflate(R.layout.layout_comment_imgitem, this, true);
        ButterKnife.inject(this);
    }

    public void fillView(Register_step2_fragment.CommentImg img) {
        this.img = img;
        if (img == null) {
            // Resource id 0 and a null URI both leave the image view with no picture.
            showImg.setImageResource(0);
            showImg.setImageURI(null);
        } else {
            // isNull marks an empty slot: the add drawable becomes the background and a
            // transparent image is drawn over it.
            if (img.isNull) {
                showImg.setBackgroundResource(R.drawable.img_add);
                showImg.setImageResource(R.color.transparent);
            } else {
                showImg.setBackgroundColor(context.getResources().getColor(R.color.white));
                // The URI string is percent-decoded before the loader gets it, together with the
                // shared comment image options.
                ImageLoaderUtils.createImageLoader(context).displayImage(Uri.decode(img.uri.toString()), showImg, Constants.COMMENT_IMAGE_OPTIONS);
            }
        }
        // The container and the image both become squares of one dimension.
        ViewGroup.LayoutParams layoutParams = imgLayout.getLayoutParams();
        ViewGroup.LayoutParams imgParams = showImg.getLayoutParams();
        // The size comes from a dimension resource in whole pixels and is applied whichever branch
        // ran above, including the null case.
        int height = getContext().getResources().getDimensionPixelOffset(R.dimen.comment_addimage_size);
        imgParams.height = height;
        imgParams.width = height;
        layoutParams.height = height;
        layoutParams.width = height;
    }

    public Register_step2_fragment.CommentImg getCommentImg() {
        return img;
    }

    @Override
    public void onClick(View v) {
        // The clicked view is wrapped in a one-element list and passed to MobileDispatcher with
        // this class's path and the method name.
        List<Object> list = new ArrayList<>();
        list.add(v);
        MobileDispatcher.monitorListener(list, "com/meltaza/_ui/p_center/RegisterSendImageView", "onClick",
                "onClick(Landroid/view/View;)V");
    }
}
