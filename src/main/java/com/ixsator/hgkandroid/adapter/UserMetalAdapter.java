/*
 * Fills a medal grid in which each cell shows an image and a name, both taken from a UserBaseBean:
 * the avatar URL gives the image and the nickname gives the name. Cells are inflated once, their
 * two views are kept in a ViewHolder tag, and every getView call rewrites both. No click handling
 * is set. setDataList swaps the list.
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
import com.ixsator.hgkandroid.model.UserBaseBean;
import com.ixsator.hgkandroid.util.ImageLoader;

import java.util.List;

/**
 * 勋章 gridview的适配器：每格一张图和名字
 */
public class UserMetalAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater layoutInflater;
    /**
     * May be null (the screen starts the grid that way); null shows no cells.
     */
    private List<UserBaseBean> dataList;

    public UserMetalAdapter(Context context, List<UserBaseBean> objects) {
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
        this.dataList = objects;
    }

    /**
     * Does not refresh the view; callers follow it with notifyDataSetChanged.
     */
    public void setDataList(List<UserBaseBean> dataList) {
        this.dataList = dataList;
    }

    @Override
    public int getCount() {
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public UserBaseBean getItem(int position) {
        // Only positions below getCount reach here, so a null list never gets this far.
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
            // With a null root, the cell layout's root attributes are not turned into
            // LayoutParams; the grid supplies its own.
            convertView = layoutInflater.inflate(R.layout.adapter_medal_item, null);
            viewHolder.imgMedal = (ImageView) convertView.findViewById(R.id.img_medal);
            viewHolder.txtName = (TextView) convertView.findViewById(R.id.txt_medal_name);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        UserBaseBean item = getItem(position);
        // Both fields are set on every bind so a recycled cell cannot keep an earlier medal.
        ImageLoader.load(context, item.getAvatar_url(), viewHolder.imgMedal);
        viewHolder.txtName.setText(item.getNickname());
        return convertView;
    }

    protected class ViewHolder {
        ImageView imgMedal;
        TextView txtName;
    }
}
