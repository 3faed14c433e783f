/*
 * Lists categories one per row and highlights the row at mPosition with the highlight icon and a
 * distinct text color. A tap moves the highlight, reports the row and its category id to the
 * CategoryActivity.InfacePostion callback, and redraws the list so the old row loses its
 * highlight.
 */
package com.ixsator.hgkandroid.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ixsator.hgkandroid.R;
import com.ixsator.hgkandroid.model.CategoriesBean;
import com.ixsator.hgkandroid.viewlayer.CategoryActivity;

import java.util.List;

public class SelecterCategoryAdapter extends BaseAdapter {

	private CategoryActivity.InfacePostion mInfacePostion;
	private Context context;
	private LayoutInflater layoutInflater;

	// 传递过来的大父类
	private List<CategoriesBean> categories;

	/**
	 * Index of the highlighted row. The constructor sets the starting value, and setPosition or a
	 * tap changes it.
	 */
	private int mPosition = -1;
	public SelecterCategoryAdapter(Context context, int mPosition,
			List<CategoriesBean> categories) {
		this.context = context;
		this.mPosition = mPosition;
		layoutInflater = LayoutInflater.from(context);
		this.categories = categories;

	}

	@Override
	public int getCount() {
		return categories == null ? 0 : categories.size();
	}

	@Override
	public CategoriesBean getItem(int position) {
		return categories.get(position);
	}

	public void setPosition(int mPosition) {
		this.mPosition = mPosition;

	}
	
	/**
	 * Must be called before any row is tapped, because the click handler calls mInfacePostion
	 * without a null check.
	 */
	public void setInface(CategoryActivity.InfacePostion mInfacePostion){
		this.mInfacePostion=mInfacePostion;
	}
	

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = layoutInflater.inflate(
					R.layout.adapter_selecter_category, null);
			ViewHolder viewHolder = new ViewHolder();
			viewHolder.txtName = (TextView) convertView
					.findViewById(R.id.txt_pic_home);

			viewHolder.imgView = (ImageView) convertView
					.findViewById(R.id.img_pic_home);
			viewHolder.view_content_layout = convertView
					.findViewById(R.id.view_content_layout);
			convertView.setTag(viewHolder);
		}
		initializeViews((ViewHolder) convertView.getTag(), position,
				getItem(position));
		return convertView;
	}

	/**
	 * 改变视图
	 * 
	 * @param holder
	 * @param position
	 * @param mBean
	 */
	private void initializeViews(ViewHolder holder, final int position,
			final CategoriesBean mBean) {

		// Chooses icon and color on every bind, so a recycled row never keeps the styling of the
		// row it showed before.
		if (mPosition == position) {
			Glide.with(context)
			.load(mBean.getIcon_highlight_url())
			.error(R.mipmap.main_loading3x).into(holder.imgView);
			holder.txtName.setTextColor(Color.parseColor("#0271ED"));
		}else{
			Glide.with(context)
			.load(mBean.getIcon_url())
			.error(R.mipmap.main_loading3x).into(holder.imgView);
			holder.txtName.setTextColor(Color.parseColor("#787878"));
		}
		
		
		holder.txtName.setText(mBean.getCategory_name());
		holder.view_content_layout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Updates mPosition before notifyDataSetChanged, so the redraw highlights the
				// tapped row.
				mPosition = position;
				mInfacePostion.setPostion(position,Integer.valueOf(mBean.getCategory_id()));
				SelecterCategoryAdapter.this.notifyDataSetChanged();
			}
		});
	}

	/**
	 * 里面定义的是新的布局里面的内容所对应的控件
	 * 
	 *
	 */
	protected class ViewHolder {

		private TextView txtName;
		private ImageView imgView;
		private View view_content_layout;
	}

}
