/*
 * Shows province short names in a list where the row at mPosion gets a white background and every
 * other row a gray one, so the caller marks a selection with setPosion and then redraws the list.
 * getView inflates a new row on each call rather than reusing convertView, and reads from proList,
 * which setProvinceList replaces wholesale.
 */
package com.ixsator.hgkandroid.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixsator.hgkandroid.R;
import com.ixsator.hgkandroid.model.ProvincesBean;
import com.ixsator.hgkandroid.util.LogInfo;

import java.util.ArrayList;

public class ProvinceAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<ProvincesBean> proList;


    public ProvinceAdapter(Context context, ArrayList<ProvincesBean> proList) {
        this.context = context;
        this.proList = proList;
    }

    public void setProvinceList(ArrayList<ProvincesBean> proList) {
        this.proList = proList;
    }

    public ArrayList<ProvincesBean> getProvinceList() {
        return proList;
    }

    @Override
    public int getCount() {
        return proList.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * Index of the highlighted row; it starts at 0, so the first province is highlighted until
     * setPosion is called.
     */
    private int mPosion = 0;

    public void setPosion(int posion) {
        mPosion = posion;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View rowView = LayoutInflater.from(context).inflate(R.layout.adapter_city, parent, false);

        TextView textView = (TextView) rowView.findViewById(R.id.textView2);
        // A failure reading the name is only printed, and the row is still returned, without text.
        try {
            textView.setText(proList.get(position).getProvince_short_name());
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (position == mPosion) {
            rowView.setBackgroundColor(Color.WHITE);
            LogInfo.e("mPosion:  白白" + position);
        } else {
            rowView.setBackgroundResource(R.color.bg_gary_DBDADA);
            LogInfo.e("mPosion: 回事" + position);
        }
        return rowView;
    }

}
