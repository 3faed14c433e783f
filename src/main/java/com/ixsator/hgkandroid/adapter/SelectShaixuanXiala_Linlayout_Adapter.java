/*
 * Builds the category picker directly into a caller-supplied LinearLayout rather than serving rows
 * to a list view. The constructor slices the categories into rows of five, then inflates and
 * appends one row per slice. Bound cells and their click listeners share a single selection state
 * across all rows: the highlighted cell, its label and icon, the chosen sub-category label, and
 * the one open sub-category grid. Callers read the outcome through getCategoriID,
 * getCategoriIDParent and getmCategoriName. A cell whose id equals mCatId starts out selected.
 */
package com.ixsator.hgkandroid.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ixsator.hgkandroid.R;
import com.ixsator.hgkandroid.model.CategoriesBean;
import com.ixsator.hgkandroid.model.CategoriesChildBean;
import com.ixsator.hgkandroid.widget.UnScrollGridView;

import java.util.ArrayList;
import java.util.List;

/**
 *构造方法利用动态绘制布局
 */
public class SelectShaixuanXiala_Linlayout_Adapter {
	private Context context;
	private LayoutInflater layoutInflater;
	/**
	 * Id of the category to pre-select, compared against each category id converted to a string.
	 * Deselecting a cell resets it to an empty string.
	 */
	private String mCatId;
	private int mRealSize = 0;
	// 传递过来的大父类
	private ArrayList<CategoriesBean> categories;
	private LinearLayout linearLayout;

	// 按每五个截取出来的小子类
	private ArrayList<List<CategoriesBean>> caData = new ArrayList<List<CategoriesBean>>();

	public SelectShaixuanXiala_Linlayout_Adapter(Context context,
			ArrayList<CategoriesBean> categories, LinearLayout linearLayout,
			String mCatId) {
		this.context = context;
		layoutInflater = LayoutInflater.from(context);
		this.categories = categories;
		this.linearLayout = linearLayout;
		this.mCatId = mCatId;
		// getCount must run first because it fills caData, which getView reads for each row.
		this.mRealSize = getCount();
		for (int i = 0; i < mRealSize; i++) {
			getView(i);
		}
	}

	/**
	 * Computes the row count as size/5 rounded up, so 7 categories give 2 rows. It appends the row
	 * slices to caData, which is not cleared here; the constructor calls it once.
	 */
	public int getCount() {
		int mSize = 0;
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

		for (int i = 0; i <= categories.size(); i++) {
			if (i % 5 == 0 && i > 0) {
				caData.add(categories.subList(i - 5, i));
			}
		}
		if (categories.size() % 5 != 0) {
			caData.add(categories.subList((mSize - 1) * 5, categories.size()));
		}

		return mSize;
	}

	public CategoriesBean getItem(int position) {
		return categories.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	/**
	 * Inflates a new row on every call and appends it to linearLayout with full width and wrapped
	 * height, so each call adds one more row.
	 */
	public void getView(int position) {
		View convertView = layoutInflater.inflate(
				R.layout.adapter_shaixuan_xiala, null);
		convertView.setTag(new ViewHolder(convertView));
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		linearLayout.addView(convertView, lp);
		initializeViews(position, getItem(position),
				(ViewHolder) convertView.getTag(), convertView);
	}

	/**
	 * Binds slice `position` of caData into the row's cells. Only as many cells as the slice holds
	 * are touched; the rest keep their inflated state.
	 */
	private void initializeViews(int position, final CategoriesBean bean,
			final ViewHolder holder, View convertView) {

		List<CategoriesBean> childData = caData.get(position);
		for (int i = 0; i < childData.size(); i++) {
			holder.listView.get(i).setVisibility(View.VISIBLE);
			holder.listViewText.get(i).setText(
					childData.get(i).getCategory_name());
			// On a match this cell becomes the initial selection: it gets the highlight icon and
			// blue label, and both id fields are set to mCatId.
			if (String.valueOf(childData.get(i).getCategory_id())
					.equals(mCatId)) {

				Glide.with(context)
						.load(childData.get(i).getIcon_highlight_url())
						.error(R.mipmap.main_loading3x)
						.into(holder.listViewPic.get(i));
				// Relies on the cell layout holding the icon as child 0 and the label as child 1.
				// The click listener below uses the same order.
				ViewGroup viewGroup = (ViewGroup) holder.listViewPic.get(i)
						.getParent();
				mSelectedImg = (ImageView) viewGroup.getChildAt(0);
				mSelectedText = (TextView) viewGroup.getChildAt(1);
				mSelectedText.setTextColor(context.getResources().getColor(
						R.color.bg_77B1FF));
				mSelectedLayout = (LinearLayout) viewGroup;
				mCategoriID = mCatId;
				mCategoriID_Parent = mCatId;
				mCategoriName = childData.get(i).getCategory_name();
			} else {

				Glide.with(context).load(childData.get(i).getIcon_url())
						.error(R.mipmap.main_loading3x)
						.into(holder.listViewPic.get(i));
			}
			// Stores the normal icon URL under a resource-id key, so a deselected cell can reload
			// its plain icon later.
			holder.listViewPic.get(i).setTag(R.drawable.btn_style_alert_dialog_background,childData.get(i).getIcon_url());
			holder.listView.get(i).setTag(childData.get(i));
			// A tap first records the tapped category's id, parent id and name, and loads its
			// highlight icon. It then either toggles the same cell off or moves the selection
			// here.
			holder.listView.get(i).setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					TextView tx = (TextView) ((LinearLayout) v).getChildAt(1);
					 ImageView img = (ImageView) ((LinearLayout) v)
									.getChildAt(0);
					Object clickedCategory = v.getTag();
					if (clickedCategory != null) {
						mCategoriID = ((CategoriesBean) clickedCategory)
								.getCategory_id() + "";
						mCategoriID_Parent = ((CategoriesBean) clickedCategory)
								.getCategory_id() + "";
						mCategoriName = ((CategoriesBean) clickedCategory)
								.getCategory_name();
						Glide.with(context)
								.load(((CategoriesBean) clickedCategory)
										.getIcon_highlight_url())
								.error(R.mipmap.main_loading3x).into(img);
					}
					// A second tap on the selected cell clears the selection. It greys the label,
					// restores the plain icon from the keyed tag, hides this row's grid, and
					// empties the id, name and mCatId, but mCategoriID_Parent keeps its value.
					if (mSelectedLayout == v && mSelectedText != null  && mSelectedImg.getTag()!=null) {
						tx.setTextColor(context.getResources().getColor(
								R.color.font_787878));
						mSelectedText.setTextColor(context.getResources().getColor(
								R.color.font_787878));
						Glide.with(context)
								.load((String)mSelectedImg.getTag(R.drawable.btn_style_alert_dialog_background))
								.error(R.mipmap.main_loading3x)
								.into(mSelectedImg);
						holder.childView.setVisibility(View.GONE);						
						mSelectedLayout = null;
						mSelectedText = null;
						mSelectedImg = null;
						mCategoriID = "";
						mCategoriName = "";
						mCatId = "";
					} else {
						// Selecting a different cell un-highlights the previous one and records
						// the new icon, label and layout.
						if (mSelectedText != null ) {
							mSelectedText.setTextColor(context.getResources()
									.getColor(R.color.font_787878));
						}
						if(  mSelectedImg != null  && mSelectedImg.getTag()!=null)
						Glide.with(context)
								.load((String)mSelectedImg.getTag(R.drawable.btn_style_alert_dialog_background))
								.error(R.mipmap.main_loading3x)
								.into(mSelectedImg);
						tx.setTextColor(context.getResources().getColor(
								R.color.bg_77B1FF));
						mSelectedImg = img;
						mSelectedText = tx;
						mSelectedLayout = (LinearLayout) v;
						// Opens this row's grid, built from the tapped category's sub-categories,
						// when the open grid belongs to another row or this row was the last one
						// opened. Only one grid stays visible at a time, because the previously
						// open grid is hidden.
						if (mOpenChildView != holder.childView
								|| mPosion == position) {

							CategoriesBean ben = (CategoriesBean) v.getTag();
							SelectChildAdapter selectChildAdapter = new SelectChildAdapter(
									context, ben.getSub_categories());
							selectChildAdapter
									.setOnBackClikcLinster(new SelectChildAdapter.onBackClikcLinster() {

										@Override
										public void setOnclickView(
												TextView textView) {
											// Choosing a sub-category overwrites mCategoriID and
											// the name with the child's values. mCategoriID_Parent
											// keeps the top-level id.
											if (textView.getTag() != null) {
												mCategoriID = ((CategoriesChildBean) textView
														.getTag())
														.getCategory_id();
												mCategoriName = ((CategoriesChildBean) textView
														.getTag())
														.getCategory_name();
											}
											// mSelectedChildText is shared across every row's
											// grid, so choosing a child anywhere resets the style
											// of the one chosen before.
											if (mSelectedChildText == null
													|| mSelectedChildText != textView) {
												if (mSelectedChildText != null) {
													mSelectedChildText
															.setBackgroundResource(R.drawable.shape_white_787878);
													mSelectedChildText
															.setTextColor(context
																	.getResources()
																	.getColor(
																			R.color.font_787878));
												}
											}

											textView.setBackgroundResource(R.drawable.shape_ble);
											textView.setTextColor(context
													.getResources()
													.getColor(
															R.color.bg_77B1FF));

											mSelectedChildText = textView;
										}
									});
							holder.childView.setAdapter(selectChildAdapter);
							if (mOpenChildView != null) {
								mOpenChildView.setVisibility(View.GONE);
							}
							mOpenChildView = holder.childView;
							holder.childView.setVisibility(View.VISIBLE);
							mPosion = position;
						} else {
							holder.childView.setVisibility(View.GONE);
							mOpenChildView = null;
						}
					}
				}
			});
		}

	}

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
			viewContentLayout1 = (LinearLayout) view
					.findViewById(R.id.view_content_layout1);
			imgPicHome1 = (ImageView) view.findViewById(R.id.img_pic_home1);
			txtPicHome1 = (TextView) view.findViewById(R.id.txt_pic_home1);
			viewContentLayout2 = (LinearLayout) view
					.findViewById(R.id.view_content_layout2);
			imgPicHome2 = (ImageView) view.findViewById(R.id.img_pic_home2);
			txtPicHome2 = (TextView) view.findViewById(R.id.txt_pic_home2);
			viewContentLayout3 = (LinearLayout) view
					.findViewById(R.id.view_content_layout3);
			imgPicHome3 = (ImageView) view.findViewById(R.id.img_pic_home3);
			txtPicHome3 = (TextView) view.findViewById(R.id.txt_pic_home3);
			viewContentLayout4 = (LinearLayout) view
					.findViewById(R.id.view_content_layout4);
			imgPicHome4 = (ImageView) view.findViewById(R.id.img_pic_home4);
			txtPicHome4 = (TextView) view.findViewById(R.id.txt_pic_home4);
			viewContentLayout5 = (LinearLayout) view
					.findViewById(R.id.view_content_layout5);
			imgPicHome5 = (ImageView) view.findViewById(R.id.img_pic_home5);
			txtPicHome5 = (TextView) view.findViewById(R.id.txt_pic_home5);

			childView = (UnScrollGridView) view.findViewById(R.id.child_view);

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

	/**
	 * Selected top-level cell, its icon and label, and the selected sub-category label. These are
	 * null when nothing is selected.
	 */
	private LinearLayout mSelectedLayout;
	private ImageView mSelectedImg;
	private TextView mSelectedText;
	private TextView mSelectedChildText;

	/**
	 * The one sub-category grid currently shown, and the row that last opened a grid.
	 */
	private UnScrollGridView mOpenChildView = null;
	private int mPosion = 0;
	/**
	 * Result fields: the chosen sub-category or top-level id, the top-level id, and the display
	 * name. They start as empty strings.
	 */
	private String mCategoriID = "";
	private String mCategoriID_Parent = "";
	private String mCategoriName = "";

	/**
	 * Returns the sub-category id if one was chosen, otherwise the top-level id, or an empty
	 * string after a deselect.
	 */
	public String getCategoriID() {
		return mCategoriID;
	}

	public String getCategoriIDParent() {
		return mCategoriID_Parent;
	}

	public String getmCategoriName() {
		return mCategoriName;
	}

}
