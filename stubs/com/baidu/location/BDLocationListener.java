// Stand-in for Baidu Location SDK's BDLocationListener (com.baidu.location): receives fixes.
package com.baidu.location;

public interface BDLocationListener {
    void onReceiveLocation(BDLocation location);
}
