// Stand-in for Baidu Location SDK's LocationClient (com.baidu.location): a location device
// stand-in. Each start() posts on the main looper a fix to the registered listeners: a
// network fix (TypeNetWorkLocation) whose latitude, longitude and city come from the system
// properties "location.latitude", "location.longitude" and "location.city", read when the fix
// is delivered. When any of the three is unset (or a coordinate is not a number) it reports
// nothing, like a device without a fix. The option's scan span: 0 or under 1000 ms, that one
// fix; 1000 ms or more, a fix every span while started (on the main looper's clock). stop()
// ends the fixes.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public final class LocationClient {

    public static final String PROP_LATITUDE = "location.latitude";
    public static final String PROP_LONGITUDE = "location.longitude";
    public static final String PROP_CITY = "location.city";

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> mListeners = new ArrayList<BDLocationListener>();
    private LocationClientOption mOption;
    private boolean mStarted;

    private final Runnable mReport = new Runnable() {
        @Override
        public void run() {
            if (!mStarted) {
                return;
            }
            if (mOption != null && mOption.getScanSpan() >= 1000) {
                mHandler.postDelayed(this, mOption.getScanSpan());
            }
            BDLocation location = readLocation();
            // No call without a fix; the real client delivers a BDLocation with an error type.
            if (location == null) {
                return;
            }
            for (BDLocationListener listener : new ArrayList<BDLocationListener>(mListeners)) {
                listener.onReceiveLocation(location);
            }
        }
    };

    /**
     * The context is ignored; the real client uses it to reach its location service.
     */
    public LocationClient(Context context) {
    }

    public void registerLocationListener(BDLocationListener listener) {
        if (listener != null && !mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public void setLocOption(LocationClientOption option) {
        mOption = option;
    }

    public void start() {
        mStarted = true;
        mHandler.removeCallbacks(mReport);
        mHandler.post(mReport);
    }

    public void stop() {
        mStarted = false;
        mHandler.removeCallbacks(mReport);
    }

    private static BDLocation readLocation() {
        String lat = System.getProperty(PROP_LATITUDE);
        String lng = System.getProperty(PROP_LONGITUDE);
        String city = System.getProperty(PROP_CITY);
        if (lat == null || lng == null || city == null) {
            return null;
        }
        BDLocation location = new BDLocation();
        try {
            location.setLatitude(Double.parseDouble(lat.trim()));
            location.setLongitude(Double.parseDouble(lng.trim()));
        } catch (NumberFormatException e) {
            return null;
        }
        location.setLocType(BDLocation.TypeNetWorkLocation);
        location.setCity(city);
        return location;
    }
}
