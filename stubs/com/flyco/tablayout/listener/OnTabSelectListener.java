// Stand-in for FlycoTabLayout's OnTabSelectListener (com.flyco.tablayout): tab click callbacks.
package com.flyco.tablayout.listener;

public interface OnTabSelectListener {
    void onTabSelect(int position);

    void onTabReselect(int position);
}
