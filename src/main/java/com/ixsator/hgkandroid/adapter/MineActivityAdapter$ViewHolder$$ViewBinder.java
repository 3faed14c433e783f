/*
 * Wires the twelve child views of a MineActivityAdapter row into the matching ViewHolder fields,
 * and clears them again, through ButterKnife's ViewBinder contract. bind looks up each id under
 * the given source through the Finder and casts the found view to the field's declared type.
 * unbind nulls those same fields so the holder stops referring to the views. The ids and fields
 * here must stay in step with the @Bind annotations on ViewHolder and with the ids in the row
 * layout.
 */
package com.ixsator.hgkandroid.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.ixsator.hgkandroid.R;

public class MineActivityAdapter$ViewHolder$$ViewBinder<T extends MineActivityAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws, naming the quoted field, when an id is absent under source, so a
   * layout missing any of these ids fails at bind time instead of leaving a null field.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // One local is reused for every lookup; each castView call converts it to the type of the
    // field it is assigned to.
    view = finder.findRequiredView(source, R.id.order_time, "field 'mOrderTime'");
    target.mOrderTime = finder.castView(view, R.id.order_time, "field 'mOrderTime'");
    view = finder.findRequiredView(source, R.id.order_status_str, "field 'mOrderStatusStr'");
    target.mOrderStatusStr = finder.castView(view, R.id.order_status_str, "field 'mOrderStatusStr'");
    view = finder.findRequiredView(source, R.id.activity_img, "field 'mActivityImg'");
    target.mActivityImg = finder.castView(view, R.id.activity_img, "field 'mActivityImg'");
    view = finder.findRequiredView(source, R.id.activity_name, "field 'mActivityName'");
    target.mActivityName = finder.castView(view, R.id.activity_name, "field 'mActivityName'");
    view = finder.findRequiredView(source, R.id.startTime, "field 'startTime'");
    target.startTime = finder.castView(view, R.id.startTime, "field 'startTime'");
    view = finder.findRequiredView(source, R.id.img, "field 'mImg'");
    target.mImg = finder.castView(view, R.id.img, "field 'mImg'");
    view = finder.findRequiredView(source, R.id.activityAddress, "field 'activityAddress'");
    target.activityAddress = finder.castView(view, R.id.activityAddress, "field 'activityAddress'");
    view = finder.findRequiredView(source, R.id.exec_status_str, "field 'execStatusStr'");
    target.execStatusStr = finder.castView(view, R.id.exec_status_str, "field 'execStatusStr'");
    view = finder.findRequiredView(source, R.id.full_price, "field 'mFullPrice'");
    target.mFullPrice = finder.castView(view, R.id.full_price, "field 'mFullPrice'");
    view = finder.findRequiredView(source, R.id.actionButton1, "field 'actionButton1'");
    target.actionButton1 = finder.castView(view, R.id.actionButton1, "field 'actionButton1'");
    view = finder.findRequiredView(source, R.id.actionButton2, "field 'actionButton2'");
    target.actionButton2 = finder.castView(view, R.id.actionButton2, "field 'actionButton2'");
    view = finder.findRequiredView(source, R.id.actionButton3, "field 'actionButton3'");
    target.actionButton3 = finder.castView(view, R.id.actionButton3, "field 'actionButton3'");
  }

  /**
   * Nulls exactly the fields bind assigns, so a field added to bind needs a matching line here.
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
