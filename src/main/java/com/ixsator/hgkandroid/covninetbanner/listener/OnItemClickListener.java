/*
 * Callback invoked with the int position of a clicked item.
 */
package com.ixsator.hgkandroid.covninetbanner.listener;

/**
 * Description: Item点击监听
 */
public interface OnItemClickListener {
    void onItemClick(int position);
}
