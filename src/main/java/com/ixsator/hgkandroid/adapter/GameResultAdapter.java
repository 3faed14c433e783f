/*
 * Shows a friendly match's team ranking, one row per team in list order. A team's rank comes from
 * its row position, not from the bean, so the list must already be sorted best first. The first
 * three rows show a medal image and the others a rank number. Tapping a row opens the check-in
 * detail screen for that team, passing the adapter's mID together with the team's name and id.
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
import com.ixsator.hgkandroid.model.RankBean;
import com.ixsator.hgkandroid.viewlayer.QiandaoDetailActivity;

import java.util.List;

//友谊赛成绩界面 listview的适配器
public class GameResultAdapter extends BaseAdapter {
    private LayoutInflater layoutInflater;
    private Context context;
    private List<RankBean> lisData;
    /**
     * This id is passed unchanged under the "id" extra to every detail screen opened from this
     * list.
     */
    private String mID;

    public GameResultAdapter(Context context, String mID, List<RankBean> rankBeans) {
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
        this.mID = mID;
        this.lisData = rankBeans;
    }

    @Override
    public int getCount() {
        return lisData.size();
    }

    @Override
    public RankBean getItem(int position) {
        return lisData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        //如果convertView为空，那么获取对应position 的item
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.adapter_game_result, null);
            convertView.setTag(new ViewHolder(convertView));
        }
        // The position is passed along because the medal or rank number depends on the row's
        // place.
        initializeViews(getItem(position), (ViewHolder) convertView.getTag(), position);
        return convertView;
    }

    //给控件赋值
    @SuppressWarnings("unchecked")
    private void initializeViews(final RankBean rankBean, ViewHolder holder, final int position) {
        // Positions 0, 1 and 2 each get their own medal image. Every branch sets both
        // visibilities, so a recycled row that moves between a medal and a number shows only the
        // right one.
        if (position == 0) {
            holder.trem_img.setImageResource(R.mipmap.icon_rank_jinpai3x);
            holder.trem_rank_no.setVisibility(View.GONE);
            holder.trem_img.setVisibility(View.VISIBLE);
        } else if (position == 1) {
            holder.trem_img.setImageResource(R.mipmap.icon_rank_yinpai);
            holder.trem_rank_no.setVisibility(View.GONE);
            holder.trem_img.setVisibility(View.VISIBLE);
        } else if (position == 2) {
            holder.trem_img.setImageResource(R.mipmap.icon_rank_tongpai3x);
            holder.trem_rank_no.setVisibility(View.GONE);
            holder.trem_img.setVisibility(View.VISIBLE);
        } else {
            holder.trem_img.setVisibility(View.GONE);
            holder.trem_rank_no.setVisibility(View.VISIBLE);
            // position + 1 is added as integers before "" turns the sum into text, so position 3
            // shows "4", not "31".
            holder.trem_rank_no.setText(position + 1 + "");
        }
        holder.tremName.setText(rankBean.getTeam_name());
        holder.tremHaoshi.setText("用时：" + rankBean.getUse_time_str());
        // A points count of 5 shows as "签到点：5个".
        holder.tremQiandao.setText("签到点：" + rankBean.getPoints() + "个");
        // A fresh listener is set on the whole row at each binding. It captures rankBean, so a tap
        // always uses the team currently shown.
        holder.viewGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each value is appended to "", so all three extras are Strings; a null value
                // would be sent as the text "null".
                v.getContext().startActivity(new Intent(v.getContext(), QiandaoDetailActivity.class).putExtra("id", mID + "").putExtra("name", rankBean.getTeam_name() + "").putExtra("teamId", rankBean.getOt_id() + ""));
            }
        });
    }

    protected class ViewHolder {
        private View viewGroup;
        private TextView tremName;

        private TextView tremHaoshi;
        private TextView tremQiandao;
        private ImageView trem_img;
        private TextView trem_rank_no;

        public ViewHolder(View view) {
            //初始化组件控件
            viewGroup = view;
            tremName = (TextView) view.findViewById(R.id.trem_name);

            tremHaoshi = (TextView) view.findViewById(R.id.trem_haoshi);
            tremQiandao = (TextView) view.findViewById(R.id.trem_qiandao);

            trem_rank_no = (TextView) view.findViewById(R.id.trem_rank_no);
            trem_img = (ImageView) view.findViewById(R.id.trem_img);

        }

    }
}
