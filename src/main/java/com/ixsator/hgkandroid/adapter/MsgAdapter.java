/*
 * Binds a list of MsgDetailBean messages to rows that color the title and body by read state and,
 * for type 3 messages that carry invitation data, show refuse and accept buttons. getView recycles
 * rows through a tagged ViewHolder and calls initializeViews, whose button listeners open a
 * confirmation dialog and then call refuse or accept with the invitation id. Both post to a URL
 * built from that id through the hosting MineMsgActivity. A successful accept opens MainActivity
 * and finishes the message screen.
 */
package com.ixsator.hgkandroid.adapter;

import com.ixsator.hgkandroid.common.API;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ixsator.hgkandroid.R;
import com.ixsator.hgkandroid.model.MsgDetailBean;
import com.ixsator.hgkandroid.model.MsgInviteBean;
import com.ixsator.hgkandroid.model.TeamBean;
import com.ixsator.hgkandroid.net.ResponseCallBack;
import com.ixsator.hgkandroid.viewlayer.MainActivity;
import com.ixsator.hgkandroid.viewlayer.MineMsgActivity;

import java.util.HashMap;
import java.util.List;

public class MsgAdapter extends BaseAdapter {
    private List<MsgDetailBean> listData;
    private Context context;
    private LayoutInflater layoutInflater;

    private MineMsgActivity activity;

    public MsgAdapter(Context context, List<MsgDetailBean> listData) {
        this.context = context;
        this.listData = listData;
        this.layoutInflater = LayoutInflater.from(context);

        // The cast throws ClassCastException for any other Context, so the adapter must be built
        // with a MineMsgActivity; refuse and accept use this field for postData, showToast and
        // finish.
        activity = (MineMsgActivity) context;
    }

    @Override
    public int getCount() {
        return listData.size();
    }

    @Override
    public MsgDetailBean getItem(int position) {
        return listData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        // A fresh row gets a ViewHolder stored as its tag; a recycled convertView already carries
        // one, so initializeViews must reset every view it uses or the previous message's state
        // shows through.
        if (convertView == null) {
            view = layoutInflater.inflate(R.layout.adapter_msg_item, null);
            ViewHolder holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            view = convertView;
        }

        initializeViews(getItem(position), (ViewHolder) view.getTag());
        return view;
    }

    private void initializeViews(final MsgDetailBean bean, ViewHolder holder) {

        // Only is_read equal to 0 counts as unread; any other value uses the read colors. Both
        // branches set both colors because a recycled row may come from a message in the other
        // state.
        if (bean.getIs_read() == 0) {   //未读
            holder.tvTitle.setTextColor(ContextCompat.getColor(context, R.color.font_title_unread));
            holder.tvContent.setTextColor(ContextCompat.getColor(context, R.color.font_msg_unread));
        } else {    //已读
            holder.tvTitle.setTextColor(ContextCompat.getColor(context, R.color.font_title_read));
            holder.tvContent.setTextColor(ContextCompat.getColor(context, R.color.font_msg_read));
        }
        holder.tvTitle.setText(bean.getTitle());
        holder.tvTime.setText(bean.getReceived_time());
        holder.tvContent.setText(bean.getContent());

        if (bean.getType() == 3) {  //type 3为团队邀请
            // ext_data is a JSON string parsed into MsgInviteBean; the id is kept in a final local
            // so the dialog callbacks send the id of the message bound when the listener was set.
            String ext_data = bean.getExt_data();
            Gson mGson = new Gson();
            final MsgInviteBean inviteBean = mGson.fromJson(ext_data, MsgInviteBean.class);

            if (inviteBean != null) {
                final String invitation_id = inviteBean.getInvitation_id();
                // Listeners are only set on this branch; the other branches hide llInvite, so old
                // listeners on a recycled row cannot be clicked.
                holder.llInvite.setVisibility(View.VISIBLE);
                //拒绝
                holder.btRefuse.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(context);
                        builder.setTitle("收到邀请");
                        builder.setMessage("您确定要拒绝加入队伍吗？");
                        builder.setNegativeButton("取消", null);
                        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                MsgAdapter.this.refuse(true, invitation_id);
                            }
                        });
                        builder.create().show();
                    }
                });
                //接受
                holder.btAccept.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(context);
                        builder.setTitle("收到邀请");
                        builder.setMessage("您确定接受邀请加入队伍吗？");
                        builder.setNegativeButton("取消", null);
                        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                MsgAdapter.this.accept(true, invitation_id);
                            }
                        });
                        builder.create().show();
                    }
                });
            } else {
                holder.llInvite.setVisibility(View.GONE);   //无邀请（移出、解散通知）不显示按钮
            }
        } else {
            holder.llInvite.setVisibility(View.GONE);   //非邀请消息不显示按钮
        }
    }

    /**
     * Formats API.REFUSE_INVITE with the invitation id and posts an empty parameter map through
     * the activity, passing isShow as the last argument. Success only shows a toast and leaves
     * listData unchanged; failure shows the server message.
     */
    private void refuse(boolean isShow, String invitation_id) {
        HashMap<String, String> params = new HashMap<>();

        String url = String.format(API.REFUSE_INVITE, invitation_id);
        activity.postData(url, params, false, new ResponseCallBack<TeamBean>(context) {
            @Override
            public void onSuccessResponse(TeamBean bean, String msg) {
                activity.showToast("您已拒绝邀请");
            }

            @Override
            public void onFailResponse(String msg) {
                activity.showToast(msg);
            }
        }, null, null, isShow);
    }

    /**
     * Like refuse but with API.ACCEPT_INVITE; on success it starts MainActivity and then finishes
     * the message screen, so the user leaves this list.
     */
    private void accept(boolean isShow, String invitation_id) {
        HashMap<String, String> params = new HashMap<>();

        String url = String.format(API.ACCEPT_INVITE, invitation_id);
        activity.postData(url, params, false, new ResponseCallBack<TeamBean>(context) {
            @Override
            public void onSuccessResponse(TeamBean bean, String msg) {
                activity.showToast("接受邀请成功");
                activity.startActivity(new Intent(activity, MainActivity.class));
                activity.finish();
            }

            @Override
            public void onFailResponse(String msg) {
                activity.showToast(msg);
            }
        }, null, null, isShow);
    }

    /**
     * Holds the row's views, looked up once when the row is inflated and reused on every rebind
     * through the view tag.
     */
    protected class ViewHolder {
        private View convertView;
        private TextView tvTitle;
        private TextView tvTime;
        private TextView tvContent;
        private LinearLayout llInvite;
        private Button btRefuse;
        private Button btAccept;

        public ViewHolder(View view) {
            this.convertView = view;
            tvTitle = (TextView) view.findViewById(R.id.tvTitle);
            tvTime = (TextView) view.findViewById(R.id.tvTime);
            tvContent = (TextView) view.findViewById(R.id.tvContent);
            llInvite = (LinearLayout) view.findViewById(R.id.llInvite);
            btRefuse = (Button) view.findViewById(R.id.btRefuse);
            btAccept = (Button) view.findViewById(R.id.btAccept);
        }
    }
}
