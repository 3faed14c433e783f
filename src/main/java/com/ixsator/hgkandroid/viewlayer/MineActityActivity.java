package com.ixsator.hgkandroid.viewlayer;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.ixsator.hgkandroid.R;
import com.ixsator.hgkandroid.base.BaseActivity;
import com.ixsator.hgkandroid.model.TabEntity;
import com.ixsator.hgkandroid.viewlayer.fragment.MineActityFragment;

import java.util.ArrayList;

/**
 * 我的活动: three tabs of the user's activity orders, each a MineActityFragment. The "item" extra
 * (0, 1 or 2, from the three rows of the mine tab) picks the tab shown first.
 */
public class MineActityActivity extends BaseActivity {

    private String[] mTitles = {"全部", "待付款", "待参加"};
    /**
     * The "state" argument of each tab's fragment, sent to users/activity_orders: "0" all orders,
     * "1" unpaid ones, "2" ones to attend (not unpaid, cancelled, refunded or ended).
     */
    private String[] mStates = {"0", "1", "2"};
    private CommonTabLayout mTabLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_actity);
        ((TextView) findViewById(R.id.txt_title)).setText("我的活动");

        ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();
        for (String title : mTitles) {
            tabEntities.add(new TabEntity(title, 0, 0));
        }
        mTabLayout = (CommonTabLayout) findViewById(R.id.tab_mine_actity);
        mTabLayout.setTabData(tabEntities);
        mTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                showTab(position);
            }

            @Override
            public void onTabReselect(int position) {
            }
        });

        // Must be 0, 1 or 2: showTab indexes mStates with it, and the tab bar has only three tabs.
        int item = getIntent().getIntExtra("item", 0);
        mTabLayout.setCurrentTab(item);
        // The first tab's fragment is put in here; the listener only handles taps that come later.
        showTab(item);
    }

    public void onBack(View view) {
        finish();
    }

    /**
     * Puts a new fragment for the tab in the container, so the tab loads from its first page.
     */
    private void showTab(int position) {
        MineActityFragment fragment = new MineActityFragment();
        Bundle args = new Bundle();
        args.putString("state", mStates[position]);
        fragment.setArguments(args);
        // Replacing drops the previous tab's fragment, so switching back to a tab reloads it from
        // its first page.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.layout_mine_actity_content, fragment).commit();
    }
}
