/*
 * Lists users from any list of UserBaseBean or a subtype, with avatar, nickname and signature, and
 * opens MineZhuYeActivity for the tapped user. The wildcard list type lets subclasses such as
 * UserItemMoreAdapter pass their own bean lists, while getItem hands every row back as a
 * UserBaseBean. Rows are recycled through a ViewHolder tag and fully rebound by initializeViews,
 * which also replaces the tap listener each time.
 */
package com.ixsator.hgkandroid.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixsator.hgkandroid.R;
import com.ixsator.hgkandroid.model.UserBaseBean;
import com.ixsator.hgkandroid.util.ImageLoader;
import com.ixsator.hgkandroid.viewlayer.MineZhuYeActivity;
import com.ixsator.hgkandroid.widget.CustomImageView;

import java.util.List;

/**
 * 用户列表（团成员、粉丝、关注的人），点击条目进入该用户的主页
 */
public class UserItemAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater layoutInflater;
    /**
     * Through the wildcard, items can be read as UserBaseBean, but nothing can be added to the
     * list through this field.
     */
    private List<? extends UserBaseBean> dataList;

    public UserItemAdapter(Context context, List<? extends UserBaseBean> objects) {
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
        this.dataList = objects;
    }

    /**
     * Does not refresh the view; callers follow it with notifyDataSetChanged.
     */
    public void setDataList(List<UserBaseBean> dataList) {
        // Accepts only List<UserBaseBean>, so a list of a subtype can only be passed in through
        // the constructor.
        this.dataList = dataList;
    }

    @Override
    public int getCount() {
        // A null list is shown as empty.
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public UserBaseBean getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.adapter_user_item, null);
            convertView.setTag(new ViewHolder(convertView));
        }
        // Binding runs on new and recycled rows, so avatar, texts and listener always match the
        // current position.
        initializeViews(getItem(position), (ViewHolder) convertView.getTag());
        return convertView;
    }

    //给控件赋值
    private void initializeViews(final UserBaseBean object, ViewHolder holder) {
        // The avatar is loaded into a CustomImageView, which the ViewHolder casts from
        // R.id.img_avatar.
        ImageLoader.load(context, object.getAvatar_url(), holder.imgAvatar);
        holder.userName.setText(object.getNickname());
        // TextUtils.isEmpty covers both null and "", so either one shows the placeholder "什么也没说~".
        if (TextUtils.isEmpty(object.getSignature())) {
            holder.signature.setText("什么也没说~");
        } else {
            holder.signature.setText(object.getSignature());
        }
        //跳转到用户主页
        holder.convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(v.getContext(), MineZhuYeActivity.class);
                // The id goes as a String, so 8 becomes "8", under the "user_id" key.
                i.putExtra("user_id", object.getUser_id() + "");
                v.getContext().startActivity(i);
            }
        });
    }

    protected class ViewHolder {
        private View convertView;
        private CustomImageView imgAvatar;
        private TextView userName;
        private TextView signature;

        public ViewHolder(View view) {
            // The root is kept so the tap listener covers the whole row.
            convertView = view;
            imgAvatar = (CustomImageView) view.findViewById(R.id.img_avatar);
            userName = (TextView) view.findViewById(R.id.user_name);
            signature = (TextView) view.findViewById(R.id.signature);
        }
    }
}
