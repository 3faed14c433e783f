/*
 * Backs a list of the user's activity orders. Each row shows an entity's cover, order time, title,
 * status texts, address and price, plus up to three action buttons whose labels and handlers
 * depend on the entity's fee type, order status, execution status and flags. The owning screen
 * feeds rows through addData and clear, which both notify the list. getView recycles row views
 * through a ViewHolder kept in the view's tag, fills the text fields, then calls setButtonStatus,
 * which hides and unhooks all three buttons before showing the ones the entity's state allows.
 * Button handlers either open another screen with the entity or its ids as extras, or open a
 * confirmation dialog that posts an exit, cancel or sign-in request through the hosting
 * BaseActivity and, on a null response body, removes the entity from the list.
 */
package com.ixsator.hgkandroid.adapter;

import com.ixsator.hgkandroid.common.API;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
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
import com.ixsator.hgkandroid.viewlayer.FindLingDuiActivity;
import com.ixsator.hgkandroid.viewlayer.GameResultsActivity;
import com.ixsator.hgkandroid.viewlayer.MineActityDetailActivity;
import com.ixsator.hgkandroid.viewlayer.OrderSureAgainActivity;
import com.ixsator.hgkandroid.viewlayer.QiandaoDetailViewActivity;

import java.util.ArrayList;
import java.util.List;

public class MineActivityAdapter extends BaseAdapter {

    /**
     * The same object as baseActivity, held as a Context for inflating, dialogs, intents, toasts
     * and colour lookups.
     */
    private Context mActivity;
    /**
     * Needed because postData, which every server action here goes through, is called on the
     * hosting activity.
     */
    private BaseActivity baseActivity;
    /**
     * The adapter's own list: addData copies the given entries into it, so the caller's list
     * object is not kept, but the entities themselves are shared and toPay or toPayBalance change
     * them in place.
     */
    private List<MineActityBean.MineActityEntity> mMineActityEntityList = new ArrayList<>();
    private LayoutInflater layoutInflater;


    /**
     * The context must be a BaseActivity; any other Context makes the cast throw
     * ClassCastException as soon as the adapter is built.
     */
    public MineActivityAdapter(Context activity) {
        mActivity = activity;
        this.baseActivity = (BaseActivity) activity;
        this.layoutInflater = LayoutInflater.from(activity);
    }

    /**
     * Appends after any existing rows instead of replacing them, so a reload needs clear first; a
     * null list makes addAll throw NullPointerException before the list is notified.
     */
    public void addData(List<MineActityBean.MineActityEntity> mineActityEntityList) {
        mMineActityEntityList.addAll(mineActityEntityList);
        notifyDataSetChanged();
    }

    /**
     * Empties the rows and notifies at once, so the list shows nothing until the next addData.
     */
    public void clear(){
        mMineActityEntityList.clear();
        notifyDataSetChanged();
    }

    /**
     * The list size drives how many rows getView is asked for, so removals in the dialog callbacks
     * shrink the list only after notifyDataSetChanged.
     */
    @Override
    public int getCount() {
        return mMineActityEntityList.size();
    }

    /**
     * Returns the entity itself; a position outside 0..size-1 throws IndexOutOfBoundsException.
     */
    @Override
    public Object getItem(int position) {
        return mMineActityEntityList.get(position);
    }

    /**
     * Ids are just positions, so a row's id shifts when an earlier row is removed after a server
     * action.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Caches the row's child views so recycled rows skip the lookups; the fields are
     * package-private because the generated binder assigns them directly.
     */
    class ViewHolder {
        @Bind(R.id.order_time)
        TextView mOrderTime;
        @Bind(R.id.order_status_str)
        TextView mOrderStatusStr;
        @Bind(R.id.activity_img)
        ImageView mActivityImg;
        @Bind(R.id.activity_name)
        TextView mActivityName;
        @Bind(R.id.startTime)
        TextView startTime;
        @Bind(R.id.img)
        ImageView mImg;
        @Bind(R.id.activityAddress)
        TextView activityAddress;
        @Bind(R.id.exec_status_str)
        TextView execStatusStr;
        @Bind(R.id.full_price)
        TextView mFullPrice;
        @Bind(R.id.actionButton1)
        Button actionButton1;
        @Bind(R.id.actionButton2)
        Button actionButton2;
        @Bind(R.id.actionButton3)
        Button actionButton3;

        ViewHolder(View v) {
            ButterKnife.bind(this, v);
        }
    }

    /**
     * Binds one row: reuses or inflates the view, writes the entity's texts and price, then lets
     * setButtonStatus decide the buttons, and finally replaces the row click handler.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A null convertView means no recycled row is available; the row is inflated with parent
        // for layout parameters but not attached, since the list attaches it itself.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.adapter_my_acitivty_item, parent, false);
            viewHolder = new ViewHolder(convertView);
            // The holder rides on the view's tag so a recycled view hands back its bound children
            // without another lookup.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Final so the click listeners created below, and those made in setButtonStatus, keep this
        // position's entity.
        final MineActityBean.MineActityEntity mineActityEntity = mMineActityEntityList.get(position);

        ImageLoader.load(mActivity, mineActityEntity.getCover_img_url(), viewHolder.mActivityImg);
        viewHolder.mOrderTime.setText(mineActityEntity.getOrder_time());
        viewHolder.mActivityName.setText(mineActityEntity.getTitle());
        viewHolder.mOrderStatusStr.setText(mineActityEntity.getOrder_status_str());
        viewHolder.startTime.setText(mineActityEntity.getTime_desc());
        viewHolder.execStatusStr.setText(mineActityEntity.getExec_status_str());
        viewHolder.activityAddress.setText(mineActityEntity.getActivity_address());
        // Builds a two-colour total from HTML font tags around the amount formatted by
        // Common.handleMoney; setButtonStatus replaces this text for free and mixed-fee entries,
        // so this line must run before that call.
        viewHolder.mFullPrice.setText(Html.fromHtml("<font color=#787878>总计：</font><font color=#dd3a15>￥" + Common.handleMoney("" + mineActityEntity.getFull_price()) + "</font>"));
        // Runs on every bind because the recycled buttons still carry the previous row's
        // visibility and listeners until setButtonStatus resets them.
        setButtonStatus(position, viewHolder, mineActityEntity);
        // A new listener replaces the recycled one on each bind, so a row tap opens the detail
        // screen for the entity now shown rather than a former one.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mActivity.startActivity(new Intent(view.getContext(), MineActityDetailActivity.class).putExtra("mineActityEntity", mineActityEntity));
            }
        });
        return convertView;
    }

    /**
     * Asks for confirmation, then posts a refund request for the order. The row's entity is taken
     * when the dialog opens and removed by identity, so a list changed before the response arrives
     * loses only that order, or nothing once reloaded.
     */
    private void exitActivity(final String id, final int position) {
        final MineActityBean.MineActityEntity entity = mMineActityEntityList.get(position);
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        builder.setTitle("退出活动");
        builder.setMessage("您确定要退出活动吗？");
        builder.setPositiveButton("退出活动", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // id, the order id from the callers, is substituted into the refund URL template;
                // the remaining postData arguments are passed through as they stand.
                baseActivity.postData(String.format(API.REFUND_ACTITY, id), null, false, new ResponseCallBack<String>(mActivity) {
                    @Override
                    public void onSuccessResponse(String bean, String msg) {
                        // Only a null bean counts as success here; a non-null body shows no toast
                        // and leaves the row in place.
                        if (bean == null) {
                            Toast.makeText(mActivity, "您已退出该活动", Toast.LENGTH_SHORT).show();
                            // The row is removed locally instead of refreshing the list.
                            mMineActityEntityList.remove(entity);
                            notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onFailResponse(String msg) {
                        // The failure message from the network layer is shown unchanged and the
                        // list is left as it was.
                        Toast.makeText(mActivity, msg, Toast.LENGTH_SHORT).show();
                    }
                }, null, null, false);
            }
        });
        // The negative button only closes the dialog, which AlertDialog does on any button press,
        // so no request is sent.
        builder.setNegativeButton("我再想想", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
            }
        });

        builder.show();
    }

    /**
     * Same confirm-then-post flow as exitActivity, against the cancel endpoint and with the order
     * id; the entity at position is captured when the dialog opens, before any request.
     */
    private void cancelActivity(final String id, final int position) {
        final MineActityBean.MineActityEntity entity = mMineActityEntityList.get(position);
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        builder.setTitle("取消订单");
        builder.setMessage("您确定要取消订单吗？");
        builder.setPositiveButton("取消订单", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                baseActivity.postData(String.format(API.CANCEL_ACTITY, id), null, false, new ResponseCallBack<String>(mActivity) {
                    @Override
                    public void onSuccessResponse(String bean, String msg) {
                        // Logs both the body and the message, which helps tell a success (null
                        // bean) from a non-null body that leaves the row untouched.
                        Log.d("MineActivityAdapter", "bean=" + bean + ",msg=" + msg);
                        if (bean == null) {
                            Toast.makeText(mActivity, "您的订单已取消", Toast.LENGTH_SHORT).show();
                            // Removes the entity captured when the dialog opened, not whatever now
                            // sits at position, so rows shifted by earlier removals are
                            // unaffected.
                            mMineActityEntityList.remove(entity);
                            notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onFailResponse(String msg) {
                        Toast.makeText(mActivity, msg, Toast.LENGTH_SHORT).show();
                    }
                }, null, null, false);
            }
        });
        builder.setNegativeButton("我再想想", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
            }
        });

        builder.show();
    }

    /**
     * Same confirm-then-post flow against the sign-in endpoint, but callers pass the activity id
     * rather than the order id.
     */
    private void signinActivity(final String id, final int position) {
        final MineActityBean.MineActityEntity entity = mMineActityEntityList.get(position);
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        builder.setTitle("活动签到");
        builder.setMessage("您确定要签到吗？");
        builder.setPositiveButton("签到", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                baseActivity.postData(String.format(API.SIGNIN_ACTITY, id), null, false, new ResponseCallBack<String>(mActivity) {
                    @Override
                    public void onSuccessResponse(String bean, String msg) {
                        if (bean == null) {
                            Toast.makeText(mActivity, "签到成功", Toast.LENGTH_SHORT).show();
                            // A successful sign-in also drops the row from this list rather than
                            // redrawing it with new status.
                            mMineActityEntityList.remove(entity);
                            notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onFailResponse(String msg) {
                        Toast.makeText(mActivity, msg, Toast.LENGTH_SHORT).show();
                    }
                }, null, null, false);
            }
        });
        builder.setNegativeButton("我再想想", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
            }
        });

        builder.show();
    }

    /**
     * Opens the sign-in detail screen; type and activity id are turned into strings by
     * concatenation, so the receiving screen gets text, not numbers.
     */
    private void toSign(final MineActityBean.MineActityEntity mineActityEntity) {
        mActivity.startActivity(new Intent(mActivity, QiandaoDetailViewActivity.class)
                .putExtra("type", mineActityEntity.getType() + "")
                .putExtra("id", mineActityEntity.getActivity_id() + ""));
    }

    /**
     * Opens the leader screen with only the activity id as a string extra.
     */
    private void toFindLead(final MineActityBean.MineActityEntity mineActityEntity) {
        mActivity.startActivity(new Intent(mActivity, FindLingDuiActivity.class)
                .putExtra("id", mineActityEntity.getActivity_id() + ""));
    }

    /**
     * Opens the results screen with only the activity id as a string extra.
     */
    private void toGameResults(final MineActityBean.MineActityEntity mineActityEntity) {
        mActivity.startActivity(new Intent(mActivity, GameResultsActivity.class)
                .putExtra("id", mineActityEntity.getActivity_id() + ""));
    }

    /**
     * Writes trade type "1" into the entity, which is the very object in the adapter's list,
     * before sending it as the "data" extra; a null entity opens nothing.
     */
    private void toPay(MineActityBean.MineActityEntity data) {
        if (data != null) {
            data.setTrade_type("1");
            mActivity.startActivity(new Intent(mActivity, OrderSureAgainActivity.class).putExtra("data", data));
        }
    }

    /**
     * Same as toPay but writes trade type "2", used by every "pay balance" button in the mixed-fee
     * branch.
     */
    private void toPayBalance(MineActityBean.MineActityEntity data) {
        if (data != null) {
            data.setTrade_type("2");
            mActivity.startActivity(new Intent(mActivity, OrderSureAgainActivity.class).putExtra("data", data));
        }
    }

    /**
     * Recycled rows keep the previous item's buttons, so all three are hidden and unhooked first;
     * labels and backgrounds are not reset because each branch sets them whenever it shows a
     * button.
     */
    private void actionButtonGone(ViewHolder viewHolder) {
        viewHolder.actionButton1.setVisibility(View.GONE);
        viewHolder.actionButton2.setVisibility(View.GONE);
        viewHolder.actionButton3.setVisibility(View.GONE);
        viewHolder.actionButton1.setOnClickListener(null);
        viewHolder.actionButton2.setOnClickListener(null);
        viewHolder.actionButton3.setOnClickListener(null);
    }

    /**
     * Picks the buttons by nested checks: fee type, then order status, then execution status, then
     * activity type, signed-in state and the can_ flags. Any value outside the handled cases
     * leaves all three buttons hidden. Example: fee 1, order 1, exec 10, type 0, signin 0 shows
     * three buttons: sign in (dialog), exit (refund dialog) and find leader.
     */
    private void setButtonStatus(final int position, ViewHolder viewHolder, final MineActityBean.MineActityEntity mineActityEntity) {
        int fee_type = mineActityEntity.getFee_type();
        int order_status = mineActityEntity.getOrder_status();
        int exec_status = mineActityEntity.getExec_status();
        int activaty_type = mineActityEntity.getType();
        int signin = mineActityEntity.getSignin();
        int can_signin = mineActityEntity.getCan_signin();
        int can_refund = mineActityEntity.getCan_refund();
        int can_pay_balance = mineActityEntity.getCan_pay_balance();
        int can_cancel = mineActityEntity.getCan_cancel();
        // Must come before the branches below, since they only ever make buttons visible and never
        // hide them.
        actionButtonGone(viewHolder);
        if (fee_type == 0) {
            //免费活动
            viewHolder.mFullPrice.setTextColor(ActivityCompat.getColor(mActivity, R.color.gary));
            viewHolder.mFullPrice.setText("免费");
            // Only order statuses 0 and 1 get buttons for free entries; any other status leaves
            // all three hidden.
            if (order_status == 0 || order_status == 1) {
                // Execution statuses 0 to 3 share one rule: the exit button appears only when
                // can_refund is 1, otherwise the row has no buttons.
                if (exec_status == 0 || exec_status == 1 || exec_status == 2 || exec_status == 3) {
                    if (can_refund == 1) {
                        viewHolder.actionButton1.setVisibility(View.VISIBLE);
                        viewHolder.actionButton1.setText("退出活动");
                        viewHolder.actionButton1.setBackgroundColor(ActivityCompat.getColor(mActivity, R.color.red));
                        viewHolder.actionButton1.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Exiting posts against the order id, while position is the row
                                // index captured when getView ran.
                                exitActivity("" + mineActityEntity.getOrder_id(), position);
                            }
                        });
                    }
                    //退出活动
                } else if (exec_status == 10) {
                    // Type 0 uses the sign-in dialog; any other type goes to the contest sign-in
                    // screen through toSign instead.
                    if (activaty_type == 0) {
                        // Not yet signed in gives sign-in plus find leader; once signed in only
                        // find leader remains, moved to the first button.
                        if (signin == 0) {
                            viewHolder.actionButton1.setVisibility(View.VISIBLE);
                            viewHolder.actionButton1.setText("活动签到");
                            viewHolder.actionButton1.setBackgroundColor(ActivityCompat.getColor(mActivity, R.color.green));
                            viewHolder.actionButton1.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    signinActivity("" + mineActityEntity.getActivity_id(), position);
                                }
                            });
                            viewHolder.actionButton2.setVisibility(View.VISIBLE);
                            viewHolder.actionButton2.setBackgroundColor(ActivityCompat.getColor(mActivity, R.color.bg_blue_0070ED));
                            viewHolder.actionButton2.setText("找领队");
                            viewHolder.actionButton2.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    toFindLead(mineActityEntity);
                                }
                            });
                        } else {
                            viewHolder.actionButton1.setVisibility(View.VISIBLE);
                            viewHolder.actionButton1.setText("找领队");
                            viewHolder.actionButton1.setBackgroundColor(ActivityCompat.getColor(mActivity, R.color.bg_blue_0070ED));
                            viewHolder.actionButton1.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    toFindLead(mineActityEntity);
                                }
                            });
                        }
                        //活动签到
                    } else {
                        viewHolder.actionButton1.setVisibility(View.VISIBLE);
                        viewHolder.actionButton1.setBackgroundColor(ActivityCompat.getColor(mActivity, R.color.green));
                        viewHolder.actionButton1.setText("比赛签到");
                        viewHolder.actionButton1.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                toSign(mineActityEntity);
                            }
                        });
                        //比赛签到
                    }
                } else if (exec_status == 20) {
                    // Type 0 shows a grey ended label with no listener, so tapping it does nothing
                    // because actionButtonGone cleared the old one.
                    if (activaty_type == 0) {
                        //活动已结束
                        viewHolder.actionButton1.setVisibility(View.VISIBLE);
                        viewHolder.actionButton1.setBackgroundColor(ActivityCompat.getColor(mActivity, R.color.gary));
                        viewHolder.actionButton1.setText("活动已结束");
                    } else {
                        //比赛详情
                        viewHolder.actionButton1.setVisibility(View.VISIBLE);
                        viewHolder.actionButton1.setBackgroundColor(ActivityCompat.getColor(mActivity, R.color.red));
                        viewHolder.actionButton1.setText("比赛详情");

                        viewHolder.actionButton1.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                toGameResults(mineActityEntity);
                            }
                        });
                    }
                }
            }
        } else if (fee_type == 1) {
            //付费活动
            switch (order_status) {
                // Pending payment: pay is always offered, and cancel only when can_cancel is 1.
                case 0:
                    //待支付
                    viewHolder.actionButton1.setVisibility(View.VISIBLE);
                    viewHolder.actionButton1.setBackgroundColor(ActivityCompat.getColor(mActivity, R.color.green));
                    viewHolder.actionButton1.setText("支付订单");
                    viewHolder.actionButton1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The same value toPay writes, so the entity leaves with trade type
                            // "1".
                            mineActityEntity.setTrade_type("1");
                            toPay(mineActityEntity);
                        }
                    });
                    if (can_cancel == 1) {
                        viewHolder.actionButton2.setVisibility(View.VISIBLE);
                        viewHolder.actionButton2.setBackgroundColor(ActivityCompat.getColor(mActivity, R.color.red));
                        viewHolder.actionButton2.setText("取消订单");
                        viewHolder.actionButton2.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                cancelActivity("" + mineActityEntity.getOrder_id(), position);
                                //取消订单
                            }
                        });
                    }
                    break;
                // Paid orders follow the free rules for execution statuses 0 to 3, with extra
                // buttons at 10 and 20.
                case 1:
                    //已付款
                    if (exec_status == 0 || exec_status == 1 || exec_status == 2 || exec_status == 3) {
                        if (can_refund == 1) {
                            viewHolder.actionButton1.setVisibility(View.VISIBLE);
                            viewHolder.actionButton1.setBackgroundColor(ActivityCompat.getColor(mActivity, R.color.red));
                            viewHolder.actionButton1.setText("退出活动");
                            viewHolder.actionButton1.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    exitActivity("" + mineActityEntity.getOrder_id(), position);
                                }
                            });
                        }
                        //退出活动

                    } else if (exec_status == 10) {
                        // For type 0 only signin 0 shows buttons; an entity already signed in
                        // matches no branch and keeps all three buttons hidden.
                        if (activaty_type == 0) {
                            if (signin == 0) {
                                viewHolder.actionButton1.setVisibility(View.VISIBLE);
                                viewHolder.actionButton1.setBackgroundColor(ActivityCompat.getColor(mActivity, R.color.green));
                                viewHolder.actionButton1.setText("活动签到");
                                viewHolder.actionButton1.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        signinActivity("" + mineActityEntity.getActivity_id(), position);
                                    }
                                });

                                viewHolder.actionButton2.setVisibility(View.VISIBLE);
                                viewHolder.actionButton2.setBackgroundColor(ActivityCompat.getColor(mActivity, R.color.red));
                                viewHolder.actionButton2.setText("退出活动");
                                viewHolder.actionButton2.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        exitActivity("" + mineActityEntity.getOrder_id(), position);
                                    }
                                });
                                //退出活动
                                viewHolder.actionButton3.setVisibility(View.VISIBLE);
                                viewHolder.actionButton3.setBackgroundColor(ActivityCompat.getColor(mActivity, R.color.bg_blue_0070ED));
                                viewHolder.actionButton3.setText("找领队");
                                viewHolder.actionButton3.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        toFindLead(mineActityEntity);
                                    }
                                });
                            }
                            //活动签到
                        } else {
                            viewHolder.actionButton1.setVisibility(View.VISIBLE);
                            viewHolder.actionButton1.setBackgroundColor(ActivityCompat.getColor(mActivity, R.color.green));
                            viewHolder.actionButton1.setText("比赛签到");
                            viewHolder.actionButton1.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    toSign(mineActityEntity);
                                }
                            });
                            //比赛签到
                        }
                    } else if (exec_status == 20) {
                        // A pending sign-in with can_signin 1 takes precedence over the ended or
                        // results labels, whatever the activity type.
                        if (signin == 0 && can_signin == 1) {
                            //活动签到
                            viewHolder.actionButton1.setVisibility(View.VISIBLE);
                            viewHolder.actionButton1.setBackgroundColor(ActivityCompat.getColor(mActivity, R.color.green));
                            viewHolder.actionButton1.setText("活动签到");
                            viewHolder.actionButton1.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    signinActivity("" + mineActityEntity.getActivity_id(), position);
                                }
                            });
                        } else if (activaty_type == 0) {
                            //活动已结束
                            viewHolder.actionButton1.setVisibility(View.VISIBLE);
                            viewHolder.actionButton1.setBackgroundColor(ActivityCompat.getColor(mActivity, R.color.gary));
                            viewHolder.actionButton1.setText("活动已结束");
                        } else {
                            //比赛详情
                            viewHolder.actionButton1.setVisibility(View.VISIBLE);
                            viewHolder.actionButton1.setBackgroundColor(ActivityCompat.getColor(mActivity, R.color.red));
                            viewHolder.actionButton1.setText("比赛详情");

                            viewHolder.actionButton1.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    toGameResults(mineActityEntity);
                                }
                            });
                        }
                    }
                    break;
                // Cancelled and refunded orders show a grey label with no listener, so the button
                // has no action.
                case 2:
                    //已取消
                    viewHolder.actionButton1.setVisibility(View.VISIBLE);
                    viewHolder.actionButton1.setBackgroundColor(ActivityCompat.getColor(mActivity, R.color.gary));
                    viewHolder.actionButton1.setText("订单已取消");
                    break;
                case 3:
                    //已退款
                    viewHolder.actionButton1.setVisibility(View.VISIBLE);
                    viewHolder.actionButton1.setBackgroundColor(ActivityCompat.getColor(mActivity, R.color.gary));
                    viewHolder.actionButton1.setText("已退款");
                    break;
            }
        } else if (fee_type == 2) {
            //混合付费
            int full_amount = mineActityEntity.getFull_amount(); // 全款
            int unpaid_amount = mineActityEntity.getUnpaid_amount(); // 余额
            int prepayAmount = full_amount - unpaid_amount;
            // Replaces the total getView wrote, adding the prepaid part in brackets after the full
            // amount.
            viewHolder.mFullPrice.setText(Html.fromHtml("<font color=#787878>总计：</font><font color=#dd3a15>￥" + Common.handleMoney("" + mineActityEntity.getFull_amount()) + "(已预付:￥" + Common.handleMoney("" + prepayAmount) + ")</font>"));
            switch (order_status) {
                case 0:
                    //待支付
                    viewHolder.actionButton1.setVisibility(View.VISIBLE);
                    viewHolder.actionButton1.setBackgroundColor(ActivityCompat.getColor(mActivity, R.color.green));
                    viewHolder.actionButton1.setText("支付订单");
                    viewHolder.actionButton1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            mineActityEntity.setTrade_type("2");
                            toPay(mineActityEntity);
                        }
                    });
                    // Cancel appears only when can_cancel is 1, beside the pay button.
                    if (can_cancel == 1) {
                        viewHolder.actionButton2.setVisibility(View.VISIBLE);
                        viewHolder.actionButton2.setBackgroundColor(ActivityCompat.getColor(mActivity, R.color.red));
                        viewHolder.actionButton2.setText("取消订单");
                        viewHolder.actionButton2.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                cancelActivity("" + mineActityEntity.getOrder_id(), position);
                            }
                        });
                    }
                    break;
                // Paid mixed-fee orders add the balance payment to the paid-order rules, driven by
                // can_pay_balance.
                case 1:
                    //已付款
                    if (exec_status == 0 || exec_status == 1 || exec_status == 2 || exec_status == 3) {
                        // Before the activity starts only exit is offered, and only when
                        // can_refund is 1.
                        if (can_refund == 1) {
                            viewHolder.actionButton1.setVisibility(View.VISIBLE);
                            viewHolder.actionButton1.setBackgroundColor(ActivityCompat.getColor(mActivity, R.color.red));
                            viewHolder.actionButton1.setText("退出活动");
                            viewHolder.actionButton1.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    exitActivity("" + mineActityEntity.getOrder_id(), position);
                                }
                            });
                        }

                    } else if (exec_status == 10) {
                        if (activaty_type == 0) {
                            if (signin == 0) {
                                // Not yet signed in, four cases by can_signin and can_pay_balance:
                                // both 1 gives sign-in, pay balance and find leader; only balance
                                // gives pay balance and find leader; only sign-in gives sign-in
                                // and find leader; neither matches and all buttons stay hidden.
                                if (can_signin == 1 && can_pay_balance == 1) {
                                    //活动签到
                                    viewHolder.actionButton1.setVisibility(View.VISIBLE);
                                    viewHolder.actionButton1.setBackgroundColor(ActivityCompat.getColor(mActivity, R.color.green));
                                    viewHolder.actionButton1.setText("活动签到");
                                    viewHolder.actionButton1.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            signinActivity("" + mineActityEntity.getActivity_id(), position);
                                        }
                                    });
                                    //支付余额
                                    viewHolder.actionButton2.setVisibility(View.VISIBLE);
                                    viewHolder.actionButton2.setBackgroundColor(ActivityCompat.getColor(mActivity, R.color.green));
                                    viewHolder.actionButton2.setText("支付余款");
                                    viewHolder.actionButton2.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            toPayBalance(mineActityEntity);
                                        }
                                    });
                                    //找领队
                                    viewHolder.actionButton3.setVisibility(View.VISIBLE);
                                    viewHolder.actionButton3.setBackgroundColor(ActivityCompat.getColor(mActivity, R.color.bg_blue_0070ED));
                                    viewHolder.actionButton3.setText("找领队");
                                    viewHolder.actionButton3.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            toFindLead(mineActityEntity);
                                        }
                                    });
                                } else if (can_signin == 0 && can_pay_balance == 1) {
                                    //支付余额
                                    viewHolder.actionButton1.setVisibility(View.VISIBLE);
                                    viewHolder.actionButton1.setBackgroundColor(ActivityCompat.getColor(mActivity, R.color.green));
                                    viewHolder.actionButton1.setText("支付余款");
                                    viewHolder.actionButton1.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            toPayBalance(mineActityEntity);
                                        }
                                    });
                                    //找领队
                                    viewHolder.actionButton2.setVisibility(View.VISIBLE);
                                    viewHolder.actionButton2.setBackgroundColor(ActivityCompat.getColor(mActivity, R.color.bg_blue_0070ED));
                                    viewHolder.actionButton2.setText("找领队");
                                    viewHolder.actionButton2.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            toFindLead(mineActityEntity);
                                        }
                                    });
                                } else if (can_signin == 1 && can_pay_balance == 0) {
                                    //活动签到
                                    viewHolder.actionButton1.setVisibility(View.VISIBLE);
                                    viewHolder.actionButton1.setBackgroundColor(ActivityCompat.getColor(mActivity, R.color.green));
                                    viewHolder.actionButton1.setText("活动签到");
                                    viewHolder.actionButton1.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            signinActivity("" + mineActityEntity.getActivity_id(), position);
                                        }
                                    });
                                    //找领队
                                    viewHolder.actionButton2.setVisibility(View.VISIBLE);
                                    viewHolder.actionButton2.setBackgroundColor(ActivityCompat.getColor(mActivity, R.color.bg_blue_0070ED));
                                    viewHolder.actionButton2.setText("找领队");
                                    viewHolder.actionButton2.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            toFindLead(mineActityEntity);
                                        }
                                    });
                                }

                            } else {
                                // Once signed in, find leader is always shown, preceded by pay
                                // balance when can_pay_balance is 1; without it, find leader sits
                                // on the second button while the first stays hidden.
                                if (can_pay_balance == 1) {
                                    viewHolder.actionButton1.setVisibility(View.VISIBLE);
                                    viewHolder.actionButton1.setBackgroundColor(ActivityCompat.getColor(mActivity, R.color.green));
                                    viewHolder.actionButton1.setText("支付余款");
                                    viewHolder.actionButton1.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            toPayBalance(mineActityEntity);
                                        }
                                    });
                                    //找领队
                                    viewHolder.actionButton2.setVisibility(View.VISIBLE);
                                    viewHolder.actionButton2.setBackgroundColor(ActivityCompat.getColor(mActivity, R.color.bg_blue_0070ED));
                                    viewHolder.actionButton2.setText("找领队");
                                    viewHolder.actionButton2.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            toFindLead(mineActityEntity);
                                        }
                                    });
                                } else {
                                    //找领队
                                    viewHolder.actionButton2.setVisibility(View.VISIBLE);
                                    viewHolder.actionButton2.setBackgroundColor(ActivityCompat.getColor(mActivity, R.color.bg_blue_0070ED));
                                    viewHolder.actionButton2.setText("找领队");
                                    viewHolder.actionButton2.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            toFindLead(mineActityEntity);
                                        }
                                    });
                                }

                            }
                            //活动签到
                        } else {
                            // Non-zero types here show a contest sign-in label but open the
                            // sign-in dialog with the activity id, not the toSign screen used in
                            // the other fee types.
                            viewHolder.actionButton1.setVisibility(View.VISIBLE);
                            viewHolder.actionButton1.setBackgroundColor(ActivityCompat.getColor(mActivity, R.color.green));
                            viewHolder.actionButton1.setText("比赛签到");
                            viewHolder.actionButton1.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    signinActivity("" + mineActityEntity.getActivity_id(), position);
                                }
                            });
                            //比赛签到
                        }
                    } else if (exec_status == 20) {
                        // Not yet signed in with can_signin 1 gives sign-in; otherwise the row
                        // falls back to the ended or results label by type, the same as when
                        // already signed in.
                        if (signin == 0) {
                            if (can_signin == 1) {
                                viewHolder.actionButton1.setVisibility(View.VISIBLE);
                                viewHolder.actionButton1.setBackgroundColor(ActivityCompat.getColor(mActivity, R.color.green));
                                viewHolder.actionButton1.setText("活动签到");
                                viewHolder.actionButton1.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        signinActivity("" + mineActityEntity.getActivity_id(), position);
                                    }
                                });
                            } else if (activaty_type == 0) {
                                //活动已结束
                                viewHolder.actionButton1.setVisibility(View.VISIBLE);
                                viewHolder.actionButton1.setBackgroundColor(ActivityCompat.getColor(mActivity, R.color.gary));
                                viewHolder.actionButton1.setText("活动已结束");
                            } else {
                                //比赛详情
                                viewHolder.actionButton1.setVisibility(View.VISIBLE);
                                viewHolder.actionButton1.setBackgroundColor(ActivityCompat.getColor(mActivity, R.color.red));
                                viewHolder.actionButton1.setText("比赛详情");

                                viewHolder.actionButton1.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        toGameResults(mineActityEntity);
                                    }
                                });
                            }
                        } else {
                            if (activaty_type == 0) {
                                //活动已结束
                                viewHolder.actionButton1.setVisibility(View.VISIBLE);
                                viewHolder.actionButton1.setBackgroundColor(ActivityCompat.getColor(mActivity, R.color.gary));
                                viewHolder.actionButton1.setText("活动已结束");
                            } else {
                                //比赛详情
                                viewHolder.actionButton1.setVisibility(View.VISIBLE);
                                viewHolder.actionButton1.setBackgroundColor(ActivityCompat.getColor(mActivity, R.color.red));
                                viewHolder.actionButton1.setText("比赛详情");

                                viewHolder.actionButton1.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        toGameResults(mineActityEntity);
                                    }
                                });
                            }
                        }
                    }
                    break;
                case 2:
                    //已取消
                    viewHolder.actionButton1.setVisibility(View.VISIBLE);
                    viewHolder.actionButton1.setBackgroundColor(ActivityCompat.getColor(mActivity, R.color.gary));
                    viewHolder.actionButton1.setText("订单已取消");
                    break;
                // Refunded mixed-fee orders get a grey label; the listener attached below does
                // nothing when tapped.
                case 3:
                    //已退款
                    viewHolder.actionButton1.setVisibility(View.VISIBLE);
                    viewHolder.actionButton1.setBackgroundColor(ActivityCompat.getColor(mActivity, R.color.gary));
                    viewHolder.actionButton1.setText("已退款");
                    viewHolder.actionButton1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                        }
                    });
                    break;
            }
        }
    }
}
