/*
 * Connects the order detail screen's view fields to the views of its inflated layout, and later
 * lets go of them. bind looks up each of the twenty-three ids in source through the finder and
 * casts each view to the type of the matching field on target. unbind sets the same fields back to
 * null. ButterKnife.bind(this) in the activity reaches this class, so bind runs once after
 * setContentView, and the activity's view fields hold views only between bind and unbind.
 */
package com.ixsator.hgkandroid.viewlayer;

import android.view.View;

import butterknife.ButterKnife;

import com.ixsator.hgkandroid.R;

public class MineActityDetailActivity$$ViewBinder<T extends MineActityDetailActivity> implements ButterKnife.ViewBinder<T> {

  /**
   * If any id is missing from source, findRequiredView throws, and if a view has another type,
   * castView throws. So a layout change that drops or retypes one of these ids stops the screen at
   * bind time. The quoted text only names the field in that error message.
   */
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // view is scratch space, overwritten by each lookup. Each field takes its value only from the
    // lookup just before it.
    View view;
    view = finder.findRequiredView(source, R.id.img_left, "field 'imgLeft'");
    target.imgLeft = finder.castView(view, R.id.img_left, "field 'imgLeft'");
    view = finder.findRequiredView(source, R.id.img_down_arrow_left, "field 'imgDownArrowLeft'");
    target.imgDownArrowLeft = finder.castView(view, R.id.img_down_arrow_left, "field 'imgDownArrowLeft'");
    view = finder.findRequiredView(source, R.id.txt_title_left, "field 'txtTitleLeft'");
    target.txtTitleLeft = finder.castView(view, R.id.txt_title_left, "field 'txtTitleLeft'");
    view = finder.findRequiredView(source, R.id.txt_title, "field 'txtTitle'");
    target.txtTitle = finder.castView(view, R.id.txt_title, "field 'txtTitle'");
    view = finder.findRequiredView(source, R.id.txt_right, "field 'txtRight'");
    target.txtRight = finder.castView(view, R.id.txt_right, "field 'txtRight'");
    view = finder.findRequiredView(source, R.id.img_down_arrow, "field 'imgDownArrow'");
    target.imgDownArrow = finder.castView(view, R.id.img_down_arrow, "field 'imgDownArrow'");
    view = finder.findRequiredView(source, R.id.img_right, "field 'imgRight'");
    target.imgRight = finder.castView(view, R.id.img_right, "field 'imgRight'");
    // The id names mix snake_case and camelCase (startTime, activityAddress, priceDetailLayout).
    // They must match the layout's ids exactly as written.
    view = finder.findRequiredView(source, R.id.activity_img, "field 'activityImg'");
    target.activityImg = finder.castView(view, R.id.activity_img, "field 'activityImg'");
    view = finder.findRequiredView(source, R.id.activity_name, "field 'activityName'");
    target.activityName = finder.castView(view, R.id.activity_name, "field 'activityName'");
    view = finder.findRequiredView(source, R.id.startTime, "field 'startTime'");
    target.startTime = finder.castView(view, R.id.startTime, "field 'startTime'");
    view = finder.findRequiredView(source, R.id.img, "field 'img'");
    target.img = finder.castView(view, R.id.img, "field 'img'");
    view = finder.findRequiredView(source, R.id.activityAddress, "field 'activityAddress'");
    target.activityAddress = finder.castView(view, R.id.activityAddress, "field 'activityAddress'");
    view = finder.findRequiredView(source, R.id.exec_status_str, "field 'execStatusStr'");
    target.execStatusStr = finder.castView(view, R.id.exec_status_str, "field 'execStatusStr'");
    view = finder.findRequiredView(source, R.id.order_time, "field 'orderTime'");
    target.orderTime = finder.castView(view, R.id.order_time, "field 'orderTime'");
    view = finder.findRequiredView(source, R.id.payment_method, "field 'paymentMethod'");
    target.paymentMethod = finder.castView(view, R.id.payment_method, "field 'paymentMethod'");
    view = finder.findRequiredView(source, R.id.order_status, "field 'orderStatus'");
    target.orderStatus = finder.castView(view, R.id.order_status, "field 'orderStatus'");
    view = finder.findRequiredView(source, R.id.priceDetailLayout, "field 'priceDetailLayout'");
    target.priceDetailLayout = finder.castView(view, R.id.priceDetailLayout, "field 'priceDetailLayout'");
    view = finder.findRequiredView(source, R.id.full_price, "field 'fullPrice'");
    target.fullPrice = finder.castView(view, R.id.full_price, "field 'fullPrice'");
    view = finder.findRequiredView(source, R.id.price, "field 'price'");
    target.price = finder.castView(view, R.id.price, "field 'price'");
    view = finder.findRequiredView(source, R.id.full_price_title, "field 'full_price_title'");
    target.full_price_title = finder.castView(view, R.id.full_price_title, "field 'full_price_title'");
    view = finder.findRequiredView(source, R.id.actionButton1, "field 'actionButton1'");
    target.actionButton1 = finder.castView(view, R.id.actionButton1, "field 'actionButton1'");
    view = finder.findRequiredView(source, R.id.actionButton2, "field 'actionButton2'");
    target.actionButton2 = finder.castView(view, R.id.actionButton2, "field 'actionButton2'");
    view = finder.findRequiredView(source, R.id.actionButton3, "field 'actionButton3'");
    target.actionButton3 = finder.castView(view, R.id.actionButton3, "field 'actionButton3'");
  }

  /**
   * Clears every field that bind filled, so the activity stops holding the views. Listeners that
   * setButtonStatus attached to the buttons are not removed here. Any use of these fields after
   * this call sees null until bind runs again.
   */
  @Override
  public void unbind(T target) {
    target.imgLeft = null;
    target.imgDownArrowLeft = null;
    target.txtTitleLeft = null;
    target.txtTitle = null;
    target.txtRight = null;
    target.imgDownArrow = null;
    target.imgRight = null;
    target.activityImg = null;
    target.activityName = null;
    target.startTime = null;
    target.img = null;
    target.activityAddress = null;
    target.execStatusStr = null;
    target.orderTime = null;
    target.paymentMethod = null;
    target.orderStatus = null;
    target.priceDetailLayout = null;
    target.fullPrice = null;
    target.price = null;
    target.full_price_title = null;
    target.actionButton1 = null;
    target.actionButton2 = null;
    target.actionButton3 = null;
  }
}
