/*
 * Shows a flat category list as rows of up to five cells, each row backed by a five-item slice of
 * the caller's list. getCount rebuilds those slices into caData on every call, and getView binds
 * row N to slice N, so getCount must run before getView. Tapping a cell fills that row's
 * sub-category grid with a new SelectChildAdapter and shows it. The five cells of a row are
 * reached through the parallel lists in ViewHolder.
 */
package com.ixsator.hgkandroid.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ixsator.hgkandroid.R;
import com.ixsator.hgkandroid.model.CategoriesBean;
import com.ixsator.hgkandroid.widget.UnScrollGridView;

import java.util.ArrayList;
import java.util.List;

/**
 * 每行最多五个分类，点击后在下方展开子分类
 */
public class SelectShaixuanXialaAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater layoutInflater;

	// 传递过来的大父类
	private ArrayList<CategoriesBean> categories;

	// 按每五个截取出来的小子类
	ArrayList<List<CategoriesBean>> caData = new ArrayList<List<CategoriesBean>>();

	/**
	 * Keeps the caller's list; getCount rebuilds the row slices as subList views onto it each time,
	 * so they follow changes to it.
	 */
	public SelectShaixuanXialaAdapter(Context context,
			ArrayList<CategoriesBean> categories) {
		this.context = context;
		layoutInflater = LayoutInflater.from(context);
		this.categories = categories;

	}

	/**
	 * Returns the number of rows as the list size divided by five, rounded up, and rebuilds caData
	 * as a side effect. For example, 12 categories give 12 / 5 + 1 = 3 rows, and 10 give exactly
	 * 2.
	 */
	@Override
	public int getCount() {
		int mSize = 0;
		// Clearing first stops repeated getCount calls from stacking duplicate slices, and it
		// leaves caData empty when the list is null or empty.
		caData.clear();
		if (categories != null && categories.size() != 0) {

			int mSize1 = categories.size();

			if (mSize1 % 5 == 0) {
				mSize = mSize1 / 5;

			} else {
				mSize = mSize1 / 5 + 1;
			}

		} else {
			return 0;
		}

		// Emits a full slice each time i reaches a multiple of five. With 12 items it adds [0,5)
		// at i=5 and [5,10) at i=10, and i=12 adds nothing.
		for (int i = 0; i <= categories.size(); i++) {
			if (i % 5 == 0 && i > 0) {
				caData.add(categories.subList(i - 5, i));
			} 
		}
		// Adds the partial last row. With 12 items, mSize is 3, so this adds [10,12).
		if(categories.size()%5!=0){
			caData.add(categories.subList((mSize - 1) * 5, categories.size()));
		} 

		return mSize;
	}

	/**
	 * Looks up the flat category list by the given position, not the five-item row slices.
	 */
	@Override
	public CategoriesBean getItem(int position) {
		return categories.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = layoutInflater.inflate(
					R.layout.adapter_shaixuan_xiala, null);
			convertView.setTag(new ViewHolder(convertView));
		}
		initializeViews(position, getItem(position),
				(ViewHolder) convertView.getTag());
		return convertView;
	}

	/**
	 * Binds row position to caData.get(position), so caData must already hold at least position+1
	 * slices from getCount.
	 */
	private void initializeViews(int position, final CategoriesBean bean,
			final ViewHolder holder) {
		
			List<CategoriesBean> childData = caData.get(position);
			// A recycled row may come from a fuller row with its grid open.
			holder.childView.setVisibility(View.GONE);
			// INVISIBLE rather than GONE keeps the empty slots' space, so a short last row stays
			// aligned with the full rows above it.
			for (int i = childData.size(); i < holder.listView.size(); i++) {
				holder.listView.get(i).setVisibility(View.INVISIBLE);
			}
			for (int i = 0; i < childData.size(); i++) {
				holder.listView.get(i).setVisibility(View.VISIBLE);
				holder.listViewText.get(i)
						.setText(childData.get(i).getCategory_name());
				Glide.with(context)
						.load(childData.get(i).getIcon_url())  
						.placeholder(R.mipmap.main_loading3x)
						.error(R.mipmap.main_loading3x).into(holder.listViewPic.get(i));
				// The category travels on the cell's tag, so the shared click listener reads
				// whichever bean the cell holds now, even after recycling.
				holder.listView.get(i).setTag(childData.get(i));
				holder.listView.get(i).setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Each tap builds a fresh child adapter from the tapped category's
						// sub-categories. Tapping again rebuilds the grid rather than closing it.
						CategoriesBean ben = (CategoriesBean) v.getTag();
						SelectChildAdapter selectChildAdapter = new SelectChildAdapter(
								context, ben.getSub_categories());
						holder.childView.setAdapter(selectChildAdapter);
						holder.childView.setVisibility(View.VISIBLE);
					}
				});
			}

	}

	/**
	 * Collects the five cell layouts, icons and labels of one row, plus the row's sub-category
	 * grid.
	 */
	protected class ViewHolder {

		private LinearLayout viewContentLayout1, viewContentLayout2,
				viewContentLayout3, viewContentLayout4, viewContentLayout5;

		private TextView txtPicHome1, txtPicHome2, txtPicHome3, txtPicHome4,
				txtPicHome5;

		private ImageView imgPicHome1, imgPicHome2, imgPicHome3, imgPicHome4,
				imgPicHome5;

		private UnScrollGridView childView;

		private List<LinearLayout> listView = new ArrayList<LinearLayout>();
		private List<ImageView> listViewPic = new ArrayList<ImageView>();
		private List<TextView> listViewText = new ArrayList<TextView>();

		public ViewHolder(View view) {
			viewContentLayout1 = (LinearLayout) view.findViewById(R.id.view_content_layout1);
			imgPicHome1 = (ImageView) view.findViewById(R.id.img_pic_home1);
			txtPicHome1 = (TextView) view.findViewById(R.id.txt_pic_home1);
			viewContentLayout2 = (LinearLayout) view.findViewById(R.id.view_content_layout2);
			imgPicHome2 = (ImageView) view.findViewById(R.id.img_pic_home2);
			txtPicHome2 = (TextView) view.findViewById(R.id.txt_pic_home2);
			viewContentLayout3 = (LinearLayout) view.findViewById(R.id.view_content_layout3);
			imgPicHome3 = (ImageView) view.findViewById(R.id.img_pic_home3);
			txtPicHome3 = (TextView) view.findViewById(R.id.txt_pic_home3);
			viewContentLayout4 = (LinearLayout) view.findViewById(R.id.view_content_layout4);
			imgPicHome4 = (ImageView) view.findViewById(R.id.img_pic_home4);
			txtPicHome4 = (TextView) view.findViewById(R.id.txt_pic_home4);
			viewContentLayout5 = (LinearLayout) view.findViewById(R.id.view_content_layout5);
			imgPicHome5 = (ImageView) view.findViewById(R.id.img_pic_home5);
			txtPicHome5 = (TextView) view.findViewById(R.id.txt_pic_home5);

			childView = (UnScrollGridView) view.findViewById(R.id.child_view);

			// Index i in listView, listViewPic and listViewText is the same cell, matching index i
			// of the row's slice.
			listView.add(viewContentLayout1);
			listView.add(viewContentLayout2);
			listView.add(viewContentLayout3);
			listView.add(viewContentLayout4);
			listView.add(viewContentLayout5);

			listViewPic.add(imgPicHome1);
			listViewPic.add(imgPicHome2);
			listViewPic.add(imgPicHome3);
			listViewPic.add(imgPicHome4);
			listViewPic.add(imgPicHome5);

			listViewText.add(txtPicHome1);
			listViewText.add(txtPicHome2);
			listViewText.add(txtPicHome3);
			listViewText.add(txtPicHome4);
			listViewText.add(txtPicHome5);
		}

	}

}
