/*
 * Lists the check-in control points of a match and decides, per row, whether a point shows its
 * punched time, an inactive state or an active punch button. The constructor turns member
 * locations into LatLng values and setLatLng supplies the device position; initializeViews
 * combines these with each point's range and the match status, using isRect to require that the
 * device and every member are within range. A tap on an active button calls punch, which posts the
 * point id and current coordinates through the hosting activity and, on success, calls the
 * AginData callback so the host can reload.
 */
package com.ixsator.hgkandroid.adapter;

import com.ixsator.hgkandroid.common.API;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.ixsator.hgkandroid.R;
import com.ixsator.hgkandroid.base.BaseActivity;
import com.ixsator.hgkandroid.model.MemberLocBean;
import com.ixsator.hgkandroid.model.QiandaoBean;
import com.ixsator.hgkandroid.model.QiandaoCpsBean;
import com.ixsator.hgkandroid.net.ResponseCallBack;
import com.ixsator.hgkandroid.viewlayer.QiandaoDetailViewActivity;
import com.ixsator.hgkandroid.widget.TextViewBg;

import java.util.ArrayList;
import java.util.HashMap;

public class QianDaoItemAdapter extends BaseAdapter {
    private ArrayList<QiandaoCpsBean> cps;
    private Context context;
    private LayoutInflater layoutInflater;
    private String mMatchStatus;
    /**
     * Member positions, filled once in the constructor; later changes to the passed member list do
     * not reach this copy.
     */
    private ArrayList<LatLng> memberLatLng = new ArrayList<>();
    /**
     * Device position; null until setLatLng is called, and while null no unpunched point can
     * become punchable.
     */
    private LatLng mLatLng;

    private AginData mAginData;

    public QianDaoItemAdapter(Context context, ArrayList<QiandaoCpsBean> cps, String matchStatus, ArrayList<MemberLocBean> member_locations) {
        this.context = context;
        this.layoutInflater = LayoutInflater.from(context);
        this.cps = cps;
        mMatchStatus = matchStatus;
        // Double.valueOf throws for a null or non-numeric coordinate string, so one bad member
        // location makes construction fail.
        for (int i = 0; i < member_locations.size(); i++) {
            memberLatLng.add(new LatLng(Double.valueOf(member_locations.get(i).getLoc_lat()), Double.valueOf(member_locations.get(i).getLoc_lng())));
        }
    }

    /**
     * Rows read mLatLng only while being bound, so a new position shows once the list redraws its
     * rows.
     */
    public void setLatLng(LatLng latLng) {
        mLatLng = latLng;
    }

    @Override
    public int getCount() {
        return cps.size();
    }

    @Override
    public QiandaoCpsBean getItem(int position) {
        return cps.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        if (convertView == null) {
            view = layoutInflater.inflate(R.layout.adapter_qiandao_iten, null);
            ViewHolder holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            view = convertView;
        }
        initializeViews(getItem(position), (ViewHolder) view.getTag());
        return view;
    }

    private void initializeViews(final QiandaoCpsBean object, ViewHolder holder) {
        holder.qiandao_num_name.setText(object.getControl_code());
        // Only a punchable row sets a listener again, so a recycled row drops the old one first.
        holder.qiandaoStatue.setOnClickListener(null);

        if ("1".equals(object.getMust_punch())) {   //`must_punch`是否必点（1：是；0：否）
            holder.qiandaoNum.setBackgroundResource(R.drawable.dialog_qiao_bg);
            holder.qiandaoNum.setTextColor(Color.WHITE);
        } else {
            // An empty BitmapDrawable clears the must-punch background that a recycled row may
            // still carry.
            holder.qiandaoNum.setBackgroundDrawable(new BitmapDrawable());
            holder.qiandaoNum.setTextColor(Color.parseColor("#787878"));
        }

        // Branches are checked in order: an already punched point shows its use time whatever the
        // position; without a device position every unpunched point is inactive.
        if ("1".equals(object.getPunched())) {
            holder.mViewGroup.setBackgroundColor(Color.WHITE);
            holder.qiandaoStatue.setText(object.getUse_time_str());
            holder.qiandaoStatue.setNoBackgroud(false);
            holder.qiandaoStatue.setTextColor(Color.parseColor("#353535"));
            holder.qiandao_num_name.setTextColor(Color.parseColor("#787878"));
        } else if (mLatLng == null) {
            holder.qiandaoStatue.setText("未激活");
            holder.qiandaoStatue.setNoBackgroud(false);
            holder.qiandaoStatue.setColor(Color.parseColor("#787878"));
            holder.qiandao_num_name.setTextColor(Color.parseColor("#787878"));
            holder.mViewGroup.setBackgroundColor(Color.rgb(243, 246, 254));
        } else {
            // The point's own coordinates are parsed on each bind; a distance above loc_range
            // makes it inactive. For example, with loc_range 50 a device 60 away shows inactive,
            // while 40 away goes on to the match status check.
            LatLng ding = new LatLng(Double.valueOf(object.getLoc_lat()), Double.valueOf(object.getLoc_lng()));
            double mJuli = DistanceUtil.getDistance(ding, mLatLng);
            if (mJuli > object.getLoc_range()) {
                holder.qiandaoStatue.setText("未激活");
                holder.qiandaoStatue.setNoBackgroud(false);
                holder.qiandao_num_name.setTextColor(Color.parseColor("#787878"));
                holder.qiandaoStatue.setColor(Color.parseColor("#787878"));
                holder.mViewGroup.setBackgroundColor(Color.rgb(243, 246, 254));
            } else {
                // Status "0", "2" or "3" keeps the point inactive even in range; only "1" can make
                // it punchable.
                if ("0".equals(mMatchStatus) || "2".equals(mMatchStatus) || "3".equals(mMatchStatus)) {
                    holder.qiandaoStatue.setText("未激活");
                    holder.qiandaoStatue.setNoBackgroud(false);
                    holder.qiandao_num_name.setTextColor(Color.parseColor("#787878"));
                    holder.qiandaoStatue.setColor(Color.parseColor("#787878"));
                    holder.mViewGroup.setBackgroundColor(Color.rgb(243, 246, 254));
                } else if ("1".equals(mMatchStatus)) {
                    // isRect checks the device distance again and also requires every member to be
                    // within loc_range, so one distant member keeps the point inactive.
                    if (isRect(ding, object.getLoc_range())) {
                        holder.mViewGroup.setBackgroundColor(Color.WHITE);
                        holder.qiandaoStatue.setText("签到");
                        holder.qiandaoStatue.setColor(context.getResources().getColor(R.color.selectoer_bg));
                        holder.qiandaoStatue.setNoBackgroud(true);
                        // The bean is stored as the view's tag and the listener reads it back, so
                        // a click uses the point bound to the row at that moment.
                        holder.qiandaoStatue.setTag(object);
                        holder.qiandaoStatue.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                QiandaoCpsBean bean = (QiandaoCpsBean) v.getTag();
                                QianDaoItemAdapter.this.punch(bean.getCp_id());
                            }
                        });
                    } else {
                        holder.qiandaoStatue.setText("未激活");
                        holder.qiandaoStatue.setNoBackgroud(false);
                        holder.qiandao_num_name.setTextColor(Color.parseColor("#787878"));
                        holder.qiandaoStatue.setColor(Color.parseColor("#787878"));
                        holder.mViewGroup.setBackgroundColor(Color.rgb(243, 246, 254));
                    }
                }
            }
        }

    }

    // True only if the current position and every member position are within range of the point
    private boolean isRect(LatLng DesLocLatLng, int mRange) {
        // Returns false as soon as any member is out of range; with no members only the device
        // distance decides. A distance exactly equal to mRange counts as in range.
        boolean inRange = false;
        if (mLatLng != null) {
            for (int i = 0; i < memberLatLng.size(); i++) {
                double memberDistance = DistanceUtil.getDistance(DesLocLatLng, memberLatLng.get(i));
                if (memberDistance > mRange) {
                    return inRange;
                }
            }
            double mJuli = DistanceUtil.getDistance(DesLocLatLng, mLatLng);
            if (!(mJuli > mRange)) {
                inRange = true;
            }
        }
        return inRange;
    }

    /**
     * Does nothing without a device position. The context must be a QiandaoDetailViewActivity to
     * supply activity_id, and the coordinates are sent as their string form.
     */
    private void punch(String cp_id) {
        if (mLatLng != null) {
            HashMap<String, String> params = new HashMap<>();
            params.put("activity_id", ((QiandaoDetailViewActivity) context).getActivityID());
            params.put("cp_id", cp_id);
            params.put("lng", "" + mLatLng.longitude);
            params.put("lat", "" + mLatLng.latitude);
            ((BaseActivity) context).postData(API.ORIENTEERING_PUNCH, params, false, new ResponseCallBack<QiandaoBean>(context) {

                @Override
                public void onSuccessResponse(QiandaoBean bean, String msg) {
                    // The callback is optional; when set, the host is told after a successful
                    // punch so it can reload the points.
                    if (mAginData != null) {
                        mAginData.getDataQianTime();
                    }
                }

                @Override
                public void onFailResponse(String msg) {
                    ((BaseActivity) QianDaoItemAdapter.this.context).showToast(msg);
                }
            }, null, null, true);
        }
    }

    public AginData getAginData() {
        return mAginData;
    }

    public void setAginData(AginData aginData) {
        mAginData = aginData;
    }

    /**
     * Callback the host registers through setAginData; its only method runs after a successful
     * punch.
     */
    public interface AginData {
        void getDataQianTime();
    }

    /**
     * Caches the row's views; mViewGroup is the row root, whose background marks the point's
     * state.
     */
    protected class ViewHolder {
        private LinearLayout qiandaoBg;
        private TextView qiandaoNum;
        private TextView qiandao_num_name;
        private TextViewBg qiandaoStatue;
        private View mViewGroup;

        public ViewHolder(View view) {
            mViewGroup = view;
            qiandaoBg = (LinearLayout) view.findViewById(R.id.qiandao_bg);
            qiandaoNum = (TextView) view.findViewById(R.id.qiandao_num);
            qiandao_num_name = (TextView) view.findViewById(R.id.qiandao_num_name);
            qiandaoStatue = (TextViewBg) view.findViewById(R.id.qiandao_statue);
        }
    }

}
