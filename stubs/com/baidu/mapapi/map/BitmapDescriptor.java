// Stand-in for Baidu Map SDK's BitmapDescriptor (com.baidu.mapapi.map): a marker image, kept as
// the drawable resource it came from.
package com.baidu.mapapi.map;

public final class BitmapDescriptor {

    private final int mResourceId;

    BitmapDescriptor(int resourceId) {
        mResourceId = resourceId;
    }
}
