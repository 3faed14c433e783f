/*
 * Shows team results as ranked rows: the first three positions get a medal image and later
 * positions a numeric rank, followed by team name, use time and punched-point count out of the
 * total. Rank comes only from the list position, so lisData must already be in ranking order. Rows
 * are recycled through a tagged ViewHolder and refilled by initializeViews on every bind.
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
import com.ixsator.hgkandroid.model.SaiKuangBean;

import java.util.List;

public class SaikuangResultAdapter extends BaseAdapter {
    private List<SaiKuangBean.DataEntity> lisData;
    private Context context;
    private LayoutInflater layoutInflater;
    private String mID;


    public SaikuangResultAdapter(Context context, String id, List<SaiKuangBean.DataEntity> listDta) {
        this.context = context;
        this.layoutInflater = LayoutInflater.from(context);
        mID = id;
        this.lisData = listDta;
    }

    @Override
    public int getCount() {
        return lisData.size();
    }

    @Override
    public SaiKuangBean.DataEntity getItem(int position) {
        return lisData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        if (convertView == null) {
            // A fresh row gets its ViewHolder as tag; a reused row carries its own, and
            // initializeViews resets every view it touches.
            view = layoutInflater.inflate(R.layout.adapter_game_result, null);
            ViewHolder holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            view = convertView;
        }
        initializeViews(getItem(position), (ViewHolder) view.getTag(), position);
        return view;
    }

    private void initializeViews(SaiKuangBean.DataEntity object, ViewHolder holder, int position) {
        // Each branch sets both the image and the number visibility because a recycled row may
        // come from the other kind; for example position 3 hides the image and shows "4".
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
            holder.trem_rank_no.setText("" + (position + 1));
        }
        // The count line uses getPunched_points and getPoints, so values 5 and 8 show a count of 5
        // out of 8.
        holder.tremName.setText(object.getTeam_name());
        holder.tremHaoshi.setText("用时：" + object.getUse_time_str());
        holder.tremQiandao.setText("已经签到：" + object.getPunched_points() + "个，共" + object.getPoints() + "个");
    }

    protected class ViewHolder {
        private TextView tremName;
        private TextView tremHaoshi;
        private TextView tremQiandao;
        private TextView trem_rank_no;
        private ImageView trem_img;
        private View viewGroup;

        /**
         * Looks up the row's views once; viewGroup keeps the row root.
         */
        public ViewHolder(View view) {
            viewGroup = view;
            tremName = (TextView) view.findViewById(R.id.trem_name);
            tremHaoshi = (TextView) view.findViewById(R.id.trem_haoshi);
            tremQiandao = (TextView) view.findViewById(R.id.trem_qiandao);
            trem_rank_no = (TextView) view.findViewById(R.id.trem_rank_no);
            trem_img = (ImageView) view.findViewById(R.id.trem_img);
        }

    }
}
