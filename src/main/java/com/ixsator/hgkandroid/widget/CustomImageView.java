package com.ixsator.hgkandroid.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Round avatar: an ImageView whose content is clipped to the largest circle that fits its
 * content area. Images are set the usual ImageView way (Glide's into(...) or util.ImageLoader).
 */
public class CustomImageView extends ImageView {
    private final Path mClipPath = new Path();

    public CustomImageView(Context context) {
        super(context);
    }

    public CustomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The circle fits the area inside the padding.
        int w = getWidth() - getPaddingLeft() - getPaddingRight();
        int h = getHeight() - getPaddingTop() - getPaddingBottom();
        // With no content area the image is drawn unclipped rather than with an empty circle.
        if (w <= 0 || h <= 0) {
            super.onDraw(canvas);
            return;
        }
        mClipPath.reset();
        // The radius is half the shorter side. Example: 100x80 content gives a 40px circle centred
        // in it.
        mClipPath.addCircle(getPaddingLeft() + w / 2f, getPaddingTop() + h / 2f,
                Math.min(w, h) / 2f, Path.Direction.CW);
        // Saved and restored so the clip does not carry over to anything drawn after the image.
        int save = canvas.save();
        canvas.clipPath(mClipPath);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
    }
}
