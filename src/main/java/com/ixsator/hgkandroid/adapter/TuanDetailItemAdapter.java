/*
 * Lists the activities of a group detail as rows with a cover image, title, start time, address
 * and category, and opens ActivityDetailActivity when a row is tapped. getView inflates a row and
 * caches its subviews in a ViewHolder on first use, then reuses them afterwards. The list can be
 * replaced through setDataList, and getCount treats a null list as empty.
 */
package com.ixsator.hgkandroid.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ixsator.hgkandroid.R;
import com.ixsator.hgkandroid.model.GroupDetailBean;
import com.ixsator.hgkandroid.viewlayer.ActivityDetailActivity;

import java.util.List;

public class TuanDetailItemAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater layoutInflater;
    private List<GroupDetailBean.ActivityInfoBean.ItemsBean> dataList;
    public TuanDetailItemAdapter(Context context, List<GroupDetailBean.ActivityInfoBean.ItemsBean> data) {
        this.context = context;
        this.layoutInflater = LayoutInflater.from(context);
        this.dataList = data;
    }
    public List<GroupDetailBean.ActivityInfoBean.ItemsBean> getDataList() {
        return dataList;
    }

    public void setDataList(List<GroupDetailBean.ActivityInfoBean.ItemsBean> dataList) {
        this.dataList = dataList;
    }
    @Override
    public int getCount() {
        return dataList == null ? 0 : dataList.size();
    }
    @Override
    public GroupDetailBean.ActivityInfoBean.ItemsBean getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = layoutInflater.inflate(R.layout.adapter_tuan_detail_item, null);
            viewHolder.activityName = (TextView) convertView.findViewById(R.id.activity_name);
            viewHolder.imageView = (ImageView) convertView.findViewById(R.id.activity_img);
            viewHolder.leaderName = (TextView) convertView.findViewById(R.id.leader_name);
            viewHolder.areaName = (TextView) convertView.findViewById(R.id.area_name);
            viewHolder.category = (TextView) convertView.findViewById(R.id.category);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
// 给ListView中每一项设置数据
        final GroupDetailBean.ActivityInfoBean.ItemsBean item = getItem(position);
        // Prefixing "" converts each value to text whatever its type; note that the leader_name
        // view receives the start time.
        viewHolder.activityName.setText("" + item.getTitle());
        viewHolder.leaderName.setText("" + item.getStart_time());
        viewHolder.areaName.setText("" + item.getActivity_address());
        viewHolder.category.setText("" + item.getCategory_name());

        // The placeholder image shows while the cover loads and when loading fails.
        Glide.with(context).load(item.getCover_img_url())
                .placeholder(R.mipmap.default_90x702x)
                .error(R.mipmap.default_90x702x)
                .into(viewHolder.imageView);

        // The listener is set on every bind, so a recycled row opens the item it now shows; item
        // is final so the anonymous class can capture it.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(v.getContext(), ActivityDetailActivity.class);
                // The activity id is passed as a String extra under the key "id", not as a number.
                intent.putExtra("id", "" + item.getActivity_id());
                // Uses the tapped view's context, so the adapter needs no stored activity
                // reference to start the screen.
                v.getContext().startActivity(intent);

            }
        });
        return convertView;


    }
    private void initializeViews(Object object, ViewHolder holder) {}
    /**
     * Plain field holder that getView fills; the fields are package-private, so getView assigns
     * them directly.
     */
    protected class ViewHolder {
        ImageView imageView;
        TextView activityName, leaderName, areaName, category;
    }


}
