/*
 * Extends TextView to draw a rounded outline around the text in mColor, inset by panding pixels on
 * every side. setColor sets the text color and the outline color together. The outline is drawn
 * after the normal text drawing, on the TextView's own paint.
 */
package com.ixsator.hgkandroid.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.TextView;

import com.ixsator.hgkandroid.util.Common;

public class TextViewBg extends TextView {
    /**
     * Starts as 0, a fully transparent outline, until setColor is called.
     */
    private int mColor;
    private boolean isShowBg = true ;

    public TextViewBg(Context context) {
        super(context);
        panding = Common.dip2px(getContext() ,  2);
    }

    public TextViewBg(Context context, AttributeSet attrs) {
        super(context, attrs);
        panding = Common.dip2px(getContext() ,  2);
    }

    public TextViewBg(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        panding = Common.dip2px(getContext() ,  2);
    }

    public void setColor(int color) {
        mColor = color;
        setTextColor(color);
        invalidate();
    }

    /**
     * The outline inset in pixels. The constructors set it to 2 dp and setRoundPadingg changes it.
     */
    int panding = 0 ;
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int mH = getMeasuredHeight();
        int mW = getMeasuredWidth();
        if (isShowBg) {
            TextPaint paint = getPaint();
            Paint.Style style = paint.getStyle();
            paint.setStyle(Paint.Style.STROKE);
            // getPaint() is the TextView's own text paint, so the style and stroke width are put
            // back after the border is drawn.
            float strokeWidth = paint.getStrokeWidth();
            paint.setStrokeWidth(4f);
            paint.setColor(mColor);
            // For example, a 300x120 view with panding 6 gives the rectangle (6,6)-(294,114), with
            // corners of 12 dp on both axes.
            canvas.drawRoundRect(new RectF(panding, panding,
                            mW - panding, mH - panding), Common.dip2px(getContext(), 12),
                    Common.dip2px(getContext(), 12), paint);
            paint.setStrokeWidth(strokeWidth);
            paint.setStyle(style);
        }
    }

    /**
     * Does not redraw, so the new inset shows on the next draw.
     */
    public void setRoundPadingg(int dip){
        panding = Common.dip2px(getContext() ,  dip);
    }


    /**
     * Passing true draws the outline and false hides it. postInvalidate lets this be called from
     * any thread.
     */
    public void setNoBackgroud(boolean isShowBg){
        this.isShowBg = isShowBg;
        postInvalidate();
    }
}
