/*
 * Connects each view field of the adapter's row holder to the view with the matching resource id
 * in a row layout, and clears those fields again. ButterKnife.bind, called from the holder's
 * constructor, runs bind against the row view. bind looks up each id under the source view and
 * casts the result to the field's declared type. unbind sets the same twelve fields back to null,
 * so bind and unbind must always list the same fields.
 */
package com.ixsator.hgkandroid.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixsator.hgkandroid.R;

// Generated code from Butter Knife. Do not modify!
public class UserJoinActivityAdapter$ViewHolder$$ViewBinder<T extends UserJoinActivityAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * For each field, findRequiredView looks up the id under source and castView casts it to the
   * field's type. The quoted text names the field in the error Butter Knife raises when a view is
   * absent or of another type. If the layout lacks any one of these twelve ids, the whole bind
   * fails rather than leaving that one field null.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.order_time, "field 'mOrderTime'");
    target.mOrderTime = (TextView) finder.castView(view, R.id.order_time, "field 'mOrderTime'");
    view = finder.findRequiredView(source, R.id.order_status_str, "field 'mOrderStatusStr'");
    target.mOrderStatusStr = (TextView) finder.castView(view, R.id.order_status_str, "field 'mOrderStatusStr'");
    view = finder.findRequiredView(source, R.id.activity_img, "field 'mActivityImg'");
    target.mActivityImg = (ImageView) finder.castView(view, R.id.activity_img, "field 'mActivityImg'");
    view = finder.findRequiredView(source, R.id.activity_name, "field 'mActivityName'");
    target.mActivityName = (TextView) finder.castView(view, R.id.activity_name, "field 'mActivityName'");
    view = finder.findRequiredView(source, R.id.startTime, "field 'startTime'");
    target.startTime = (TextView) finder.castView(view, R.id.startTime, "field 'startTime'");
    view = finder.findRequiredView(source, R.id.img, "field 'mImg'");
    target.mImg = (ImageView) finder.castView(view, R.id.img, "field 'mImg'");
    view = finder.findRequiredView(source, R.id.activityAddress, "field 'activityAddress'");
    target.activityAddress = (TextView) finder.castView(view, R.id.activityAddress, "field 'activityAddress'");
    view = finder.findRequiredView(source, R.id.exec_status_str, "field 'execStatusStr'");
    target.execStatusStr = (TextView) finder.castView(view, R.id.exec_status_str, "field 'execStatusStr'");
    view = finder.findRequiredView(source, R.id.full_price, "field 'mFullPrice'");
    target.mFullPrice = (TextView) finder.castView(view, R.id.full_price, "field 'mFullPrice'");
    view = finder.findRequiredView(source, R.id.actionButton1, "field 'actionButton1'");
    target.actionButton1 = (Button) finder.castView(view, R.id.actionButton1, "field 'actionButton1'");
    view = finder.findRequiredView(source, R.id.actionButton2, "field 'actionButton2'");
    target.actionButton2 = (Button) finder.castView(view, R.id.actionButton2, "field 'actionButton2'");
    view = finder.findRequiredView(source, R.id.actionButton3, "field 'actionButton3'");
    target.actionButton3 = (Button) finder.castView(view, R.id.actionButton3, "field 'actionButton3'");
  }

  /**
   * Clears the fields that bind set, in the same order, so the holder no longer refers to any of
   * the row's views.
   */
  @Override public void unbind(T target) {
    target.mOrderTime = null;
    target.mOrderStatusStr = null;
    target.mActivityImg = null;
    target.mActivityName = null;
    target.startTime = null;
    target.mImg = null;
    target.activityAddress = null;
    target.execStatusStr = null;
    target.mFullPrice = null;
    target.actionButton1 = null;
    target.actionButton2 = null;
    target.actionButton3 = null;
  }
}
