/*
 * Lists a team's matches as ActivityDataBean rows showing the cover image, title, start time,
 * address and status text. getCount and getItem read the stored list on every call, so changes to
 * it show after the next refresh. Rows are recycled through a ViewHolder kept in the view tag and
 * are fully rebound by initializeViews. The adapter sets no click handling.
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
import com.ixsator.hgkandroid.model.ActivityDataBean;
import com.ixsator.hgkandroid.util.ImageLoader;

import java.util.List;

/**
 * 队伍的比赛列表；条目点击由使用它的界面处理
 */
public class TeamMatchesAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater layoutInflater;
    /**
     * Held by reference: the screens change this list and then call notifyDataSetChanged.
     */
    private List<ActivityDataBean> dataList;

    public TeamMatchesAdapter(Context context, List<ActivityDataBean> objects) {
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
        this.dataList = objects;
    }

    @Override
    public int getCount() {
        // A null list is shown as empty.
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public ActivityDataBean getItem(int position) {
        // Only positions below getCount reach here; if the list shrinks without
        // notifyDataSetChanged, a stale position can go past its end.
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.adapter_team_match_item, null);
            convertView.setTag(new ViewHolder(convertView));
        }
        // Binding runs on every call, so a recycled row takes on the current match's values.
        initializeViews(getItem(position), (ViewHolder) convertView.getTag());
        return convertView;
    }

    //给控件赋值
    private void initializeViews(ActivityDataBean object, ViewHolder holder) {
        // The cover is requested on each bind because the ImageView may belong to a reused row.
        ImageLoader.load(context, object.getCover_img_url(), holder.activityImg);
        holder.activityName.setText(object.getTitle());
        // The start time and the status are shown as the server's strings, with no formatting
        // here.
        holder.startTime.setText(object.getStart_time());
        holder.activityAddress.setText(object.getActivity_address());
        holder.execStatus.setText(object.getExec_status_str());
    }

    protected class ViewHolder {
        private ImageView activityImg;
        private TextView activityName;
        private TextView startTime;
        private TextView activityAddress;
        private TextView execStatus;

        public ViewHolder(View view) {
            // Each lookup needs its id in adapter_team_match_item; a missing id leaves that field
            // null.
            activityImg = (ImageView) view.findViewById(R.id.activity_img);
            activityName = (TextView) view.findViewById(R.id.activity_name);
            startTime = (TextView) view.findViewById(R.id.startTime);
            activityAddress = (TextView) view.findViewById(R.id.activityAddress);
            execStatus = (TextView) view.findViewById(R.id.exec_status_str);
        }
    }
}
