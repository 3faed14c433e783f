/*
 * Draws a filled circle in a background color with a single white label centered over it. The
 * color and label come from the SelectorInterestView XML attributes in initAttributeSe, or later
 * from setColor and setColorStr, which both redraw. setTextSize converts a unit and value to
 * pixels and stores the result in mTextSize; onDraw copies it into the shared paint. onMeasure
 * records mWidth and mHeight, and onDraw uses them for all placement.
 */
package com.ixsator.hgkandroid.widget;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.ixsator.hgkandroid.R;
import com.ixsator.hgkandroid.util.Common;

/**
 * 描述:类似单选框  背景是圆形
 */

public class SelectorInterestViewNo extends View {

    /**
     * One Paint is used for both the circle and the text, so onDraw sets every property it relies
     * on each time it runs.
     */
    private Paint paint;
    private int mHeight,  mWidth,colorBg;
    private String colorStr = "" ;
    /**
     * Held in pixels. The default of 24 survives only in the one-argument constructor, because the
     * other two constructors replace it with 14 sp.
     */
    private float mTextSize = 24 ;
    boolean isShow = true ;
    /**
     * Reads no XML attributes, so colorBg stays 0 (a fully transparent circle) and colorStr stays
     * "".
     */
    public SelectorInterestViewNo(Context context) {
        super(context);
        paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
    }

    public SelectorInterestViewNo(Context context, AttributeSet attrs) {
        super(context,attrs);
        initAttributeSe(context, attrs);
        paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        setTextSize(14);
    }

    public SelectorInterestViewNo(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context,attrs,defStyleAttr);
        initAttributeSe(context, attrs);
        paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        setTextSize(14);
    }

    public void initAttributeSe(Context context, AttributeSet attrs) {
        //获得这个控件对应的属性。
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.SelectorInterestView);
        colorBg = ta.getColor(R.styleable.SelectorInterestView_colorBg, Color.WHITE);
        // getString returns null when the attribute is unset. It is replaced with "" because
        // onDraw calls colorStr.length().
        colorStr = ta.getString(R.styleable.SelectorInterestView_colorStr);
        if (colorStr == null) {
            colorStr = "";
        }
        ta.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Takes the spec sizes as they are, so under wrap_content (AT_MOST) the view fills the
        // whole size it is offered.
        mWidth = MeasureSpec.getSize(widthMeasureSpec);
        mHeight = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(mWidth, mHeight);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawARGB(0, 0, 0, 0);
        paint.setAntiAlias(true);
        paint.setAlpha(0);
        paint.setStyle(Paint.Style.FILL);
        // setColor also replaces the alpha set just above, so the circle's opacity comes from
        // colorBg's own alpha channel.
        paint.setColor(colorBg);
        paint.setStrokeWidth(Common.dip2px(getContext(),2));
        // Center and radius both use the width, so the circle fits the top square of the view. For
        // example, with mWidth 100 and a 4 dp inset of 8 px, the center is (50,50) and the radius
        // is 42.
        canvas.drawCircle(mWidth / 2,mWidth / 2, mWidth / 2 - Common.dip2px(getContext(),4), paint);

        paint.setTextSize(mTextSize);
        paint.setStrokeWidth(0);
        Rect bounds = new Rect();
        paint.getTextBounds(colorStr, 0, colorStr.length(), bounds);
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.FILL);
        // The baseline is placed half the glyph height below the middle. For example, with a
        // 100x100 view and text bounds of 40x20, the text is drawn at x 30 and y 60.
        canvas.drawText(colorStr, mWidth / 2 - bounds.width() / 2 , mHeight / 2 + bounds.height() / 2, paint);
    }

    public void  setColor(int color ){
        colorBg = color;
        invalidate();
    }
    /**
     * Must not be null, since onDraw measures the string with colorStr.length().
     */
    public void  setColorStr(String colorStr){
        this.colorStr = colorStr ;
        invalidate();
    }

    public void setTextSize(float size) {
        setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
    }

    public void setTextSize(int unit, float size) {
        Context c = getContext();
        Resources r;

        if (c == null)
            r = Resources.getSystem();
        else
            r = c.getResources();

        // For example, 14 sp at a scaled density of 2 comes to 28 px. When there is no Context,
        // the system display metrics are used instead.
        setRawTextSize(TypedValue.applyDimension(
                unit, size, r.getDisplayMetrics()));
    }

    private void setRawTextSize(float size) {
        // This compares against the size kept last; the paint gets that size in the next onDraw.
        if (size != mTextSize) {
            mTextSize = size ;
        }
    }

}
