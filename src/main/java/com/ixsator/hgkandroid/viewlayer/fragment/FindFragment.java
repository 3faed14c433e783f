/*
 * Builds the discovery tab: a search box, eight tag buttons and a grid of top categories, all
 * leading to CategorySaixuanActivity with a keyword. initView wires the views once per inflation,
 * then each onCreateView issues two requests, reqTags and reqCategories, whose callbacks fill the
 * tag views and the grid. Tag views and the search button both start the same activity with
 * identical "title" and "keywords" extras. onResume reads the stored area name from SharedPref
 * into the city label, so initView must have run first.
 */
package com.ixsator.hgkandroid.viewlayer.fragment;

import com.ixsator.hgkandroid.common.API;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.ixsator.hgkandroid.R;
import com.ixsator.hgkandroid.adapter.FindCategoryAdapter;
import com.ixsator.hgkandroid.base.BaseFragment;
import com.ixsator.hgkandroid.model.CategorysBean;
import com.ixsator.hgkandroid.model.TagsBean;
import com.ixsator.hgkandroid.net.ResponseCallBack;
import com.ixsator.hgkandroid.util.LogInfo;
import com.ixsator.hgkandroid.util.SharedPref;
import com.ixsator.hgkandroid.viewlayer.CategorySaixuanActivity;
import com.ixsator.hgkandroid.viewlayer.HotSelectActivity;
import com.ixsator.hgkandroid.widget.TextViewBg;
import com.ixsator.hgkandroid.widget.UnScrollGridView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FindFragment extends BaseFragment implements View.OnClickListener {
    private View rootView;
    private TextViewBg tvbTag1, tvbTag2, tvbTag3, tvbTag4, tvbTag5, tvbTag6, tvbTag7, tvbTag8;
    private TextView txt_find_selectCity;
    /**
     * Filled in layout order, tag1 to tag8, so response tag i always lands in the i-th view.
     */
    private List<TextViewBg> tagList = new ArrayList<TextViewBg>();
    private UnScrollGridView mCategoryGrid;
    private Button mBtnSearch;
    private EditText mEtSearch;

    private int[] mRandomColor = new int[]{Color.RED, Color.BLUE, Color.BLACK, Color.MAGENTA, Color.CYAN, Color.DKGRAY,
            Color.GREEN, 0xFFFFA500, 0xFFFFD700, 0xFFFFC0CB, 0xFF800080, 0xFFD2691E, 0xFFFF6347, 0xFFFF4500};


    public static final int ORANGE     = 0xFFFFA500; //橙色
    public static final int GOLD       = 0xFFFFD700; //金色
    public static final int PINK       = 0xFFFFC0CB; //粉色
    public static final int PURPLE     = 0xFF800080; //紫色
    public static final int CHOCOLATE  = 0xFFD2691E; //巧克力色
    public static final int TOMATO     = 0xFFFF6347; //番茄色
    public static final int ORANGERED  = 0xFFFF4500; //橙红色


    private static final int MAX_COLOR_COUNT = 13;//颜色的最大数量
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept in a field and reused, so initView and its listener setup run
        // only on the first inflation.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_find, container, false);
            initView(rootView);
        }

        // A view can have only one parent, so the cached view is detached from its previous
        // container before being returned for the new one.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        LogInfo.e("CallBack url: onCreateView ");
        // Unlike initView, both requests run on every onCreateView, so the tags and categories
        // reload each time the view is recreated.
        reqTags();
        reqCategories();
        return rootView;
    }
    private void initView(View rootView) {
        TextView txt_title = (TextView) rootView.findViewById(R.id.txt_title);
        txt_find_selectCity = (TextView) rootView.findViewById(R.id.txt_find_selectCity);
        rootView.findViewById(R.id.img_left).setVisibility(View.GONE);
        txt_title.setText("发现");
        txt_find_selectCity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(v.getContext(), HotSelectActivity.class);
                // Started through the host activity, so request code 8899 arrives in the activity's
                // onActivityResult, not in this fragment's.
                getActivity().startActivityForResult(intent, 8899);
            }
        });
        tvbTag1 = (TextViewBg) rootView.findViewById(R.id.tag1);
        tvbTag2 = (TextViewBg) rootView.findViewById(R.id.tag2);
        tvbTag3 = (TextViewBg) rootView.findViewById(R.id.tag3);
        tvbTag4 = (TextViewBg) rootView.findViewById(R.id.tag4);
        tvbTag5 = (TextViewBg) rootView.findViewById(R.id.tag5);
        tvbTag6 = (TextViewBg) rootView.findViewById(R.id.tag6);
        tvbTag7 = (TextViewBg) rootView.findViewById(R.id.tag7);
        tvbTag8 = (TextViewBg) rootView.findViewById(R.id.tag8);
        // All eight tags share this fragment's onClick.
        tvbTag1.setOnClickListener(this);
        tvbTag2.setOnClickListener(this);
        tvbTag3.setOnClickListener(this);
        tvbTag4.setOnClickListener(this);
        tvbTag5.setOnClickListener(this);
        tvbTag6.setOnClickListener(this);
        tvbTag7.setOnClickListener(this);
        tvbTag8.setOnClickListener(this);
        tagList.add(tvbTag1);
        tagList.add(tvbTag2);
        tagList.add(tvbTag3);
        tagList.add(tvbTag4);
        tagList.add(tvbTag5);
        tagList.add(tvbTag6);
        tagList.add(tvbTag7);
        tagList.add(tvbTag8);

        mCategoryGrid = (UnScrollGridView) rootView.findViewById(R.id.category_grid);
        mBtnSearch = (Button) rootView.findViewById(R.id.btn_serach);
        mEtSearch = (EditText) rootView.findViewById(R.id.edit_search);
        mBtnSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Surrounding spaces are trimmed before the empty check: "  yoga " is searched as
                // "yoga", while "   " counts as empty and only shows a toast.
                String title = mEtSearch.getText().toString().trim();
                if ("".equals(title)) {
                    showToast("输点啥呗！");
                } else {
                    Intent intent = new Intent(v.getContext(), CategorySaixuanActivity.class);
                    intent.putExtra("title", title);
                    intent.putExtra("keywords", title);
                    v.getContext().startActivity(intent);
                }

            }
        });
    }


    /**
     * Fetches tags with an empty parameter map and writes up to tagList.size() of them into the
     * tag views.
     */
    private void reqTags() {
        HashMap<String, String> params = new HashMap<String, String>();
        SharedPref sharedPref = new SharedPref(getActivity());
        getData(API.TAGS, params, false, new ResponseCallBack<TagsBean>(getActivity()) {
            @Override
            public void onSuccessResponse(TagsBean data, String msg) {
                // Views beyond the returned count are not touched, so with 3 tags only tag1 to
                // tag3 are set visible and relabelled; tag4 to tag8 keep their layout state.
                if (data != null && data.getTags().size() > 0) {
                    // only as many tags as there are tag views
                    for (int i = 0; i < data.getTags().size() && i < tagList.size(); i++) {
                        TagsBean.TagBean tagBean = data.getTags().get(i);
                        tagList.get(i).setText("" + tagBean.getContent());
                        tagList.get(i).setVisibility(View.VISIBLE);
                        tagList.get(i).setTag(tagBean.getTag_id());
                        // Background and text get the same colour value.
                        tagList.get(i).setColor(Color.argb(100, 100, 100, 1));
                        tagList.get(i).setTextColor(Color.argb(100, 100, 100, 1));
                    }
                }
            }

            @Override
            public void onFailResponse(String data) {
                showToast(data);

            }
        }, null, null, false);
    }

    /**
     * Requests the categories with type "top" and shows them in the non-scrolling grid.
     */
    private void reqCategories() {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("type", "top");
        getData(API.CATEGORIES, params, false, new ResponseCallBack<CategorysBean>(getActivity()) {
            @Override
            public void onSuccessResponse(CategorysBean data, String msg) {
                // An empty or missing list leaves the grid's current adapter in place rather than
                // clearing it.
                if (data != null && data.getCategories().size() > 0) {
                    mCategoryGrid.setAdapter(new FindCategoryAdapter(getActivity(), data.getCategories()));
                }

            }

            @Override
            public void onFailResponse(String data) {
                showToast(data);

            }
        }, null, null, false);
    }


    private void tagClick(View v) {
    }


    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so an area name saved to preferences while another screen was in
        // front shows up when returning here.
        refreshLocation(getActivity());
    }

    /**
     * Reads the area name saved under "set_find_area_name" and shows it in the city label;
     * txt_find_selectCity must already be set by initView.
     */
    public void refreshLocation(Context context) {
        SharedPref sharedPref = new SharedPref(context);
        String areaName = String.valueOf(sharedPref.getData("set_find_area_name"));
        // A missing value that comes through as the text "null", or an empty one, is shown as the
        // nationwide default label instead.
        if (areaName == null || "".equals(areaName) || "null".equals(areaName)) {
            areaName="全国";
        }
        txt_find_selectCity.setText(areaName);

    }


    /**
     * Handles clicks on the eight tag views. The search is keyed by the visible text; the tag id
     * stored with setTag is not forwarded.
     */
    @Override
    public void onClick(View v) {
        // The cast holds because this listener is registered only on the tag views.
        TextView txtView = (TextView) v;
        Intent intent = new Intent(v.getContext(), CategorySaixuanActivity.class);
        intent.putExtra("title", txtView.getText());
        intent.putExtra("keywords", txtView.getText());
        v.getContext().startActivity(intent);
    }
}
