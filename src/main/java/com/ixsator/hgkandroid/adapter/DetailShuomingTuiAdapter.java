/*
 * Lists an activity's refund steps, each row showing the step time and the step amount after a
 * yuan sign. It uses the same adapter_detail_shuoming layout and view ids as the fee list, so the
 * two lists look alike. Rows are recycled through a ViewHolder kept in each row's tag and rebound
 * for every position.
 */
package com.ixsator.hgkandroid.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixsator.hgkandroid.R;
import com.ixsator.hgkandroid.model.ActivityDetailRefundConfigBean;

import java.util.ArrayList;

//添加适配器 报名说明
public class DetailShuomingTuiAdapter extends BaseAdapter {
    private LayoutInflater layoutInflater;
    private Context context;
    private ArrayList<ActivityDetailRefundConfigBean> refund_config_list;

    public DetailShuomingTuiAdapter(Context context,ArrayList<ActivityDetailRefundConfigBean> refund_config_list) {
        this.context = context;
        layoutInflater = LayoutInflater.from(context);

        this.refund_config_list=refund_config_list;
    }

    @Override
    public int getCount() {
        // The list from the constructor must not be null, because its size is read without a
        // check.
        return refund_config_list.size();
    }

    @Override
    public ActivityDetailRefundConfigBean getItem(int position) {
        return refund_config_list.get(position);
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
        // Binding on every call keeps recycled rows from showing an earlier step.
        initializeViews(getItem(position), (ViewHolder) convertView.getTag());

        return convertView;
    }

    private void initializeViews(ActivityDetailRefundConfigBean object, ViewHolder holder) {
        // The step time is shown exactly as the bean returns it.
        holder.detailTxt1.setText(object.getStep_time());
        // The step amount is joined after "￥" unformatted, so 20 shows "￥20".
        holder.detailTxt2.setText("￥"+object.getStep_amount());
    }

    protected class ViewHolder {
        private TextView detailTxt1;
        private TextView detailTxt2;

        public ViewHolder(View view) {
            detailTxt1 = (TextView) view.findViewById(R.id.detail_txt_1);
            detailTxt2 = (TextView) view.findViewById(R.id.detail_txt_2);



        }

    }
}
