/*
 * Lists an activity's fee items, each row showing the fee name and its amount after a yuan sign.
 * Rows are recycled through a ViewHolder kept in each row's tag, and initializeViews rebinds the
 * holder for every position.
 */
package com.ixsator.hgkandroid.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixsator.hgkandroid.R;
import com.ixsator.hgkandroid.model.ActivityDetailFeeBean;

import java.util.ArrayList;

//添加适配器 费用明细
public class DetailShuomingMingxiAdapter extends BaseAdapter {
    private LayoutInflater layoutInflater;
    private Context context;
    private ArrayList<ActivityDetailFeeBean> feeList;

    public DetailShuomingMingxiAdapter(Context context, ArrayList<ActivityDetailFeeBean> feeList) {
        this.context = context;
        layoutInflater = LayoutInflater.from(context);

        this.feeList=feeList;
    }

    @Override
    public int getCount() {
        // The fee list from the constructor must not be null, because its size is read without a
        // check. An empty list shows no rows.
        return feeList.size();
    }

    @Override
    public ActivityDetailFeeBean getItem(int position) {
        return feeList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        //如果convertView为空
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.adapter_detail_shuoming, null);
            convertView.setTag(new ViewHolder(convertView));
        }
        // Rebinding both fresh and recycled rows means no row keeps an earlier fee's text.
        initializeViews(getItem(position), (ViewHolder) convertView.getTag());

        return convertView;
    }

    private void initializeViews(ActivityDetailFeeBean object, ViewHolder holder) {
        holder.detailTxt1.setText(object.getFee_name());
        // The amount is joined as-is after "￥", so an amount of 50 shows "￥50"; no formatting is
        // applied here.
        holder.detailTxt2.setText("￥"+object.getAmount());
    }

    /**
     * Caches the name and amount views of a row, found once by id.
     */
    protected class ViewHolder {
        private TextView detailTxt1;
        private TextView detailTxt2;

        public ViewHolder(View view) {
            detailTxt1 = (TextView) view.findViewById(R.id.detail_txt_1);
            detailTxt2 = (TextView) view.findViewById(R.id.detail_txt_2);


        }

    }
}
