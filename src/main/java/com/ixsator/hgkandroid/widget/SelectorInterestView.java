package com.ixsator.hgkandroid.widget;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.ixsator.hgkandroid.R;
import com.ixsator.hgkandroid.util.Common;
import com.ixsator.hgkandroid.util.LogInfo;

/**
 * Circular toggle view with a centered label; a click flips between stroke and fill style and
 * swaps the text color.
 */
public class SelectorInterestView extends View implements View.OnClickListener {

    // 计算的最终宽度
    private int afinaWidth;
    // 设置的颜色框背景色
    private int colorBg;
    // 设置显示的名字
    private String colorStr = "";

    // 默认字体大小
    private float mTextSize = 24;
    // 画笔
    private Paint paint;

    /**
     * True means unchecked: isChecked returns its negation, and the label is black while it is
     * true.
     */
    boolean isShow = true;

    /**
     * 构造函数
     *
     * @param context
     */
    public SelectorInterestView(Context context) {
        super(context);
        paint = new Paint();
        init();
    }

    /**
     * 构造函数
     *
     * @param context
     * @param attrs
     */
    public SelectorInterestView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // init() sets the defaults; the color (white when unset) and label from XML are read
        // after it, so they stay.
        init();
        initAttributeSe(context, attrs);

    }

    /**
     * 构造函数
     *
     * @param context
     * @param attrs
     * @param defStyleAttr
     */
    public SelectorInterestView(Context context, AttributeSet attrs,
                                int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
        initAttributeSe(context, attrs);

    }

    /**
     * 初始化
     */
    private void init() {
        paint = new Paint();
        paint.setAntiAlias(true);// 抗锯齿
        paint.setStyle(Paint.Style.STROKE);// 画笔风格是空心，跟fill风格相反
        colorBg = Color.BLUE;
        colorStr = "";
        // Kept in mTextSize; the paint takes it in onDraw.
        setTextSize(16);
        setOnClickListener(this);
    }

    /**
     * 初始化属性
     *
     * @param context
     * @param set
     */
    public void initAttributeSe(Context context, AttributeSet set) {
        // 从xml布局中获取设置的值
        TypedArray ta = context.obtainStyledAttributes(set,
                R.styleable.SelectorInterestView);
        colorBg = ta.getColor(R.styleable.SelectorInterestView_colorBg,
                Color.WHITE);
        colorStr = ta.getString(R.styleable.SelectorInterestView_colorStr);
        ta.recycle();
    }

    /**
     * 测量
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 内容宽度

        int mWidth = Common.getWidth(getContext());
        int mHeight = MeasureSpec.getSize(heightMeasureSpec);

        // Width ignores the measure spec and splits the screen into four cells after removing an
        // eighth and eight 4dp gaps; a 1080px screen at 4dp=12px gives (1080-135-96)/4 = 212.
        afinaWidth = (mWidth - mWidth / 8 - Common.dip2px(getContext(), 4) * 8) / 4;
        LogInfo.e("mWidth: " + mWidth + "  mHeight: " + mHeight + " 测量高度： "
                + afinaWidth);

        // 设置宽度和高度
        setMeasuredDimension(afinaWidth + Common.dip2px(getContext(), 4),
                afinaWidth + Common.dip2px(getContext(), 4));
    }

    /**
     * 绘制
     */
    @Override
    protected synchronized void onDraw(Canvas canvas) {
        // 背景位透明的
        canvas.drawARGB(0, 0, 0, 0);
        // 抗锯齿
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0,
                Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
        // 设置抗锯齿
        paint.setAntiAlias(true);
        // 设置透明度
        paint.setAlpha(0);
        // 设置画笔的颜色
        paint.setColor(colorBg);
        // 设置画笔的粗细
        paint.setStrokeWidth(Common.dip2px(getContext(), 2));
        // 画圆
        canvas.drawCircle(afinaWidth / 2, afinaWidth / 2, afinaWidth / 2
                - Common.dip2px(getContext(), 1), paint);
        // Text size and zero stroke are set after the circle, so the circle keeps its 2dp stroke.
        paint.setTextSize(mTextSize);// 设置字体大小
        paint.setStrokeWidth(0);// 设置画笔的粗细
        if (!isShow) {
            paint.setColor(Color.WHITE);// 设置画笔的颜色
        } else {
            paint.setColor(Color.BLACK);// 设置画笔的颜色
        }
        if (!TextUtils.isEmpty(colorStr)) {
            // 写字
            Rect bounds = new Rect();
            // Measured bounds let the text be centered on both axes within the circle.
            if (paint != null && bounds != null) {
                paint.getTextBounds(colorStr, 0, colorStr.length(), bounds);
                canvas.drawText(colorStr, afinaWidth / 2 - bounds.width() / 2,
                        afinaWidth / 2 + bounds.height() / 2, paint);
            }
        }
    }

    /**
     * 设置画图的风格是空心
     */
    public void setStrokeView() {
        paint.setStyle(Paint.Style.STROKE);// 设置画笔的风格是空心，跟fill风格相反
    }

    /**
     * 设置画图风格是实心
     */
    public void setFillView() {
        paint.setStyle(Paint.Style.FILL);// 设置画笔风格是实心
    }

    /**
     * 设置圆的背景颜色
     *
     * @param color
     */
    public void setColor(int color) {
        colorBg = color;
    }

    /**
     * 设置颜色名称
     *
     * @param text
     */
    public void setText(String text) {
        colorStr = text;
        System.out.print(colorStr);
        // postInvalidate allows the call from a non-UI thread, unlike the invalidate in onClick.
        postInvalidate();
    }

    @Override
    public synchronized void onClick(View v) {
        // Style is picked from the state before the flip: going to checked fills the circle.
        if (isShow) {
            setFillView();
        }
        else {
            setStrokeView();
        }
        isShow = !isShow;
        invalidate();
    }

    /**
     * 获取当前的是否被选中
     *
     * @return
     */
    public boolean isChecked() {
        return !isShow;
    }

    /**
     * 设置是否被选择
     *
     * @param isShow
     */
    public void setChecked(boolean isShow) {
        // Storing the state and then calling onClick inverts it, so setChecked(true) leaves
        // isChecked() returning true.
        this.isShow = isShow;
        onClick(null);
    }

    /**
     * 设置字体大小，字体单位：sp
     *
     * @param size
     *            字体大小
     */
    public void setTextSize(float size) {
        setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
    }

    /**
     * 设置字体大小并指定单位
     *
     * @param unit
     *            字体单位
     * @param size
     *            字体大小
     */
    public void setTextSize(int unit, float size) {
        Context c = getContext();
        Resources r;

        // Falls back to system metrics when there is no context.
        if (c == null)
            r = Resources.getSystem();
        else
            r = c.getResources();
        setRawTextSize(TypedValue.applyDimension(unit, size, r
                .getDisplayMetrics()));
    }

    private void setRawTextSize(float size) {
        // The size is only kept when it differs from the size kept last; it is applied to the
        // paint in onDraw.
        if (size != mTextSize) {
            mTextSize = size;
        }
    }

}
