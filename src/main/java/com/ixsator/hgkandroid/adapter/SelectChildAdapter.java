/*
 * Shows a filter dropdown's sub-categories as text chips, one per CategoriesChildBean. Each bind
 * writes the name, stores the bean as the chip's tag and sets a click listener that passes the
 * tapped TextView to the registered onBackClikcLinster. The receiver gets the bean back through
 * getTag. The listener field is checked at tap time, so the listener may be set before or after
 * the rows are drawn.
 */
package com.ixsator.hgkandroid.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixsator.hgkandroid.R;
import com.ixsator.hgkandroid.model.CategoriesChildBean;

import java.util.List;

/**
 * 筛选下拉里展开的子分类，每个子分类是一个文字块；点击把该文字块交给监听者
 */
public class SelectChildAdapter extends BaseAdapter {

    /**
     * Told which sub-category chip was tapped; the chip's tag holds its CategoriesChildBean.
     */
    public interface onBackClikcLinster {
        /**
         * The receiver gets the chip itself, not the bean; getTag on it, cast to
         * CategoriesChildBean, gives the item.
         */
        void setOnclickView(TextView textView);
    }

    private LayoutInflater layoutInflater;
    private List<CategoriesChildBean> childList;
    private onBackClikcLinster mLinster;

    public SelectChildAdapter(Context context, List<CategoriesChildBean> childList) {
        layoutInflater = LayoutInflater.from(context);
        this.childList = childList;
    }

    /**
     * Without a listener a tap on a chip does nothing.
     */
    public void setOnBackClikcLinster(onBackClikcLinster mLinster) {
        this.mLinster = mLinster;
    }

    @Override
    public int getCount() {
        // No list means no chips.
        return childList == null ? 0 : childList.size();
    }

    @Override
    public CategoriesChildBean getItem(int position) {
        return childList.get(position);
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
            // The view is inflated against parent without attaching it, so the chip layout's own
            // params take effect.
            convertView = layoutInflater.inflate(R.layout.adapter_select_child, parent, false);
            viewHolder.txtName = (TextView) convertView.findViewById(R.id.txt_child_name);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        CategoriesChildBean bean = getItem(position);
        viewHolder.txtName.setText(bean.getCategory_name());
        // The tag is rewritten on every bind, so a recycled chip reports the bean now at its
        // position, not the one it was inflated for.
        viewHolder.txtName.setTag(bean);
        // The listener sits on the TextView, not on the row, so only a tap on the text is
        // reported.
        viewHolder.txtName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mLinster != null) {
                    mLinster.setOnclickView((TextView) v);
                }
            }
        });
        return convertView;
    }

    protected class ViewHolder {
        TextView txtName;
    }
}
