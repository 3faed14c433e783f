/*
 * Lists H-coin ledger entries from UserHPointsBean.DataBean, one row per entry with its cashflow
 * type text, event time and amount. Rows are recycled through a ViewHolder kept in each row's tag.
 * initializeViews writes all three fields on every bind, so a reused row never keeps old text.
 * setDataList swaps the list that the count and the items are read from.
 */
package com.ixsator.hgkandroid.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixsator.hgkandroid.R;
import com.ixsator.hgkandroid.model.UserHPointsBean;
import com.ixsator.hgkandroid.util.Common;

import java.util.List;

/**
 * H币明细 listview的适配器
 */
public class HPointAdapter extends BaseAdapter {
    private LayoutInflater layoutInflater;
    private List<UserHPointsBean.DataBean> dataList;

    public HPointAdapter(Context context, List<UserHPointsBean.DataBean> objects) {
        layoutInflater = LayoutInflater.from(context);
        this.dataList = objects;
    }

    /**
     * Does not refresh the view; callers follow it with notifyDataSetChanged.
     */
    public void setDataList(List<UserHPointsBean.DataBean> dataList) {
        this.dataList = dataList;
    }

    @Override
    public int getCount() {
        // A null list shows nothing, so setDataList(null) followed by notifyDataSetChanged empties
        // the view.
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public UserHPointsBean.DataBean getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.adapter_hpoint_item, null);
            convertView.setTag(new ViewHolder(convertView));
        }
        // Binding runs for new and recycled rows alike; skipping it for recycled ones would leave
        // another entry's text in place.
        initializeViews(getItem(position), (ViewHolder) convertView.getTag());
        return convertView;
    }

    //给控件赋值
    private void initializeViews(UserHPointsBean.DataBean object, ViewHolder holder) {
        // The type and the time are shown as the server sends them; only the amount is
        // reformatted.
        holder.txtType.setText(object.getCashflow_type_str());
        holder.txtTime.setText(object.getEvent_time());
        // The amount comes in fen and shows in yuan.
        holder.txtMoney.setText(Common.handleMoney(object.getAmount() + ""));
    }

    protected class ViewHolder {
        private TextView txtType;
        private TextView txtTime;
        private TextView txtMoney;

        /**
         * The three TextViews are looked up once per inflated row; if an id is missing from
         * adapter_hpoint_item, findViewById returns null and that field stays null.
         */
        public ViewHolder(View view) {
            txtType = (TextView) view.findViewById(R.id.txt_type);
            txtTime = (TextView) view.findViewById(R.id.txt_event_time);
            txtMoney = (TextView) view.findViewById(R.id.txt_money);
        }
    }
}
