// Stand-in for Baidu Map SDK's SDKInitializer (com.baidu.mapapi): there is no map engine to start,
// so initialize does nothing.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {

    public static void initialize(Context context) {
    }
}
