/*
 * Lists withdrawal accounts as rows with a type icon, a type name and the account text. The list
 * can be swapped through setDataList. getView recycles rows with a ViewHolder kept in the tag, and
 * initializeViews picks the icon and the label wording by account_type.
 */
package com.ixsator.hgkandroid.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ixsator.hgkandroid.R;
import com.ixsator.hgkandroid.model.WithdrawAccountBean;

import java.util.List;

public class TixianFangshiAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater layoutInflater;
    private List<WithdrawAccountBean.WithdrawAccountsBean> dataList;

    public List<WithdrawAccountBean.WithdrawAccountsBean> getDataList() {
        return dataList;
    }

    /**
     * Only replaces the reference; the ListView redraws after notifyDataSetChanged is called on
     * this adapter.
     */
    public void setDataList(List<WithdrawAccountBean.WithdrawAccountsBean> dataList) {
        this.dataList = dataList;
    }

    public TixianFangshiAdapter(Context context, List<WithdrawAccountBean.WithdrawAccountsBean> data) {
        this.context = context;
        this.layoutInflater = LayoutInflater.from(context);
        this.dataList = data;

    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list shows no rows instead of failing.
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public WithdrawAccountBean.WithdrawAccountsBean getItem(int position){
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent){
        if(convertView==null){
            convertView = layoutInflater.inflate(R.layout.adapter_tixian_fangshi_item,null);
            convertView.setTag(new ViewHolder(convertView));
        }
        initializeViews(getItem(position), (ViewHolder)convertView.getTag());
        return convertView;
    }

    private void initializeViews(WithdrawAccountBean.WithdrawAccountsBean bean, ViewHolder holder) {
        // account_type 0 gets the pay_zhifubao icon and shows the number after "账号" (account). Any
        // other value gets icon_bank and labels the number "尾号" (tail number). Example: type 1
        // with number 6789 shows "(尾号：6789)".
        if (bean.getAccount_type() == 0) {
            Glide.with(context).load(R.mipmap.pay_zhifubao).into(holder.imageType);
            holder.txtAccount.setText("(账号：" + bean.getAccount_number() + ")");
        } else {
            Glide.with(context).load(R.mipmap.icon_bank).into(holder.imageType);
            holder.txtAccount.setText("(尾号：" + bean.getAccount_number() + ")");
        }
        // The type name is shown exactly as the bean supplies it, whichever icon branch ran.
        holder.txtType.setText(bean.getAccount_type_str());
    }

    protected class ViewHolder {
        private View convertView;

        private ImageView imageType;
        private TextView txtType;
        private TextView txtAccount;

        public ViewHolder(View view){
            this.convertView = view;

            imageType = (ImageView) view.findViewById(R.id.img_type);
            txtType = (TextView) view.findViewById(R.id.txt_type);
            txtAccount = (TextView) view.findViewById(R.id.txt_account);

        }

    }

}
