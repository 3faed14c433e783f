/*
 * Fills the home page list of activities. Each row shows a cover image, the publisher's avatar and
 * nickname, a price label, sign-up and favourite counts, the title, the time and the address.
 * Tapping a row opens the activity detail screen. getView inflates a row only when none is
 * recycled and keeps a ViewHolder in its tag. initializeViews then rebinds every field and resets
 * the click listener. A null list shows no rows.
 */
package com.ixsator.hgkandroid.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ixsator.hgkandroid.R;
import com.ixsator.hgkandroid.model.ActivityDataBean;
import com.ixsator.hgkandroid.util.Common;
import com.ixsator.hgkandroid.viewlayer.ActivityDetailActivity;
import com.ixsator.hgkandroid.widget.CustomImageView;

import java.util.List;

//首页 listview的适配器
public class HometyPeAdapter extends BaseAdapter {
    private LayoutInflater layoutInflater;
    private Context mContext;
    private List<ActivityDataBean> listData;

    public HometyPeAdapter(Context mContext, List<ActivityDataBean> listData) {
        this.mContext = mContext;
        this.listData = listData;
        layoutInflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so no position is ever requested from it.
        return listData == null ? 0 : listData.size();
    }

    @Override
    public ActivityDataBean getItem(int position) {
        return listData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, whatever its position.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        //如果convertView为空，那么获取对应position 的item
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.adapter_home_actity, null);
            convertView.setTag(new ViewHolder(convertView));
        }
        initializeViews(getItem(position), (ViewHolder) convertView.getTag());

        return convertView;
    }

    //给控件赋值
    @SuppressWarnings("unchecked")
    private void initializeViews(final ActivityDataBean object, ViewHolder holder) {

        // The fee type is compared as a string: "0" shows the free label and "1" shows "¥" and the
        // price. "2" shows the prepaid prefix and the price. Any other value leaves the label's
        // text unchanged.
        if (object.getFee_type().equals("0")) {
            holder.honeBtnYitu.setText("免费");
        } else if (object.getFee_type().equals("1")) {


            // The price passes through Common.handleMoney before the ¥ sign is put in front of it.
            holder.honeBtnYitu.setText("¥" + Common.handleMoney(object.getPrice()));


        } else if (object.getFee_type().equals("2")) {
            // This is the same price text as the "1" case, with "预付" before the ¥ sign.
            holder.honeBtnYitu.setText("预付¥" + Common.handleMoney(object.getPrice()));
        }
        //加载活动发起者的头像
        Glide.with(mContext).load(object.getPublisher().getAvatar_url()).placeholder(R.mipmap.default_80x802x).error(R.mipmap.default_80x802x).into(holder.homeImgTouxiang);
        //加载活动缩列图
        Glide.with(mContext).load(object.getCover_img_url()).placeholder(R.mipmap.default_320x1602x).error(R.mipmap.default_320x1602x).into(holder.homeImgBg);
        holder.homeTxtName.setText(object.getPublisher().getNickname());//发起者的姓名
        // A null or empty enrollment count is shown as "0"; otherwise the string is shown as
        // given.
        if (TextUtils.isEmpty(object.getEnrollments())) {
            holder.homeTxtCode.setText("0");//报名人数
        } else {
            holder.homeTxtCode.setText(object.getEnrollments());
        }

        // A null or empty favourites count is shown as "0" in the same way.
        if (TextUtils.isEmpty(object.getFavorites())) {
            holder.homeTxtDianzan.setText("0");//喜欢数
        } else {
            holder.homeTxtDianzan.setText(object.getFavorites());
        }

        holder.homtTxtDes.setText(object.getTitle());
        holder.homeTxtTime.setText(object.getTime_desc());
        holder.homeTxtAdd.setText(object.getActivity_address());

        //跳转到活动信息界面
        holder.convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener captures the bound activity, so a tap opens the detail screen for
                // the activity shown in this row.
                Intent i = new Intent(v.getContext(), ActivityDetailActivity.class);
                // The activity id is passed under the "id" extra.
                i.putExtra("id", object.getActivity_id());
                v.getContext().startActivity(i);
            }
        });

    }

    //控件限制
    protected class ViewHolder {
        /**
         * The row's root is kept so the whole row can take the click listener.
         */
        private View convertView;
        private ImageView homeImgBg;
        private CustomImageView homeImgTouxiang;
        private TextView honeBtnYitu;
        private TextView homeTxtName;
        private TextView homeTxtDianzan;
        private TextView homeTxtCode;
        private TextView homtTxtDes;
        private TextView homeTxtTime;
        private TextView homeTxtAdd;

        public ViewHolder(View view) {
            //初始化组件控件
            convertView = view;
            homeImgBg = (ImageView) view.findViewById(R.id.home_img_bg);
            homeImgTouxiang = (CustomImageView) view.findViewById(R.id.home_img_touxiang);
            homeTxtName = (TextView) view.findViewById(R.id.home_txt_name);
            homeTxtDianzan = (TextView) view.findViewById(R.id.home_txt_dianzan);
            homeTxtCode = (TextView) view.findViewById(R.id.home_txt_code);
            homtTxtDes = (TextView) view.findViewById(R.id.homt_txt_des);
            homeTxtTime = (TextView) view.findViewById(R.id.home_txt_time);
            homeTxtAdd = (TextView) view.findViewById(R.id.home_txt_add);
            honeBtnYitu = (TextView) view.findViewById(R.id.hone_btn_yitu);
        }

    }
}
