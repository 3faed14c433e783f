/*
 * Binds city rows for a ContactListAdapter-based list and marks the row whose display text appears
 * within the saved area name, showing the location icon only on that row. populateDataForRow reads
 * "set_area_name" from SharedPref on every bind, so a newly saved area shows up the next time rows
 * are redrawn. A click callback can be stored and read back through the OnClickSortView accessors.
 */
package com.ixsator.hgkandroid.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixsator.hgkandroid.R;
import com.ixsator.hgkandroid.model.BusinessAreaBean;
import com.ixsator.hgkandroid.util.SharedPref;
import com.ixsator.hgkandroid.widget.ContactItemInterface;
import com.ixsator.hgkandroid.widget.ContactListAdapter;

import java.util.ArrayList;
import java.util.List;

public class SortAdapter1 extends ContactListAdapter {
    private OnClickSortView mOnClickSortView;
    private Context mCcontext;
    public SortAdapter1(Context _context, int _resource,
                        List<ContactItemInterface> _items) {
        super(_context, _resource, _items);
        mCcontext=_context;
    }
    public void setDataList(ArrayList<BusinessAreaBean> list){

    }
    @Override
    public void populateDataForRow(View parentView, ContactItemInterface item, int position) {
        View infoView = parentView.findViewById(R.id.infoRowContainer);//布局
        TextView nicknameView = (TextView) infoView.findViewById(R.id.cityName);//只显示城市的单个布局


        SharedPref sharedP = new SharedPref(mCcontext);
        ImageView img_sel_loc = (ImageView) infoView.findViewById(R.id.img_sel_loc);
        // Stays empty if reading the preference throws, so no row gets marked.
        String city="";
        try {
            city = String.valueOf(sharedP.getData("set_area_name"));
        } catch (Exception e) {

        }
        // This is a substring test, not equality: a saved name "East Lake District" marks a row
        // showing "East Lake". Both branches set the text color and icon visibility, so a recycled
        // row loses an earlier highlight.
        if(city.contains((item.getDisplayInfo()))){
            nicknameView.setTextColor(mCcontext.getResources().getColor(R.color.bg_77B1FF));
            img_sel_loc.setVisibility(View.VISIBLE);
        }else{
            nicknameView.setTextColor(mCcontext.getResources().getColor(R.color.font_787878));
            img_sel_loc.setVisibility(View.GONE);
        }

        nicknameView.setText(item.getDisplayInfo());//设置名字
    }



    /**
     * Callback shape taking a row's item and its position; an instance is kept in mOnClickSortView
     * through the setter below.
     */
    public interface OnClickSortView {
        void onClickView(ContactItemInterface item, int position);
    }

    public OnClickSortView getOnClickSortView() {
        return mOnClickSortView;
    }

    public void setOnClickSortView(OnClickSortView onClickSortView) {
        this.mOnClickSortView = onClickSortView;
    }

}
