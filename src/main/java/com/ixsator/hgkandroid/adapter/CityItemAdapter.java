/*
 * Lists business areas for choosing a city, showing each area's name in a row. setDataList can
 * replace the list, and getCount and getItem always read the current one. Each inflated row gets a
 * ViewHolder tag, while getView itself looks up and sets the name view directly.
 */
package com.ixsator.hgkandroid.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixsator.hgkandroid.R;
import com.ixsator.hgkandroid.model.BusinessAreaBean;

import java.util.ArrayList;
import java.util.List;

//城市选择 listview的适配器
public class CityItemAdapter extends BaseAdapter {
    private LayoutInflater layoutInflater;
    private Context context;
    /**
     * The constructor overwrites this empty default, so the list passed in must not be null;
     * getCount reads its size without a check.
     */
    private List<BusinessAreaBean> dataList = new ArrayList<>();

    public List<BusinessAreaBean> getDataList() {
        return dataList;
    }

    /**
     * Only the reference is swapped; the list view redraws after the adapter is notified of the
     * change.
     */
    public void setDataList(List<BusinessAreaBean> dataList) {
        this.dataList = dataList;
    }

    public CityItemAdapter(Context context, List<BusinessAreaBean> objects) {
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
        dataList = objects;
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public BusinessAreaBean getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    @SuppressWarnings("unchecked")
    public View getView(int position, View convertView, ViewGroup parent) {
        //如果convertView为空，那么获取对应position 的item
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.adapter_city_item, null);
            convertView.setTag(new ViewHolder(convertView));
        }
        // The name view is looked up on every call instead of being read from the holder. This
        // gives the same result for new and recycled rows; only the area name is set per row.
        TextView city_nama = (TextView) convertView.findViewById(R.id.city_nama);
        city_nama.setText(getItem(position).getArea_name());
        return convertView;
    }

    private void initializeViews(Object object, ViewHolder holder) {
    }

    /**
     * Looks up three child views of a row once; getView sets only the name text.
     */
    protected class ViewHolder {
        private ImageView cityImg;
        private TextView cityNama;
        private TextView cityNamaPing;

        public ViewHolder(View view) {
            //初始化组件控件
            cityImg = (ImageView) view.findViewById(R.id.city_img);
            cityNama = (TextView) view.findViewById(R.id.city_nama);
            cityNamaPing = (TextView) view.findViewById(R.id.city_nama_ping);

        }

    }
}
