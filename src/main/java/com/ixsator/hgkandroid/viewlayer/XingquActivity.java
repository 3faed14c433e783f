/*
 * Lets the user pick interests from the list loaded from the INTERESTS endpoint, pre-checking
 * those passed in through the "data" extra. addView lays the items into rows of four
 * SelectorInterestView slots, alternating left- and right-aligned rows. It keeps every slot in
 * listView in display order. The confirm button collects the checked slots and returns their beans
 * as the "data" extra with RESULT_OK, or stays open with a toast when none is checked.
 */
package com.ixsator.hgkandroid.viewlayer;

import com.ixsator.hgkandroid.common.API;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixsator.hgkandroid.R;
import com.ixsator.hgkandroid.base.BaseActivity;
import com.ixsator.hgkandroid.model.InterestsBean;
import com.ixsator.hgkandroid.net.ResponseCallBack;
import com.ixsator.hgkandroid.util.Common;
import com.ixsator.hgkandroid.widget.SelectorInterestView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 选择兴趣
 */
public class XingquActivity extends BaseActivity {

    /**
     * Background colors for interest items; addView draws at random from index 0 to 2 of this
     * array.
     */
    String[] strColor = new String[]{"#ff7204", "#ec87c1",
            "#a0d468", "#50d1b1"};
    LinearLayout layout_rootview;
    private ArrayList<InterestsBean> mInterests;
    private int mFlag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_love_sprot);
        TextView txt_title = (TextView) findViewById(R.id.txt_title);
        TextView txt_right = (TextView) findViewById(R.id.txt_right);
        layout_rootview = (LinearLayout) findViewById(R.id.layout_rootview);
        txt_title.setText("兴趣选择");
        txt_right.setText("确定");
        //获取兴趣
        getInterests();
        txt_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selcetView();
            }
        });
        mInterests = (ArrayList<InterestsBean>) getIntent().getSerializableExtra("data");
    }

    public void  onBack(View view){
        this.finish();
    }
    private void getInterests() {
        HashMap<String, String> params = new HashMap<>();
        getData(API.INTERESTS, params, false, new ResponseCallBack<ArrayList<InterestsBean>>(this) {
            @Override
            public void onSuccessResponse(ArrayList<InterestsBean> bean, String msg) {
                addView(bean);
            }

            @Override
            public void onFailResponse(String msg) {
                showToast(msg);
            }
        }, null, null, true);
    }

    /**
     * Holds every created slot in row order, filled or not; slot i shows listData item i, and
     * selcetView scans the whole list for checked slots.
     */
    final ArrayList<SelectorInterestView> listView = new ArrayList<>();

    private void addView(ArrayList<InterestsBean> listData) {

        // One more row than full groups of four: 9 items give 3 rows (12 slots, 3 left invisible),
        // and 8 items also give 3, leaving the last row empty.
        int mSize = listData.size()/4+1;
        listView.clear();
        for (int i = 0; i < mSize; i++) {
            LinearLayout linearLayout = new LinearLayout(this);
            // Even rows sit left with 16dp left padding and odd rows sit right with 16dp right
            // padding, staggering the rows.
            if (i % 2 == 0)  {
                linearLayout.setGravity(Gravity.LEFT);
                linearLayout.setPadding(Common.dip2px(this, 16), 0, 0, 0);
            } else {
                linearLayout.setGravity(Gravity.RIGHT);
                linearLayout.setPadding(0, 0, Common.dip2px(this, 16), 0);
            }

            linearLayout.setOrientation(LinearLayout.HORIZONTAL);
            for (int j = 0; j < 4; j++) {
                SelectorInterestView selectorInterestView = new SelectorInterestView(this);
                LinearLayout.LayoutParams tx = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                linearLayout.addView(selectorInterestView, tx);
                // Slots start invisible so unused ones keep their space in the row without
                // showing; the fill loop below reveals only those with data.
                selectorInterestView.setVisibility(View.INVISIBLE);
                listView.add(selectorInterestView);
            }
            // Each row spans the screen width and is one fifth of that width tall.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    Common.getWidth(this), Common.getWidth(this) / 5);
            layout_rootview.addView(linearLayout, lp);
        }

        for (int i = 0; i < listData.size(); i++) {
            SelectorInterestView selectorInterestView = listView.get(i);
            selectorInterestView.setVisibility(View.VISIBLE);
            // The tag holds the bean that selcetView later returns; slots without a tag are the
            // unused ones.
            selectorInterestView.setTag(listData.get(i));
            selectorInterestView.setColor(Color.parseColor(strColor[(int) (Math.random() * 3)]));
            selectorInterestView.setText(listData.get(i).getName());
            selectorInterestView.setTextSize(14);
            selectorInterestView.setChecked(isExist(listData.get(i)));
        }
    }

    /**
     * Matches by id, so a passed-in bean only has to share its id with a fetched one. A null
     * mInterests means nothing is pre-checked.
     */
    private boolean isExist(InterestsBean inBean) {
        Boolean exist = false;
        if (mInterests != null) {
            for (InterestsBean bean : mInterests) {
                if (bean.getId().equals(inBean.getId())) {
                    exist = true;
                    break;
                }
            }
            return exist;
        }
        return false;
    }

    private void selcetView() {
        ArrayList<InterestsBean> listData = new ArrayList<>();
        for (int i = 0; i < listView.size(); i++) {
            Object viewTag = listView.get(i).getTag();
            // Skipping untagged slots keeps the invisible filler views out of the result.
            if (viewTag != null) {
                if (listView.get(i).isChecked()) {
                    listData.add((InterestsBean) viewTag);
                }
            }
        }
        if (listData.size() == 0) {
            showToast("请至少选择一个兴趣");
        } else {
            Intent intent = new Intent();
            intent.putExtra("data", listData);
            setResult(RESULT_OK, intent);
            finish();
        }
    }
}
