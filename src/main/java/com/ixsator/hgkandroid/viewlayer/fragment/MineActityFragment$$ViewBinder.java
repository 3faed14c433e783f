/*
 * Butter Knife binder for MineActityFragment: bind looks up three views by id in the source and
 * assigns them to the target's fields, and unbind clears those fields. Because each view is
 * required, a layout missing one of the ids makes the lookup fail with the quoted field
 * description rather than leave a field null.
 */
package com.ixsator.hgkandroid.viewlayer.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.ixsator.hgkandroid.R;
import com.ixsator.hgkandroid.widget.LoadMoreListView;

public class MineActityFragment$$ViewBinder<T extends MineActityFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.loadMoreListView, "field 'loadMoreListView'");
        target.loadMoreListView = finder.castView(view, R.id.loadMoreListView, "field 'loadMoreListView'");
        view = finder.findRequiredView(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
        target.swipeRefreshLayout = finder.castView(view, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
        view = finder.findRequiredView(source, R.id.emptyViewLayout, "field 'emptyView'");
        target.emptyView = finder.castView(view, R.id.emptyViewLayout, "field 'emptyView'");
    }

    @Override
    public void unbind(T target) {
        // Once these are null, the fragment's pending request callbacks see a null
        // swipeRefreshLayout and return.
        target.loadMoreListView = null;
        target.swipeRefreshLayout = null;
        target.emptyView = null;
    }
}
