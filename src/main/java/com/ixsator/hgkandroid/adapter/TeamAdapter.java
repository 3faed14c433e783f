/*
 * Lists team members and lets the viewing user kick a member or leave the team. getView recycles
 * rows through a ViewHolder, and initializeViews picks the badge and action button from the
 * captain flags; tapping the button opens a confirmation dialog whose positive button calls
 * kickTeam or leaveTeam. Those post through the host MineTeamActivity and, on success, ask it to
 * reload the team. setIsCaptain, setTeam_id and setTeam_name should run before rows are bound or
 * tapped, since the role logic, request URLs and dialog text read those fields.
 */
package com.ixsator.hgkandroid.adapter;

import com.ixsator.hgkandroid.common.API;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ixsator.hgkandroid.R;
import com.ixsator.hgkandroid.model.MemberBean;
import com.ixsator.hgkandroid.model.TeamBean;
import com.ixsator.hgkandroid.net.ResponseCallBack;
import com.ixsator.hgkandroid.viewlayer.MineTeamActivity;
import com.ixsator.hgkandroid.widget.CustomImageView;

import java.util.HashMap;
import java.util.List;

public class TeamAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater layoutInflater;
    private List<MemberBean> listData;

    private MineTeamActivity activity;
    /**
     * Filled by the setters: team_id goes into both request URLs, team_name into the leave dialog
     * and toast, and isCaptain stays 0 until setIsCaptain runs.
     */
    private int team_id;
    private String team_name;
    private int isCaptain;

    public TeamAdapter(Context context, List<MemberBean> listData) {
        this.context = context;
        this.listData = listData;
        this.layoutInflater = LayoutInflater.from(context);
        // The cast requires the context to be a MineTeamActivity; any other context throws
        // ClassCastException here.
        this.activity = (MineTeamActivity)context;
    }

    @Override
    public int getCount() {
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
        // Inflates only when no recycled view is offered; the holder stored in the tag spares
        // repeated findViewById calls on later binds.
        if(convertView==null){
            convertView = layoutInflater.inflate(R.layout.adapter_team_item,null);
            convertView.setTag(new ViewHolder(convertView));
        }
        initializeViews(getItem(position), (ViewHolder)convertView.getTag());
        return convertView;
    }

    private void initializeViews(final MemberBean bean, final ViewHolder holder) {
        // Glide shows the default image while loading and when the URL fails.
        Glide.with(context).load(bean.getAvatar_url())
                .placeholder(R.mipmap.default_80x802x)
                .error(R.mipmap.default_80x802x)
                .into(holder.civAvatar);
        holder.tvUserName.setText(bean.getNickname());
        // Null and empty signatures both fall back to a fixed placeholder text.
        if(bean.getSignature()!=null && !"".equals(bean.getSignature())) {
            holder.tvSignature.setText(bean.getSignature());
        } else {
            holder.tvSignature.setText("什么也没说~");
        }

        // A captain viewer sees the captain badge on the captain row and the kick button ("踢出") on
        // every other row. A non-captain viewer sees the captain badge, the leave button ("退出") on
        // their own row, and a member badge elsewhere. Example: isCaptain 0, is_captain 0,
        // is_current 1 gives the leave button. Every branch sets both views' visibility, so
        // recycled rows don't keep old state.
        if (isCaptain == 1) { //如果当前用户是队长
            if (bean.getIs_captain() == 1) { //如果当前遍历的成员是队长
                holder.tvCaptain.setText("队长");
                holder.tvCaptain.setVisibility(View.VISIBLE);
                holder.tvExitTeam.setVisibility(View.GONE);
            } else {
                holder.tvCaptain.setVisibility(View.GONE);
                holder.tvExitTeam.setText("踢出");
                holder.tvExitTeam.setVisibility(View.VISIBLE);
            }
        } else { //如果当前用户不是队长
            if (bean.getIs_captain() == 1) { //如果当前遍历的成员是队长
                holder.tvCaptain.setText("队长");
                holder.tvCaptain.setVisibility(View.VISIBLE);
                holder.tvExitTeam.setVisibility(View.GONE);
            } else if (bean.getIs_current() == 1) { //如果当前遍历的成员是自己
                holder.tvCaptain.setVisibility(View.GONE);
                holder.tvExitTeam.setText("退出");
                holder.tvExitTeam.setVisibility(View.VISIBLE);
            } else {
                holder.tvCaptain.setText("队员");
                holder.tvCaptain.setVisibility(View.VISIBLE);
                holder.tvExitTeam.setVisibility(View.GONE);
            }
        }

        // The listener is replaced on every bind, so it captures this row's bean rather than one
        // left over from an earlier use of the recycled view.
        holder.tvExitTeam.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The action is chosen from the label set above, so changing either label text
                // means changing this comparison too; any label other than the kick text leads to
                // the leave dialog.
                if ("踢出".equals(holder.tvExitTeam.getText())) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setTitle("踢出队友");
                    builder.setMessage("您确定要将'" + bean.getNickname() + "'踢出队伍吗？");
                    //设置反面按钮
                    builder.setNegativeButton("取消", null);
                    //设置正面按钮
                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Runs only after the user confirms; the null negative listener just
                            // dismisses the dialog without a request.
                            kickTeam(true, bean.getUser_id(), bean.getNickname());
                        }
                    });
                    //显示出该对话框
                    builder.create().show();
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setTitle("退出队伍");
                    builder.setMessage("您确定要离开'" + team_name + "'队伍吗？");
                    //设置反面按钮
                    builder.setNegativeButton("取消", null);
                    //设置正面按钮
                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            leaveTeam(true);
                        }
                    });
                    //显示出该对话框
                    builder.create().show();
                }
            }
        });
    }

    public void setIsCaptain(int isCaptain) {
        this.isCaptain = isCaptain;
    }

    public void setTeam_id(int team_id) {
        this.team_id = team_id;
    }

    public void setTeam_name(String team_name) {
        this.team_name = team_name;
    }

    /**
     * 【踢人】
     */
    private void kickTeam(boolean isShow, final String user_id, final String user_name) {
        HashMap<String, String> params = new HashMap<>();
        // KICK_TEAMS is formatted with team_id first and then the member's user_id, and the params
        // map is sent empty. On success the toast names the kicked member and getTeamData(true)
        // reloads the list; on failure the server message is shown.
        activity.postData(String.format(API.KICK_TEAMS, team_id, user_id), params, false, new ResponseCallBack<TeamBean>(context) {

            @Override
            public void onSuccessResponse(TeamBean bean, String msg) {
                activity.showToast("您已经将'" + user_name + "'踢出队伍.");
                activity.getTeamData(true);
            }

            @Override
            public void onFailResponse(String msg) {
                activity.showToast(msg);
            }

        }, null, null, isShow);
    }

    /**
     * 【退出团队】
     */
    private void leaveTeam(boolean isShow) {
        HashMap<String, String> params = new HashMap<>();
        // Same flow as kickTeam, with LEAVE_TEAMS formatted by team_id alone; success reloads the
        // team through the activity.
        activity.postData(String.format(API.LEAVE_TEAMS, team_id), params, false, new ResponseCallBack<TeamBean>(context) {

            @Override
            public void onSuccessResponse(TeamBean bean, String msg) {
                activity.showToast("您已从'" + team_name + "'队伍退出.");
                activity.getTeamData(true);
            }

            @Override
            public void onFailResponse(String msg) {
                activity.showToast(msg);
            }

        }, null, null, isShow);
    }

    /**
     * Caches a row's subviews once per inflated view; initializeViews reads these fields on every
     * bind.
     */
    protected class ViewHolder {
        private View convertView;

        private CustomImageView civAvatar;
        private TextView tvUserName;
        private TextView tvSignature;
        private TextView tvCaptain;
        private TextView tvExitTeam;

        public ViewHolder(View view){
            this.convertView = view;

            civAvatar = (CustomImageView)view.findViewById(R.id.civAvatar);
            tvUserName = (TextView)view.findViewById(R.id.tvUserName);
            tvSignature = (TextView)view.findViewById(R.id.tvSignature);
            tvExitTeam = (TextView)view.findViewById(R.id.tvExitTeam);
            tvCaptain = (TextView)view.findViewById(R.id.tvCaptain);

        }

    }

}
