/*
 * Binds city rows the same way as SortAdapter1: each bind reads "set_area_name" from SharedPref
 * and highlights the row whose display text appears within it, showing the location icon only
 * there. The constructor also keeps a BusinessAreaBean list in its own field, separate from the
 * items handed to the parent adapter.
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

public class SortAdapter2 extends ContactListAdapter {
    private ArrayList<BusinessAreaBean> list;
    private Context mCcontext;
    public SortAdapter2(Context _context, int _resource,
                        List<ContactItemInterface> _items, ArrayList<BusinessAreaBean> list) {
        super(_context, _resource, _items);
        this.list=list;
        mCcontext=_context;
    }
    @Override
    public void populateDataForRow(View parentView, ContactItemInterface item, int position) {
        View infoView = parentView.findViewById(R.id.infoRowContainer);
        TextView nicknameView = (TextView) infoView.findViewById(R.id.cityName);
        ImageView img_sel_loc = (ImageView) infoView.findViewById(R.id.img_sel_loc);

        SharedPref pref = new SharedPref(mCcontext);

        // If the read throws, this empty default leaves every row unmarked.
        String city="";
        try {
            city = String.valueOf(pref.getData("set_area_name"));
        } catch (Exception e) {

        }
        // Partial matches count because contains is used; each branch resets both the color and
        // the icon because rows are reused.
        if(city.contains((item.getDisplayInfo()))){
            nicknameView.setTextColor(mCcontext.getResources().getColor(R.color.bg_77B1FF));
            img_sel_loc.setVisibility(View.VISIBLE);
        }else{
            nicknameView.setTextColor(mCcontext.getResources().getColor(R.color.font_787878));
            img_sel_loc.setVisibility(View.GONE);
        }
        nicknameView.setText(item.getDisplayInfo());
    }
}
