/*
 * Shows the user's activities in a paged list filtered by the "state" argument, with
 * pull-to-refresh and load-more. Pull-to-refresh resets the page to 1, and load-more advances it.
 * Each reqInfo records the page it asked for, and its callbacks ignore the response once that page
 * is no longer current or the views are unbound. A response for page 1 replaces the list, and
 * later pages append to it. When the merged list is empty, the empty-view layout replaces the
 * list.
 */
package com.ixsator.hgkandroid.viewlayer.fragment;

import com.ixsator.hgkandroid.common.API;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ixsator.hgkandroid.R;
import com.ixsator.hgkandroid.adapter.MineActivityAdapter;
import com.ixsator.hgkandroid.base.BaseFragment;
import com.ixsator.hgkandroid.model.MineActityBean;
import com.ixsator.hgkandroid.net.ResponseCallBack;
import com.ixsator.hgkandroid.widget.LoadMoreListView;

import java.util.HashMap;
import java.util.List;

 public class MineActityFragment extends BaseFragment {

    @Bind(R.id.emptyViewLayout)
    LinearLayout emptyView;
    @Bind(R.id.loadMoreListView)
    LoadMoreListView loadMoreListView;

    @Bind(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Taken from the "state" argument and sent with every request; it stays null when no arguments
     * were given.
     */
    private String state;
    private MineActivityAdapter mMineActivityAdapter;
    /**
     * 1-based page of the latest request.
     */
    private int mPage = 1;

    public MineActityFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            state = getArguments().getString("state");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_mine_actity, container, false);
        // Assigns the @Bind fields from this view; onDestroyView undoes it.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A refresh restarts paging at page 1, and the page-1 response then clears the adapter.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mPage = 1;
                reqInfo();
            }
        });
        mMineActivityAdapter = new MineActivityAdapter(mActivity);
        loadMoreListView.setAdapter(mMineActivityAdapter);

        loadMoreListView.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // mPage is incremented before the response arrives and rolled back on failure,
                // so a failed load-more asks for that page again next time.
                mPage++;
                reqInfo();
            }
        });
        // Shows the spinner for the first load, which onViewCreated starts right away.
        setRefreshing(true);
        reqInfo();
    }

    /**
     * Changes the spinner through a post to swipeRefreshLayout, so the change runs later on the
     * view's message queue.
     */
    public void setRefreshing(final boolean isRefreshing) {
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                // The views may have been unbound since this was posted.
                if (swipeRefreshLayout != null) swipeRefreshLayout.setRefreshing(isRefreshing);
            }
        });
    }

    private void reqInfo() {
        // Captured so the callbacks can tell whether a newer request has moved mPage since. For
        // example, load-more raises mPage to 3 and a refresh then sets it to 1; the page-3
        // response sees 3 != 1 and is ignored.
        final int page = mPage;
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("page", "" + mPage);
        params.put("state", state);

        getData(API.MINE_ACTITY, params, false, new ResponseCallBack<MineActityBean>(getActivity()) {
            @Override
            public void onSuccessResponse(MineActityBean data, String msg) {
                // Dropped once the views are unbound, or when a refresh has restarted the paging
                // since this page was asked for.
                if (swipeRefreshLayout == null || page != mPage) return;
                setRefreshing(false);
                loadMoreListView.onLoadMoreComplete();
                if (data != null) {
                    List<MineActityBean.MineActityEntity> entityList = data.getData();
                    // Page 1 replaces the list instead of appending, so a refresh does not
                    // duplicate rows.
                    if (mPage == 1) {
                        mMineActivityAdapter.clear();
                    }
                    if (entityList.size() > 0)
                        mMineActivityAdapter.addData(entityList);

                    // Decided on the adapter's total count, so an empty later page keeps the
                    // existing rows visible; only an empty first page shows the empty view.
                    if (mMineActivityAdapter.getCount() == 0) {
                        swipeRefreshLayout.setVisibility(View.GONE);
                        emptyView.setVisibility(View.VISIBLE);
                    } else {
                        emptyView.setVisibility(View.GONE);
                        swipeRefreshLayout.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onFailResponse(String msg) {
                if (swipeRefreshLayout == null) return;
                // Example: load-more raises mPage to 2, page 2 fails, and mPage goes back to 1. A
                // failed page 1 keeps mPage and the current rows.
                if (page > 1 && page == mPage) mPage--;
                setRefreshing(false);
                loadMoreListView.onLoadMoreComplete();
                showToast(msg);
            }
        }, null, null, false);
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound fields; request callbacks still pending after this see them null and
        // return.
        ButterKnife.unbind(this);
    }
}
