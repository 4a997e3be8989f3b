/*
 * ImageView that clips its own drawing to a rounded rectangle. The radius is converted from 5dp to
 * pixels once in the constructor. onDraw rebuilds the path from the current width and height,
 * clips the canvas, lets ImageView draw, and then restores the canvas.
 */
package com.meltaza._ui.p_center;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆角图片：绘制前把画布裁成圆角矩形
 */
public class RoundAngleImageView extends ImageView {

    // 圆角半径（dp）
    private static final float ROUND_DP = 5;

    /**
     * Reused on every draw; reset clears the previous frame's shape before the new one is added.
     */
    private final Path clipPath = new Path();
    private final RectF rect = new RectF();
    private float roundPx;

    public RoundAngleImageView(Context context) {
        this(context, null);
    }

    public RoundAngleImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundAngleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // For example, at density 3 the radius is 5 * 3 = 15 pixels.
        roundPx = ROUND_DP * context.getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Rebuilt on each draw so that the clip follows the view's current size.
        rect.set(0, 0, getWidth(), getHeight());
        clipPath.reset();
        clipPath.addRoundRect(rect, roundPx, roundPx, Path.Direction.CW);
        // save/restore keeps the clip from affecting anything drawn on this canvas after the
        // image.
        canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restore();
    }
}
