/*
 * Shows the user's points records, each row with the reward type, the event time and the points
 * followed by "分". setDataList can replace the list, and a null list shows no rows. Rows are
 * recycled through a ViewHolder kept in each row's tag and rebound on every getView call.
 */
package com.ixsator.hgkandroid.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixsator.hgkandroid.R;
import com.ixsator.hgkandroid.model.UserPointsBean;

import java.util.List;

/**
 * 我的积分界面 listview的适配器
 */
public class JifenAdapter extends BaseAdapter {
    private Context context;

    private LayoutInflater layoutInflater;

    private List<UserPointsBean.DataBean> dataList;


    public List<UserPointsBean.DataBean> getDataList() {
        return dataList;
    }

    /**
     * Only the reference is swapped; null is allowed because getCount checks for it.
     */
    public void setDataList(List<UserPointsBean.DataBean> dataList) {
        this.dataList = dataList;
    }

    public JifenAdapter(Context context, List<UserPointsBean.DataBean> objects) {
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
        this.dataList = objects;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so getItem is never called on it.
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public UserPointsBean.DataBean getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        //如果convertView为空，那么获取对应position 的item
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.adapter_jifen_item, null);
            convertView.setTag(new ViewHolder(convertView));
        }
        initializeViews(getItem(position), (ViewHolder) convertView.getTag());

        return convertView;
    }

    //给控件赋值
    private void initializeViews(UserPointsBean.DataBean object, ViewHolder holder) {
        // A point_type of 0 shows the recharge reward label; any other value shows the consumption
        // reward label. Both branches set text, so a recycled row never keeps its old label.
        if (object.getPoint_type() == 0) {
            //充值积分
            holder.txtType.setText("充值奖励");
        } else {
            holder.txtType.setText("消费奖励");
        }
        holder.txtTime.setText(object.getEvent_time());
        // The points value is followed by "分", so 10 shows "10分".
        holder.txtPoint.setText(object.getPoint() + "分");
    }

    //控件限制
    protected class ViewHolder {
        private View convertView;
        private TextView txtType;
        private TextView txtTime;
        private TextView txtPoint;

        /**
         * Looks up the row's three text views once, when the row is first inflated.
         */
        public ViewHolder(View view) {
            //初始化组件控件
            convertView = view;
            txtType = (TextView) view.findViewById(R.id.txt_type);
            txtTime = (TextView) view.findViewById(R.id.txt_event_time);
            txtPoint = (TextView) view.findViewById(R.id.txt_point);
        }

    }

}
