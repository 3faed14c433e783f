/*
 * A LinearLayout subclass adding no behaviour; each constructor passes its arguments straight to
 * LinearLayout.
 */
package com.ixsator.hgkandroid.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class LinearLayoutSelectView extends LinearLayout{


    public LinearLayoutSelectView(Context context) {
        super(context);
    }

    /**
     * Layout inflation from XML calls this two-argument form, passing the tag's attributes.
     */
    public LinearLayoutSelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LinearLayoutSelectView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


}
