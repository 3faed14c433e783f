// Stand-in for Baidu Map SDK's MapView (com.baidu.mapapi.map): a plain FrameLayout that draws no
// map; getMap() gives the BaiduMap that keeps what is put on it.
package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {

    private final BaiduMap mMap = new BaiduMap();

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public final BaiduMap getMap() {
        return mMap;
    }

    /**
     * Empty; real MapView pauses and frees its map.
     */
    public final void onResume() {
    }

    public final void onPause() {
    }

    public final void onDestroy() {
    }
}
