/*
 * Lists the fields of an activity's sign-up form, one row per field. Each row shows the field name
 * as a label and either the field's current value or a prompt to enter it. getView inflates a row
 * only when none is recycled and stores a ViewHolder in its tag. initializeViews then refills that
 * holder for every position.
 */
package com.ixsator.hgkandroid.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixsator.hgkandroid.R;
import com.ixsator.hgkandroid.model.ActivityDetailFieldBean;

import java.util.ArrayList;

/**
 * 报名 有些字段（龄段/服装码（球衣码、球服码）
 * 已经选好了
 * 有些字段（球员姓名、身份证号码、移动电话、电子邮箱）
 * 要填写
 */
public class BaomingTianxieAdapter extends BaseAdapter {
    private LayoutInflater layoutInflater;
    private Context context;
    /**
     * Holds the sign-up form fields. It must not be null, since getCount does not check.
     */
    private ArrayList<ActivityDetailFieldBean> fieldList;

    public BaomingTianxieAdapter(Context context, ArrayList<ActivityDetailFieldBean> fieldList) {
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
        this.fieldList = fieldList;
    }

    @Override
    public int getCount() {
        return fieldList.size();
    }

    @Override
    public ActivityDetailFieldBean getItem(int position) {
        return fieldList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.adapter_baoming_tianxie_noe, null);
            convertView.setTag(new ViewHolder(convertView));
        }
        // Binding runs on every call, for new and recycled rows alike, so each row shows the field
        // at its current position.
        initializeViews(getItem(position), (ViewHolder) convertView.getTag());

        return convertView;
    }

    private void initializeViews(ActivityDetailFieldBean object, ViewHolder holder) {
        // The label is the field name followed by a colon; a field named "Phone" shows "Phone:".
        holder.detailTxt1.setText(object.getField_name() + ":");

        // TextUtils.isEmpty treats both null and "" as no value. In that case the second view
        // shows "请输入" followed by the field name, for example "请输入Phone". Otherwise it shows the
        // stored content.
        if (TextUtils.isEmpty(object.getContext())) {
            holder.detailTxt2.setText("请输入" + object.getField_name());
        } else {
            holder.detailTxt2.setText(object.getContext());
        }

    }

    /**
     * Looks up the label and value views of one row once, in the constructor.
     */
    protected class ViewHolder {
        private TextView detailTxt1;
        private TextView detailTxt2;

        public ViewHolder(View view) {
            detailTxt1 = (TextView) view.findViewById(R.id.detail_txt_1);
            detailTxt2 = (TextView) view.findViewById(R.id.detail_txt_2);

        }

    }
}
