/*
 * Backs the group detail's news list with an adapter whose count is always zero, so the list view
 * draws no rows and the row layout below is never bound to data.
 */
package com.ixsator.hgkandroid.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.ixsator.hgkandroid.R;

/**
 * 团详情的资讯列表。团详情接口不带资讯，所以这个列表没有条目。
 */
public class TuanDetailZixunAdapter extends BaseAdapter {
    private LayoutInflater layoutInflater;

    public TuanDetailZixunAdapter(Context context) {
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return 0;
    }

    @Override
    public Object getItem(int position) {
        // Nothing is returned because there are no items to return.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // The inflated row stays as its layout defines it; nothing in it is filled in.
            convertView = layoutInflater.inflate(R.layout.adapter_tuan_zixun_item, null);
        }
        return convertView;
    }
}
