/*
 * Feeds a list view with CityBean rows, each showing only the city's short name in one TextView.
 * The list is held as given, so the caller either changes that list or swaps it through
 * setCityList, and then calls notifyDataSetChanged.
 */
package com.ixsator.hgkandroid.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixsator.hgkandroid.R;
import com.ixsator.hgkandroid.model.CityBean;

import java.util.ArrayList;

/**
 * City list of the province picked on the left; the caller handles the row clicks.
 */
public class CityAdapter extends BaseAdapter {

    private LayoutInflater layoutInflater;
    private ArrayList<CityBean> cityList;

    public CityAdapter(Context context, ArrayList<CityBean> cityList) {
        layoutInflater = LayoutInflater.from(context);
        this.cityList = cityList;
    }

    /**
     * Replaces only the list reference; notifyDataSetChanged must follow.
     */
    public void setCityList(ArrayList<CityBean> cityList) {
        this.cityList = cityList;
    }

    public ArrayList<CityBean> getCityList() {
        return cityList;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the view asks for no rows and getItem is never reached
        // while the list is null.
        return cityList == null ? 0 : cityList.size();
    }

    @Override
    public CityBean getItem(int position) {
        return cityList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it changes whenever the list is reordered or replaced.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            // Inflating against parent with attachToRoot false applies the row layout's own params
            // but leaves adding the row to the list view.
            convertView = layoutInflater.inflate(R.layout.adapter_city_name, parent, false);
            viewHolder.cityName = (TextView) convertView.findViewById(R.id.cityName);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.cityName.setText(getItem(position).getCity_short_name());
        return convertView;
    }

    protected class ViewHolder {
        TextView cityName;
    }
}
