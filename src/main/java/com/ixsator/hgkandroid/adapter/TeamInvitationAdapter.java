/*
 * Lists members on an invitation screen, showing each one's avatar, nickname, signature and a
 * status label. getView recycles rows through a ViewHolder kept in the view tag, and
 * initializeViews fills them from the MemberBean at that position. The constructor casts the
 * context to MineTeamInvitationActivity, so it must be given that activity or it throws
 * ClassCastException.
 */
package com.ixsator.hgkandroid.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ixsator.hgkandroid.R;
import com.ixsator.hgkandroid.model.MemberBean;
import com.ixsator.hgkandroid.viewlayer.MineTeamInvitationActivity;
import com.ixsator.hgkandroid.widget.CustomImageView;

import java.util.List;

public class TeamInvitationAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater layoutInflater;
    private List<MemberBean> listData;

    private MineTeamInvitationActivity activity;

    public TeamInvitationAdapter(Context context, List<MemberBean> listData) {
        this.context = context;
        this.listData = listData;
        this.layoutInflater = LayoutInflater.from(context);
        this.activity = (MineTeamInvitationActivity) context;
    }

    @Override
    public int getCount() {
        // listData must be non-null here, because the count is read directly from it.
        return listData.size();
    }

    @Override
    public MemberBean getItem(int position){
        return listData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent){
        if(convertView==null){
            convertView = layoutInflater.inflate(R.layout.adapter_team_invitation_item,null);
            convertView.setTag(new ViewHolder(convertView));
        }
        initializeViews(getItem(position), (ViewHolder)convertView.getTag());
        return convertView;
    }

    private void initializeViews(MemberBean bean, ViewHolder holder) {
        Glide.with(context).load(bean.getAvatar_url())
                .placeholder(R.mipmap.default_80x802x)
                .error(R.mipmap.default_80x802x)
                .into(holder.civAvatar);
        holder.tvUserName.setText(bean.getNickname());
        // A null or empty signature shows a fixed placeholder text instead.
        if(bean.getSignature()!=null && !"".equals(bean.getSignature())) {
            holder.tvSignature.setText(bean.getSignature());
        } else {
            holder.tvSignature.setText("什么也没说~");
        }

        // The checks run in order, so joined takes precedence over in_other_team: a bean with
        // joined 1 and in_other_team 1 reads as a member ("队员"). Only when neither flag is 1 does
        // the row offer "邀请" (invite).
        if (bean.getJoined() == 1) { //队员
            holder.tvInvitation.setText("队员");
        } else if (bean.getIn_other_team() == 1) {
            holder.tvInvitation.setText("已组队");
        } else {
            holder.tvInvitation.setText("邀请");
        }
    }

    /**
     * Holds the subviews found once at inflation, so rebinding a recycled row skips the lookups.
     */
    protected class ViewHolder {
        private View convertView;

        private CustomImageView civAvatar;
        private TextView tvUserName;
        private TextView tvSignature;
        private TextView tvInvitation;

        public ViewHolder(View view){
            this.convertView = view;

            civAvatar = (CustomImageView)view.findViewById(R.id.civAvatar);
            tvUserName = (TextView)view.findViewById(R.id.tvUserName);
            tvSignature = (TextView)view.findViewById(R.id.tvSignature);
            tvInvitation = (TextView) view.findViewById(R.id.tvInvitation);
        }
    }
}
