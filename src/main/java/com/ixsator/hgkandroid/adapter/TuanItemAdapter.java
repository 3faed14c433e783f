/*
 * Lists groups (GroupBaseBean) with cover, name, leader, member and activity counts, area and a
 * followed mark, and opens TuanDetailActivity for a tapped group. The isUserPage flag is fixed at
 * construction and only decides whether the mark can show. Rows are recycled through a ViewHolder
 * in the view tag. initializeViews sets every field and the tap target on each bind. setDataList
 * swaps the backing list.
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

import com.ixsator.hgkandroid.R;
import com.ixsator.hgkandroid.model.GroupBaseBean;
import com.ixsator.hgkandroid.util.ImageLoader;
import com.ixsator.hgkandroid.viewlayer.TuanDetailActivity;

import java.util.List;

/**
 * 团列表，点击条目进入团详情
 */
public class TuanItemAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater layoutInflater;
    private List<GroupBaseBean> dataList;
    /**
     * True on a user's own pages (his follows, his groups): the "已关注" mark is left out there.
     */
    private boolean isUserPage;

    public TuanItemAdapter(Context context, List<GroupBaseBean> objects) {
        // The two-argument form is for ordinary lists, where followed groups can get the mark.
        this(context, objects, false);
    }

    public TuanItemAdapter(Context context, List<GroupBaseBean> objects, boolean isUserPage) {
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
        this.dataList = objects;
        this.isUserPage = isUserPage;
    }

    /**
     * Does not refresh the view; callers follow it with notifyDataSetChanged.
     */
    public void setDataList(List<GroupBaseBean> dataList) {
        this.dataList = dataList;
    }

    @Override
    public int getCount() {
        // A null list is shown as empty.
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public GroupBaseBean getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.adapter_tuan_item, null);
            convertView.setTag(new ViewHolder(convertView));
        }
        // Every call rebinds, so a recycled row never keeps another group's values.
        initializeViews(getItem(position), (ViewHolder) convertView.getTag());
        return convertView;
    }

    //给控件赋值
    private void initializeViews(final GroupBaseBean object, ViewHolder holder) {
        // cover_img_url is typed Object; only a String is taken as a URL.
        String cover = object.getCover_img_url() instanceof String ? (String) object.getCover_img_url() : null;
        // ImageLoader gets the String URL, or null when cover_img_url is not a String.
        ImageLoader.load(context, cover, holder.groupImg);
        holder.groupName.setText(object.getHigroup_name());
        // A null leader name leaves just the "团长：" prefix; plain concatenation would print "null"
        // instead.
        holder.leaderName.setText("团长：" + (object.getMaster_name() == null ? "" : object.getMaster_name()));
        // The counts are joined as numbers: member_num 12 and activity_num 3 give "成员 12  活动 3",
        // with two spaces before 活动.
        holder.memberNum.setText("成员 " + object.getMember_num() + "  活动 " + object.getActivity_num());
        // A null area becomes empty text, so a recycled row does not keep the previous group's
        // area.
        holder.areaName.setText(object.getArea() == null ? "" : object.getArea());
        // The mark shows only when both conditions hold: this is not a user page, and followed
        // equals 1. For example, followed 1 with isUserPage true gives GONE. GONE, unlike
        // INVISIBLE, also frees the mark's space in the row.
        holder.followed.setVisibility(!isUserPage && object.getFollowed() == 1 ? View.VISIBLE : View.GONE);
        //跳转到团详情
        holder.convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The intent starts from the tapped view's context, so it works from any host
                // activity.
                Intent i = new Intent(v.getContext(), TuanDetailActivity.class);
                // The id goes as a String, so 57 becomes "57", under the "groupId" key.
                i.putExtra("groupId", object.getHigroup_id() + "");
                v.getContext().startActivity(i);
            }
        });
    }

    protected class ViewHolder {
        private View convertView;
        private ImageView groupImg;
        private TextView groupName;
        private TextView leaderName;
        private TextView memberNum;
        private TextView areaName;
        private TextView followed;

        public ViewHolder(View view) {
            // The root is kept so the tap listener covers the whole row.
            convertView = view;
            groupImg = (ImageView) view.findViewById(R.id.tuan_img);
            groupName = (TextView) view.findViewById(R.id.group_name);
            leaderName = (TextView) view.findViewById(R.id.leader_name);
            memberNum = (TextView) view.findViewById(R.id.member_num);
            areaName = (TextView) view.findViewById(R.id.area_name);
            followed = (TextView) view.findViewById(R.id.tuan_followed);
        }
    }
}
