/*
 * Lists the control points of one ranking detail, taken from RankDetailBean.getCps in the
 * constructor, with each row showing a one-based index, the control code, the use time and the
 * punch time. getView recycles rows through a tagged ViewHolder and initializeViews fills them,
 * formatting a nonzero punch time with jisuanTimeStr.
 */
package com.ixsator.hgkandroid.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixsator.hgkandroid.R;
import com.ixsator.hgkandroid.model.RankDetailBean;
import com.ixsator.hgkandroid.widget.SelectorInterestViewNo;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class QiandaoDetailItemAdapter extends BaseAdapter {
    private List<RankDetailBean.CpsEntity> listCps;

    private Context context;
    private LayoutInflater layoutInflater;


    public QiandaoDetailItemAdapter(Context context, RankDetailBean bean) {
        this.context = context;
        this.layoutInflater = LayoutInflater.from(context);
        // The list is read once here; getCount and getItem both use this reference.
        this.listCps = bean.getCps();
    }

    @Override
    public int getCount() {
        return listCps.size();
    }

    @Override
    public RankDetailBean.CpsEntity getItem(int position) {
        return listCps.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        if (convertView == null) {
            view = layoutInflater.inflate(R.layout.adapter_qiandao_detail_item, null);
            ViewHolder holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            view = convertView;
        }
        initializeViews(getItem(position), (ViewHolder) view.getTag(), position);
        return view;
    }

    private void initializeViews(RankDetailBean.CpsEntity bean, ViewHolder holder, int position) {
        // The marker shows position plus one, so the first row reads 1 whatever its control code.
        holder.tetx.setColorStr("" + (position + 1));
        holder.txtXuhao.setText("签到点" + bean.getControl_code());
        holder.txtTime.setText("签到计时:" + bean.getUse_time_str());
        // A punched_time of 0 shows the not-punched text; any other value is treated as seconds
        // since the epoch.
        if (bean.getPunched_time() == 0) {
            holder.txtQiaodaoTime.setText("未签到");
        } else {
            holder.txtQiaodaoTime.setText("签到时间:" + jisuanTimeStr(bean.getPunched_time()));
        }
    }

    /**
     * Multiplies seconds by 1000 for Date's millisecond constructor and formats the result in the
     * device's default time zone; for example 60 becomes one minute after the epoch in local time.
     * A new SimpleDateFormat is made on each call.
     */
    private String jisuanTimeStr(long countJishi) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = new Date(countJishi * 1000);
        return sdf.format(date);
    }

    private String jisuanTime(int countJishi) {
        DecimalFormat df1 = new DecimalFormat("00");
        int f = countJishi / 60;
        int s = f / 60;
        int m = countJishi % 60;
        return df1.format(s) + ":" + df1.format(f) + ":" + df1.format(m);
    }

    /**
     * Holds the row's four views, found once when the row is inflated.
     */
    protected class ViewHolder {
        private SelectorInterestViewNo tetx;
        private TextView txtXuhao;
        private TextView txtTime;
        private TextView txtQiaodaoTime;

        public ViewHolder(View view) {
            tetx = (SelectorInterestViewNo) view.findViewById(R.id.tetx);
            txtXuhao = (TextView) view.findViewById(R.id.txt_xuhao);
            txtTime = (TextView) view.findViewById(R.id.txt_time);
            txtQiaodaoTime = (TextView) view.findViewById(R.id.txt_qiaodao_time);
        }
    }
}
