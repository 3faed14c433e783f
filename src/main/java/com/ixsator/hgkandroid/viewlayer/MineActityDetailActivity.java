/*
 * Shows one order for an activity or competition, passed in through the intent, and offers the
 * actions that fit its state. onCreate binds the views, fills the header, prices, payment label
 * and fee rows from the entity, then calls setButtonStatus. setButtonStatus reads the fee type,
 * order status, exec status, type and sign-in flags to decide which of three buttons to show, with
 * what label and color, and what a click runs. A click either opens another screen with ids or the
 * entity as extras, or asks for confirmation and posts to a formatted API URL, closing this screen
 * when the success callback gets a null bean.
 */
package com.ixsator.hgkandroid.viewlayer;

import com.ixsator.hgkandroid.common.API;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ixsator.hgkandroid.R;
import com.ixsator.hgkandroid.base.BaseActivity;
import com.ixsator.hgkandroid.model.MineActityBean;
import com.ixsator.hgkandroid.net.ResponseCallBack;
import com.ixsator.hgkandroid.util.Common;
import com.ixsator.hgkandroid.util.ImageLoader;

import java.util.List;

public class MineActityDetailActivity extends BaseActivity {


    /**
     * Each view field below is filled by ButterKnife.bind in onCreate. Until that call it is null,
     * like any unset Java reference.
     */
    @Bind(R.id.img_left)
    ImageView imgLeft;
    @Bind(R.id.img_down_arrow_left)
    ImageView imgDownArrowLeft;
    @Bind(R.id.txt_title_left)
    TextView txtTitleLeft;
    @Bind(R.id.txt_title)
    TextView txtTitle;
    @Bind(R.id.txt_right)
    TextView txtRight;
    @Bind(R.id.img_down_arrow)
    ImageView imgDownArrow;
    @Bind(R.id.img_right)
    ImageView imgRight;
    @Bind(R.id.activity_img)
    ImageView activityImg;
    @Bind(R.id.activity_name)
    TextView activityName;
    @Bind(R.id.startTime)
    TextView startTime;
    @Bind(R.id.img)
    ImageView img;
    @Bind(R.id.activityAddress)
    TextView activityAddress;
    @Bind(R.id.exec_status_str)
    TextView execStatusStr;
    @Bind(R.id.order_time)
    TextView orderTime;
    @Bind(R.id.payment_method)
    TextView paymentMethod;
    @Bind(R.id.order_status)
    TextView orderStatus;
    /**
     * Container that onCreate fills with one inflated row per fee_list entry, after whatever
     * children the layout already gives it.
     */
    @Bind(R.id.priceDetailLayout)
    LinearLayout priceDetailLayout;
    @Bind(R.id.full_price)
    TextView fullPrice;
    @Bind(R.id.price)
    TextView price;
    @Bind(R.id.full_price_title)
    TextView full_price_title;
    /**
     * The three action buttons are changed only by setButtonStatus. A button that no branch
     * touches keeps the visibility, text and color its layout declares.
     */
    @Bind(R.id.actionButton1)
    Button actionButton1;
    @Bind(R.id.actionButton2)
    Button actionButton2;
    @Bind(R.id.actionButton3)
    Button actionButton3;
    /**
     * Read once from the intent in onCreate and then shared. setButtonStatus reads its flags, the
     * click listeners read its ids when clicked, and the pay handlers change its trade type before
     * sending it to the confirmation screen.
     */
    MineActityBean.MineActityEntity mineActityEntity;

    /**
     * Order matters here. setContentView must run before ButterKnife.bind, and bind must run
     * before any view field is used. setButtonStatus runs last because the free and pay-on-arrival
     * branches replace the price text written a few lines above.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_actity_detail);
        ButterKnife.bind(this);
        txtTitle.setText("订单详情");
        // The caller must have put a MineActityEntity under "mineActityEntity". Every line below
        // reads this entity directly.
        mineActityEntity = (MineActityBean.MineActityEntity) getIntent().getSerializableExtra("mineActityEntity");
        ImageLoader.load(mActivity, mineActityEntity.getCover_img_url(), activityImg);
        orderTime.setText(mineActityEntity.getOrder_time());
        activityName.setText(mineActityEntity.getTitle());
        orderStatus.setText(mineActityEntity.getOrder_status_str());
        startTime.setText(mineActityEntity.getTime_desc());
        execStatusStr.setText(mineActityEntity.getExec_status_str());
        activityAddress.setText(mineActityEntity.getActivity_address());
        // fullPrice shows the entity's price and the price view shows full_price. Each number is
        // turned into a string with + "" before Common.handleMoney formats it, so a price of 500
        // is passed as "500".
        fullPrice.setText("￥" + Common.handleMoney(mineActityEntity.getPrice() + ""));
        // Html.fromHtml turns the markup into styled text: the total label in one font color and
        // the amount in a red one. For fee_type 0 and 2, setButtonStatus later replaces this text.
        price.setText(Html.fromHtml("<font color=#00000>合计：</font><font color=#dd3a15>￥" + Common.handleMoney(mineActityEntity.getFull_price() + "") + "</font>"));
        // Only codes 1, 2 and 4 have labels. Any other value, for example 3 or 0, shows "--".
        int payment_method = mineActityEntity.getPayment_method();
        String payWay;
        if (payment_method == 1) {
            payWay = "余额";
        } else if (payment_method == 2) {
            payWay = "支付宝";
        } else if (payment_method == 4) {
            payWay = "微信";
        } else {
            payWay = "--";
        }
        paymentMethod.setText(payWay);
        //价格详情
        List<MineActityBean.MineActityEntity.FeeListEntity> fee_list = mineActityEntity.getFee_list();
        // An empty fee_list adds no rows, but the list itself must not be null because size() is
        // called on it. Rows are added in list order below the container's existing children.
        for (int i = 0; i < fee_list.size(); i++) {
            // Inflating with a null parent means addView gives the row the LinearLayout's default
            // layout params, not any the row's root might declare.
            View itemView = View.inflate(mActivity, R.layout.mine_actity_detail_price_item, null);
            TextView key = (TextView) itemView.findViewById(R.id.text);
            TextView value = (TextView) itemView.findViewById(R.id.value);
            key.setText(fee_list.get(i).getFee_name());
            // The amount is shown as its plain string and, unlike the prices above, does not go
            // through Common.handleMoney. For example, an amount of 1500 shows "1500".
            value.setText(fee_list.get(i).getAmount() + "");
            priceDetailLayout.addView(itemView);
        }
        //设置状态
        setButtonStatus();
    }

    /**
     * Click handler for the back control, wired from the layout by name; it only closes
     * this screen.
     */
    public void onBack(View v) {
        finish();
    }

    /**
     * Shows a confirmation dialog. Only the positive button posts the refund request for orderid.
     * The result is reported with a toast, and the screen closes only on a success that carries a
     * null bean.
     */
    private void exitActivity(String orderid) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(mActivity);
        dialog.setTitle("退出活动");
        dialog.setMessage("您确定要退出活动吗？");
        dialog.setPositiveButton("退出活动", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // API.REFUND_ACTITY is used as a format pattern with one slot for the id. An order
                // id of 42 reaches here as "42" and is substituted into that slot.
                String url = String.format(API.REFUND_ACTITY, orderid);
                postData(url, null, false, new ResponseCallBack<String>(mActivity) {
                    @Override
                    public void onSuccessResponse(String bean, String msg) {

                        // A success response with a non-null bean takes neither branch, so the
                        // screen stays open and no toast is shown. finish() comes before the toast
                        // in this handler, the reverse of the other two dialogs.
                        if (bean == null) {
                            finish();
                            Toast.makeText(mActivity, "退出活动成功", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailResponse(String msg) {
                        Toast.makeText(mActivity, "退出活动失败", Toast.LENGTH_SHORT).show();
                    }
                }, null, null, false);
            }
        });
        // The negative button does nothing of its own. AlertDialog dismisses itself when any of
        // its buttons is clicked.
        dialog.setNegativeButton("我再想想", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        dialog.show();
    }

    /**
     * Same confirm-then-post flow as exitActivity, but with API.CANCEL_ACTITY and the order id. It
     * shows the toast before finish(), and only a null bean on success counts as done.
     */
    private void cancelActivity(String orderid) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(mActivity);
        dialog.setTitle("取消订单");
        dialog.setMessage("您确定要取消订单吗？");
        dialog.setPositiveButton("取消订单", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                //接口调用
                String url = String.format(API.CANCEL_ACTITY, orderid);
                postData(url, null, false, new ResponseCallBack<String>(mActivity) {
                    @Override
                    public void onSuccessResponse(String bean, String msg) {
                        // Logs both bean and msg before the null check, so a non-null bean that
                        // leaves the screen open still shows up in the debug log.
                        Log.d("MineActityDetail", "bean=" + bean + ",msg=" + msg);
                        if (bean == null) {
                            Toast.makeText(mActivity, "取消订单成功", Toast.LENGTH_SHORT).show();
                            finish();
                        }
                    }

                    @Override
                    public void onFailResponse(String msg) {
                        Toast.makeText(mActivity, "取消订单失败", Toast.LENGTH_SHORT).show();
                    }
                }, null, null, false);
            }
        });
        dialog.setNegativeButton("我再想想", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        dialog.show();
    }

    /**
     * Same dialog flow again, but the id filled into API.SIGNIN_ACTITY is the activity id, not the
     * order id. The callers pass getActivity_id() + "".
     */
    private void signinActivity(String activityId) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(mActivity);
        dialog.setTitle("活动签到");
        dialog.setMessage("您确定要签到吗？");
        dialog.setPositiveButton("签到", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                //接口调用
                String url = String.format(API.SIGNIN_ACTITY, activityId);
                postData(url, null, false, new ResponseCallBack<String>(mActivity) {
                    @Override
                    public void onSuccessResponse(String bean, String msg) {
                        if (bean == null) {
                            Toast.makeText(mActivity, "活动签到成功", Toast.LENGTH_SHORT).show();
                            finish();
                        }
                    }

                    @Override
                    public void onFailResponse(String msg) {
                        Toast.makeText(mActivity, "活动签到失败", Toast.LENGTH_SHORT).show();
                    }
                }, null, null, false);
            }
        });
        dialog.setNegativeButton("我再想想", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        dialog.show();
    }

    /**
     * Passes type and activity id as strings. For example, type 1 and activity id 7 give the
     * extras "1" and "7".
     */
    private void toSign(MineActityBean.MineActityEntity data) {
        mActivity.startActivity(new Intent(mActivity, QiandaoDetailViewActivity.class).putExtra("type", data.getType() + "").putExtra("id", data.getActivity_id() + ""));
    }

    /**
     * Opens the find-leader screen with only the activity id, as a string, under "id".
     */
    private void toFindLead(MineActityBean.MineActityEntity data) {
        mActivity.startActivity(new Intent(mActivity, FindLingDuiActivity.class).putExtra("id", data.getActivity_id() + ""));
    }

    /**
     * Opens the results screen with the activity id as a string under "id". The order id is not
     * passed.
     */
    private void toGameResults(MineActityBean.MineActityEntity data) {
        mActivity.startActivity(new Intent(mActivity, GameResultsActivity.class).putExtra("id", data.getActivity_id() + ""));
    }

    /**
     * Chooses the buttons through nested checks: fee_type first, then order_status, then
     * exec_status, then type and the sign-in flags. Every check compares against exact codes, so
     * any unlisted code at any level falls through and sets nothing. A fee_type other than 0, 1 or
     * 2 leaves the price text and all buttons untouched. The listeners read the mineActityEntity
     * field when clicked, not the locals copied at the top.
     */
    private void setButtonStatus() {
        int fee_type = mineActityEntity.getFee_type();
        int order_status = mineActityEntity.getOrder_status();
        int exec_status = mineActityEntity.getExec_status();
        int activaty_type = mineActityEntity.getType();
        int signin = mineActityEntity.getSignin();
        int can_signin = mineActityEntity.getCan_signin();
        int can_refund = mineActityEntity.getCan_refund();
        int can_pay_balance = mineActityEntity.getCan_pay_balance();
        int can_cancel = mineActityEntity.getCan_cancel();
        // For a free order, the total is replaced by a plain label in the gary color. Only
        // order_status 0 or 1 get buttons, so other statuses keep the layout's buttons.
        if (fee_type == 0) {//免费
            price.setTextColor(ActivityCompat.getColor(mActivity, R.color.gary));
            price.setText("免费");
            if (order_status == 0 || order_status == 1) {//待支付,待执行
                // Exec codes 0 to 3 share one rule: only an order with can_refund 1 gets the exit
                // button. For example, exec_status 2 with can_refund 0 sets no button.
                if (exec_status == 0 || exec_status == 1 || exec_status == 2 || exec_status == 3) {

                    if (can_refund == 1) {//退款
                        actionButton1.setVisibility(View.VISIBLE);
                        actionButton1.setText("退出活动");
                        actionButton1.setBackgroundColor(ActivityCompat.getColor(mActivity, R.color.red));
                        actionButton1.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                exitActivity(mineActityEntity.getOrder_id() + "");
                            }
                        });
                    }
                }


                //待开始
                else if (exec_status == 10) {
                    // Type 0 (activity) with signin 0 gets sign-in on button 1 and find-leader on
                    // button 2. Once signed in, find-leader moves to button 1. Any other type gets
                    // a competition sign-in button that opens the sign-in screen through toSign,
                    // not the confirm dialog.
                    if (activaty_type == 0) {//0.活动
                        if (signin == 0) {//未签到
                            actionButton1.setVisibility(View.VISIBLE);
                            actionButton1.setText("活动签到");
                            actionButton1.setBackgroundColor(ActivityCompat.getColor(mActivity, R.color.green));
                            actionButton1.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    signinActivity(mineActityEntity.getActivity_id() + "");
                                }
                            });

                            actionButton2.setVisibility(View.VISIBLE);
                            actionButton2.setBackgroundColor(ActivityCompat.getColor(mActivity, R.color.bg_blue_0070ED));
                            actionButton2.setText("找领队");
                            actionButton2.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    toFindLead(mineActityEntity);
                                }
                            });
                        } else {
                            actionButton1.setVisibility(View.VISIBLE);
                            actionButton1.setText("找领队");
                            actionButton1.setBackgroundColor(ActivityCompat.getColor(mActivity, R.color.bg_blue_0070ED));
                            actionButton1.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    toFindLead(mineActityEntity);
                                }
                            });
                        }
                    } else {
                        actionButton1.setVisibility(View.VISIBLE);
                        actionButton1.setBackgroundColor(ActivityCompat.getColor(mActivity, R.color.green));
                        actionButton1.setText("比赛签到");
                        actionButton1.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                toSign(mineActityEntity);
                            }
                        });
                    }
                }
                else if (exec_status == 20) {
                    // For exec 20, a type-0 order gets a gary "activity ended" label with no click
                    // listener. Any other type gets a red button that opens the game results.
                    if (activaty_type == 0) {//0.活动
                        actionButton1.setVisibility(View.VISIBLE);
                        actionButton1.setBackgroundColor(ActivityCompat.getColor(mActivity, R.color.gary));
                        actionButton1.setText("活动已结束");
                    } else {
                        actionButton1.setVisibility(View.VISIBLE);
                        actionButton1.setBackgroundColor(ActivityCompat.getColor(mActivity, R.color.red));
                        actionButton1.setText("比赛详情");
                        actionButton1.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                toGameResults(mineActityEntity);
                            }
                        });
                    }
                }
            }

        } else if (fee_type == 1) {//收费
            // For a paid order still awaiting payment, the pay button sets trade type "1" on the
            // shared entity before toPay puts it into the intent. The cancel button is added only
            // when can_cancel is 1.
            if (order_status == 0) {//待付款
                actionButton1.setVisibility(View.VISIBLE);
                actionButton1.setBackgroundColor(ActivityCompat.getColor(mActivity, R.color.green));
                actionButton1.setText("支付订单");
                actionButton1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mineActityEntity.setTrade_type("1");
                        toPay(mineActityEntity);
                    }
                });
                if (can_cancel == 1) {//取消
                    actionButton2.setVisibility(View.VISIBLE);
                    actionButton2.setBackgroundColor(ActivityCompat.getColor(mActivity, R.color.red));
                    actionButton2.setText("取消订单");
                    actionButton2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            cancelActivity(mineActityEntity.getOrder_id() + "");
                        }
                    });
                }
            } else if (order_status == 1) {//待执行
                // Same exec 0 to 3 rule as the free branch: only can_refund 1 adds the exit
                // button.
                if (exec_status == 0 || exec_status == 1 || exec_status == 2 || exec_status == 3) {

                    if (can_refund == 1) {//退款
                        actionButton1.setVisibility(View.VISIBLE);
                        actionButton1.setBackgroundColor(ActivityCompat.getColor(mActivity, R.color.red));
                        actionButton1.setText("退出活动");
                        actionButton1.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                exitActivity(mineActityEntity.getOrder_id() + "");
                            }
                        });
                    }
                }


                //待开始
                else if (exec_status == 10) {
                    if (activaty_type == 0) {//0.活动
                        // An unsigned type-0 order gets three buttons: sign in, exit (refund) and
                        // find leader. A signed-in type-0 order gets no button from this branch.
                        if (signin == 0) {//未签到
                            actionButton1.setVisibility(View.VISIBLE);
                            actionButton1.setBackgroundColor(ActivityCompat.getColor(mActivity, R.color.green));
                            actionButton1.setText("活动签到");
                            actionButton1.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    signinActivity(mineActityEntity.getActivity_id() + "");
                                }
                            });

                            actionButton2.setVisibility(View.VISIBLE);
                            actionButton2.setBackgroundColor(ActivityCompat.getColor(mActivity, R.color.red));
                            actionButton2.setText("退出活动");
                            actionButton2.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    exitActivity(mineActityEntity.getOrder_id() + "");
                                }
                            });
                            actionButton3.setVisibility(View.VISIBLE);
                            actionButton3.setBackgroundColor(ActivityCompat.getColor(mActivity, R.color.bg_blue_0070ED));
                            actionButton3.setText("找领队");
                            actionButton3.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    toFindLead(mineActityEntity);
                                }
                            });
                        }
                    } else {
                        actionButton1.setVisibility(View.VISIBLE);
                        actionButton1.setBackgroundColor(ActivityCompat.getColor(mActivity, R.color.green));
                        actionButton1.setText("比赛签到");
                        actionButton1.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                toSign(mineActityEntity);
                            }
                        });
                    }
                } else if (exec_status == 20) {
                    // A paid order at exec 20 can still sign in when signin is 0 and can_signin is
                    // 1. For example, signin 0, can_signin 0 and type 0 falls through to the gary
                    // ended label.
                    if (signin == 0 && can_signin == 1) {//未签到
                        actionButton1.setVisibility(View.VISIBLE);
                        actionButton1.setBackgroundColor(ActivityCompat.getColor(mActivity, R.color.green));
                        actionButton1.setText("活动签到");
                        actionButton1.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                signinActivity(mineActityEntity.getActivity_id() + "");
                            }
                        });
                    } else {
                        if (activaty_type == 0) {//0.活动
                            actionButton1.setVisibility(View.VISIBLE);
                            actionButton1.setBackgroundColor(ActivityCompat.getColor(mActivity, R.color.gary));
                            actionButton1.setText("活动已结束");
                        } else {
                            actionButton1.setVisibility(View.VISIBLE);
                            actionButton1.setBackgroundColor(ActivityCompat.getColor(mActivity, R.color.red));
                            actionButton1.setText("比赛详情");
                            actionButton1.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    toGameResults(mineActityEntity);
                                }
                            });
                        }
                    }
                }
            } else if (order_status == 2) {
                // Cancelled and refunded paid orders get a gary status label on button 1. No click
                // listener is attached.
                actionButton1.setVisibility(View.VISIBLE);
                actionButton1.setBackgroundColor(ActivityCompat.getColor(mActivity, R.color.gary));
                actionButton1.setText("订单已取消");
            } else if (order_status == 3) {
                actionButton1.setVisibility(View.VISIBLE);
                actionButton1.setBackgroundColor(ActivityCompat.getColor(mActivity, R.color.gary));
                actionButton1.setText("已退款");
            }
        } else if (fee_type == 2) {//到付
            // Prepaid amount = full amount minus unpaid amount. For example, full 500 with unpaid
            // 300 gives 200. Both the total and this difference go through Common.handleMoney as
            // strings.
            int payedAmount = mineActityEntity.getFull_amount() - mineActityEntity.getUnpaid_amount();
            // Replaces the total written in onCreate with the full amount followed by the prepaid
            // part in brackets, for every pay-on-arrival order, whatever its status.
            price.setText(Html.fromHtml("<font color=#787878>总计：</font><font color=#dd3a15>￥" + Common.handleMoney(mineActityEntity.getFull_amount() + "") + "(已预付:￥" + Common.handleMoney(payedAmount + "") + ")</font>"));
            // Unlike fee_type 1, the pay button here sets trade type "2" before calling toPay.
            // Cancel again depends on can_cancel being 1.
            if (order_status == 0) {//待付款
                actionButton1.setVisibility(View.VISIBLE);
                actionButton1.setBackgroundColor(ActivityCompat.getColor(mActivity, R.color.green));
                actionButton1.setText("支付订单");
                actionButton1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mineActityEntity.setTrade_type("2");
                        toPay(mineActityEntity);
                    }
                });
                if (can_cancel == 1) {//取消
                    actionButton2.setVisibility(View.VISIBLE);
                    actionButton2.setBackgroundColor(ActivityCompat.getColor(mActivity, R.color.red));
                    actionButton2.setText("取消订单");
                    actionButton2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            cancelActivity(mineActityEntity.getOrder_id() + "");
                        }
                    });
                }
            } else if (order_status == 1) {//待执行
                // Same exec 0 to 3 refund rule as the other fee types.
                if (exec_status == 0 || exec_status == 1 || exec_status == 2 || exec_status == 3) {

                    if (can_refund == 1) {//退款
                        actionButton1.setVisibility(View.VISIBLE);
                        actionButton1.setBackgroundColor(ActivityCompat.getColor(mActivity, R.color.red));
                        actionButton1.setText("退出活动");
                        actionButton1.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                exitActivity(mineActityEntity.getOrder_id() + "");
                            }
                        });
                    }
                }


                //待开始
                else if (exec_status == 10) {
                    if (activaty_type == 0) {//0.活动
                        if (signin == 0) {//未签到
                            // An unsigned type-0 order has its buttons picked by two flags. With
                            // can_signin and can_pay_balance both 1, it gets sign in, pay balance
                            // and find leader. With only one of them 1, it gets two buttons. With
                            // both 0, or with any other values, this branch sets nothing.
                            if (can_signin == 1 && can_pay_balance == 1) {
                                actionButton1.setVisibility(View.VISIBLE);
                                actionButton1.setBackgroundColor(ActivityCompat.getColor(mActivity, R.color.green));
                                actionButton1.setText("活动签到");
                                actionButton1.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        signinActivity(mineActityEntity.getActivity_id() + "");
                                    }
                                });

                                // Paying the balance opens the same confirmation screen as toPay,
                                // with trade type "2" (see toPayBalance).
                                actionButton2.setVisibility(View.VISIBLE);
                                actionButton2.setBackgroundColor(ActivityCompat.getColor(mActivity, R.color.green));
                                actionButton2.setText("支付余款");
                                actionButton2.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        toPayBalance(mineActityEntity);
                                    }
                                });
                                actionButton3.setVisibility(View.VISIBLE);
                                actionButton3.setBackgroundColor(ActivityCompat.getColor(mActivity, R.color.bg_blue_0070ED));
                                actionButton3.setText("找领队");
                                actionButton3.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        toFindLead(mineActityEntity);
                                    }
                                });
                            } else if (can_signin == 0 && can_pay_balance == 1) {
                                actionButton1.setVisibility(View.VISIBLE);
                                actionButton1.setBackgroundColor(ActivityCompat.getColor(mActivity, R.color.green));
                                actionButton1.setText("支付余款");
                                actionButton1.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        toPayBalance(mineActityEntity);
                                    }
                                });
                                actionButton2.setVisibility(View.VISIBLE);
                                actionButton2.setBackgroundColor(ActivityCompat.getColor(mActivity, R.color.bg_blue_0070ED));
                                actionButton2.setText("找领队");
                                actionButton2.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        toFindLead(mineActityEntity);
                                    }
                                });
                            } else if (can_signin == 1 && can_pay_balance == 0) {
                                actionButton1.setVisibility(View.VISIBLE);
                                actionButton1.setBackgroundColor(ActivityCompat.getColor(mActivity, R.color.green));
                                actionButton1.setText("活动签到");
                                actionButton1.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        signinActivity(mineActityEntity.getActivity_id() + "");
                                    }
                                });
                                actionButton2.setVisibility(View.VISIBLE);
                                actionButton2.setBackgroundColor(ActivityCompat.getColor(mActivity, R.color.bg_blue_0070ED));
                                actionButton2.setText("找领队");
                                actionButton2.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        toFindLead(mineActityEntity);
                                    }
                                });
                            }
                        } else {
                            // Once signed in, find leader is always shown on button 2. When
                            // balance payment is not allowed, button 1 is left as the layout
                            // declares it.
                            if (can_pay_balance == 1) {
                                actionButton1.setVisibility(View.VISIBLE);
                                actionButton1.setBackgroundColor(ActivityCompat.getColor(mActivity, R.color.green));
                                actionButton1.setText("支付余款");
                                actionButton1.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        toPayBalance(mineActityEntity);
                                    }
                                });
                                actionButton2.setVisibility(View.VISIBLE);
                                actionButton2.setBackgroundColor(ActivityCompat.getColor(mActivity, R.color.bg_blue_0070ED));
                                actionButton2.setText("找领队");
                                actionButton2.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        toFindLead(mineActityEntity);
                                    }
                                });
                            } else {
                                actionButton2.setVisibility(View.VISIBLE);
                                actionButton2.setBackgroundColor(ActivityCompat.getColor(mActivity, R.color.bg_blue_0070ED));
                                actionButton2.setText("找领队");
                                actionButton2.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        toFindLead(mineActityEntity);
                                    }
                                });
                            }
                        }
                    } else {
                        // In this branch the competition sign-in button opens the confirm-and-post
                        // sign-in dialog, not the sign-in screen that toSign opens for fee_type 1.
                        actionButton1.setVisibility(View.VISIBLE);
                        actionButton1.setBackgroundColor(ActivityCompat.getColor(mActivity, R.color.green));
                        actionButton1.setText("比赛签到");
                        actionButton1.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                signinActivity(mineActityEntity.getActivity_id() + "");
                            }
                        });
                    }
                } else if (exec_status == 20) {
                    // At exec 20, an unsigned order with can_signin 1 can still sign in. Every
                    // other case shows the ended label for type 0, or the results button for other
                    // types.
                    if (signin == 0) {//未签到
                        if (can_signin == 1) {
                            actionButton1.setVisibility(View.VISIBLE);
                            actionButton1.setBackgroundColor(ActivityCompat.getColor(mActivity, R.color.green));
                            actionButton1.setText("活动签到");
                            actionButton1.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    signinActivity(mineActityEntity.getActivity_id() + "");
                                }
                            });
                        } else {
                            if (activaty_type == 0) {//0.活动
                                actionButton1.setVisibility(View.VISIBLE);
                                actionButton1.setBackgroundColor(ActivityCompat.getColor(mActivity, R.color.gary));
                                actionButton1.setText("活动已结束");
                            } else {
                                actionButton1.setVisibility(View.VISIBLE);
                                actionButton1.setBackgroundColor(ActivityCompat.getColor(mActivity, R.color.red));
                                actionButton1.setText("比赛详情");
                                actionButton1.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        toGameResults(mineActityEntity);
                                    }
                                });
                            }
                        }
                    } else {
                        // Signed-in orders at exec 20 get the same ended-or-results choice, based
                        // only on type.
                        if (activaty_type == 0) {//0.活动
                            actionButton1.setVisibility(View.VISIBLE);
                            actionButton1.setBackgroundColor(ActivityCompat.getColor(mActivity, R.color.gary));
                            actionButton1.setText("活动已结束");
                        } else {
                            actionButton1.setVisibility(View.VISIBLE);
                            actionButton1.setBackgroundColor(ActivityCompat.getColor(mActivity, R.color.red));
                            actionButton1.setText("比赛详情");
                            actionButton1.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    toGameResults(mineActityEntity);
                                }
                            });
                        }
                    }
                }
            } else if (order_status == 2) {
                // Cancelled pay-on-arrival orders get only a gary label, with no listener.
                actionButton1.setVisibility(View.VISIBLE);
                actionButton1.setBackgroundColor(ActivityCompat.getColor(mActivity, R.color.gary));
                actionButton1.setText("订单已取消");
            } else if (order_status == 3) {
                actionButton1.setVisibility(View.VISIBLE);
                actionButton1.setBackgroundColor(ActivityCompat.getColor(mActivity, R.color.gary));
                actionButton1.setText("已退款");
                // The refunded label gets a listener whose body is empty, so a click does nothing.
                actionButton1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
            }
        }
    }

    /**
     * A null entity is skipped silently. The caller sets the trade type beforehand: fee_type 1
     * sets "1" and fee_type 2 sets "2". The entity goes to the confirmation screen as the "data"
     * extra.
     */
    private void toPay(MineActityBean.MineActityEntity data) {
        if (data != null)
            startActivity(new Intent(this, OrderSureAgainActivity.class).putExtra("data", data));
    }

    /**
     * Same target screen as toPay, with trade type "2": the balance left after a prepayment.
     */
    private void toPayBalance(MineActityBean.MineActityEntity data) {
        if (data != null) {
            data.setTrade_type("2");
            mActivity.startActivity(new Intent(mActivity, OrderSureAgainActivity.class).putExtra("data", data));
        }
    }
}
