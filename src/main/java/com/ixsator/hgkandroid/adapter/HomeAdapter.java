/*
 * Drives the home page's hot-category grid. Each cell shows a MainPageBean.Categories icon, taken
 * from its icon_home_url, and its name, and a tap starts CategorySaixuanActivity for that
 * category. Cells are inflated only when the grid offers no view to reuse. The ViewHolder is saved
 * as the tag, and initializeViews rebinds the image, the text and the click target on every call.
 * The cell layout and view ids are the same ones FindCategoryAdapter uses.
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
import com.ixsator.hgkandroid.model.MainPageBean;
import com.ixsator.hgkandroid.util.ImageLoader;
import com.ixsator.hgkandroid.viewlayer.CategorySaixuanActivity;

import java.util.List;

//首页 热门分类 gridview的适配器
public class HomeAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater layoutInflater;
    private List<MainPageBean.Categories> dataList;

    public HomeAdapter(Context context, List<MainPageBean.Categories> objects) {
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
        this.dataList = objects;
    }

    @Override
    public int getCount() {
        // A null list gives zero cells, so getItem is never called on it.
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public MainPageBean.Categories getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.adapter_category_cell, null);
            convertView.setTag(new ViewHolder(convertView));
        }
        // Binding runs for new and recycled cells alike; skipping it for recycled ones would show
        // a previous category.
        initializeViews(getItem(position), (ViewHolder) convertView.getTag());
        return convertView;
    }

    //给控件赋值
    private void initializeViews(final MainPageBean.Categories object, ViewHolder holder) {
        // The image is requested again on each bind because the cell's ImageView may be a reused
        // one.
        ImageLoader.load(context, object.getIcon_home_url(), holder.imgPic);
        holder.txtName.setText(object.getCategory_name());
        //跳转到该分类的活动列表
        holder.convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The intent is built from the tapped view's context, so it starts from whichever
                // activity hosts the grid.
                Intent intent = new Intent(v.getContext(), CategorySaixuanActivity.class);
                // The "title" and "cat_id" keys match the ones FindCategoryAdapter sends to the
                // same activity.
                intent.putExtra("title", object.getCategory_name());
                intent.putExtra("cat_id", object.getCategory_id());
                v.getContext().startActivity(intent);
            }
        });
    }

    protected class ViewHolder {
        private View convertView;
        private ImageView imgPic;
        private TextView txtName;

        /**
         * The root is kept so the tap listener covers the whole cell.
         */
        public ViewHolder(View view) {
            convertView = view;
            imgPic = (ImageView) view.findViewById(R.id.img_pic_home);
            txtName = (TextView) view.findViewById(R.id.txt_pic_home);
        }
    }
}
