/*
 * Shows a team's members in a list, one row per member, with avatar, nickname, signature and a
 * captain or member label. Tapping a row opens that member's profile page. The constructor keeps a
 * reference to the member list rather than a copy, and getCount and getItem read it on every call.
 * A row view is inflated only when the list has none to recycle. Its child views are then cached
 * in a ViewHolder stored as the row's tag.
 */
package com.ixsator.hgkandroid.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ixsator.hgkandroid.R;
import com.ixsator.hgkandroid.model.BaomingTeamItemBean;
import com.ixsator.hgkandroid.viewlayer.MineZhuYeActivity;
import com.ixsator.hgkandroid.widget.CustomImageView;

import java.util.List;

/**
 * 基本信息界面的 ，队员信息界面
 */
public class BaoMingUerAdapter extends BaseAdapter {
    private LayoutInflater layoutInflater;
    private Context context;
    private List<BaomingTeamItemBean.MembersEntity> members;

    public BaoMingUerAdapter(Context context, List<BaomingTeamItemBean.MembersEntity> members) {
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
        this.members = members;
    }

    @Override
    public int getCount() {
        // A null member list counts as empty, so the list shows no rows instead of reading a
        // missing list.
        return members == null ? 0 : members.size();
    }

    @Override
    public BaomingTeamItemBean.MembersEntity getItem(int position) {
        // There is no null check here; for a null list, getCount returns 0, so the list view never
        // asks for a position.
        return members.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            // Passing null as the parent inflates the row without attaching it; the list view
            // attaches the returned view itself.
            convertView = layoutInflater.inflate(R.layout.adapter_trem_item, null);
            viewHolder.image = (CustomImageView) convertView.findViewById(R.id.img_avatar);
            viewHolder.userName = (TextView) convertView.findViewById(R.id.user_name);
            viewHolder.signature = (TextView) convertView.findViewById(R.id.signature);
            viewHolder.trem_zhiyu = (TextView) convertView.findViewById(R.id.trem_zhiyu);
            // Storing the holder as the tag lets a recycled convertView skip the findViewById
            // lookups above.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final BaomingTeamItemBean.MembersEntity userData = getItem(position);
        // Only an is_captain value of 1 gets the captain label; any other value, such as 0, gets
        // the member label. Both branches set text, so a recycled row never keeps the previous
        // member's label.
        if (userData.getIs_captain() == 1) {
            viewHolder.trem_zhiyu.setText("队长");
        } else {
            viewHolder.trem_zhiyu.setText("队员");
        }
        viewHolder.userName.setText(userData.getNickname());
        // A null or empty signature falls back to placeholder text. Setting text in both cases
        // overwrites what a recycled row showed before.
        if (userData.getSignature() != null && !"".equals(userData.getSignature())) {
            viewHolder.signature.setText(userData.getSignature());
        } else {
            viewHolder.signature.setText("什么也没说~");
        }

        // The member's user id is kept as the tag of the name view, boxed as an Integer.
        viewHolder.userName.setTag(Integer.valueOf(userData.getUser_id()));
        // Glide shows the default avatar while loading and if the load fails. A new load into a
        // recycled image view replaces the earlier request for that view.
        Glide.with(context).load(userData.getAvatar_url()).placeholder(R.mipmap.default_77x77).error(R.mipmap.default_77x77).into(viewHolder.image);

        /**
         * 队员条目点击事件
         */
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener captures the final userData, so a tap opens the profile of the
                // member bound in this call. A recycled row gets a new listener when it is bound
                // again.
                Intent i = new Intent(v.getContext(), MineZhuYeActivity.class);
                // Appending "" turns the id into a String, so the extra "user_id" is always passed
                // as text.
                i.putExtra("user_id", userData.getUser_id() + "");
                v.getContext().startActivity(i);
            }

        });

        return convertView;
    }

    private void initializeViews(String object, ViewHolder holder) {
    }

    /**
     * Holds one row's four child views; each inflated row keeps its own instance in its tag.
     */
    protected class ViewHolder {
        CustomImageView image;
        TextView userName;
        TextView signature;
        TextView trem_zhiyu;

    }

}
