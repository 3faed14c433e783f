// Stand-in for Baidu Map SDK's BaiduMap (com.baidu.mapapi.map): no rendering; it keeps the
// overlays, map status, my-location data and settings put on it. getMarkers() is the stand-in's
// own, for tests to count the markers the app put on the map.
package com.baidu.mapapi.map;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    private final List<Overlay> mOverlays = new ArrayList<Overlay>();
    private OnMarkerClickListener mOnMarkerClickListener;
    private MapStatus mMapStatus = new MapStatus(null, 12.0f);
    private MyLocationConfiguration mMyLocationConfiguration;
    private MyLocationData mMyLocationData;
    private boolean mMyLocationEnabled;
    private boolean mTrafficEnabled;

    public final Overlay addOverlay(OverlayOptions options) {
        Overlay overlay = options.getOverlay();
        mOverlays.add(overlay);
        return overlay;
    }

    public final List<Overlay> addOverlays(List<OverlayOptions> options) {
        List<Overlay> added = new ArrayList<Overlay>();
        for (OverlayOptions option : options) {
            added.add(addOverlay(option));
        }
        return added;
    }

    /**
     * Kept but never called; the real map calls it when a marker is tapped.
     */
    public final void setOnMarkerClickListener(OnMarkerClickListener listener) {
        mOnMarkerClickListener = listener;
    }

    public final void setMapStatus(MapStatusUpdate update) {
        mMapStatus = update.apply(mMapStatus);
    }

    /**
     * Applies at once, unlike the real map, which animates.
     */
    public final void animateMapStatus(MapStatusUpdate update) {
        setMapStatus(update);
    }

    public final MapStatus getMapStatus() {
        return mMapStatus;
    }

    public final void setMyLocationConfigeration(MyLocationConfiguration configuration) {
        mMyLocationConfiguration = configuration;
    }

    public final void setMyLocationEnabled(boolean enabled) {
        mMyLocationEnabled = enabled;
    }

    public final void setMyLocationData(MyLocationData data) {
        mMyLocationData = data;
    }

    public final MyLocationData getLocationData() {
        return mMyLocationData;
    }

    public final void setTrafficEnabled(boolean enabled) {
        mTrafficEnabled = enabled;
    }

    /** Stand-in only: the markers added so far, in order. */
    public final List<Marker> getMarkers() {
        List<Marker> markers = new ArrayList<Marker>();
        for (Overlay overlay : mOverlays) {
            if (overlay instanceof Marker) {
                markers.add((Marker) overlay);
            }
        }
        return markers;
    }
}
