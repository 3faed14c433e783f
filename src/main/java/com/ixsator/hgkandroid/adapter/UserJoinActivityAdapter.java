/*
 * Shows a user's joined activity orders in a list and chooses, for each row, which action buttons
 * appear and what they do. getView inflates a new row or reuses a recycled one, then fills its
 * texts and cover image from the entity at that position. setButtonStatus then reads the fee type,
 * the order and execution statuses, the activity type and several flags, and from them turns on up
 * to three buttons. A button either opens another screen with the activity id, or shows a confirm
 * dialog whose positive choice posts to an endpoint through the hosting BaseActivity. A null
 * success body removes that entity from the shared list and refreshes the view. addData and
 * setData fill the list, and both refresh the view.
 */
package com.ixsator.hgkandroid.adapter;

import com.ixsator.hgkandroid.common.API;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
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
import com.ixsator.hgkandroid.util.ImageLoader;
import com.ixsator.hgkandroid.viewlayer.ActivityDetailActivity;
import com.ixsator.hgkandroid.viewlayer.FindLingDuiActivity;
import com.ixsator.hgkandroid.viewlayer.GameResultsActivity;
import com.ixsator.hgkandroid.viewlayer.QiandaoDetailViewActivity;

import java.util.ArrayList;
import java.util.List;

public class UserJoinActivityAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater layoutInflater;
    /**
     * Backing list for getCount, getItem and getView. The three dialog callbacks also remove
     * entries from it, so rendering and network replies change the same object. It starts empty,
     * so the adapter reports zero rows until data is supplied.
     */
    private List<MineActityBean.MineActityEntity> mMineActityEntityList = new ArrayList<>();

    /**
     * The context must be a BaseActivity because it is cast and kept in baseActivity for the
     * network posts. Passing any other Context fails here with a ClassCastException.
     */
    public UserJoinActivityAdapter(Context context) {
        this.context = context;
        baseActivity = (BaseActivity) context;
        layoutInflater = LayoutInflater.from(context);
    }

    /**
     * Appends rather than replaces. For example, calls with 10 and then 5 entries leave 15 rows. A
     * null argument fails inside ArrayList.addAll.
     */
    public void addData(List<MineActityBean.MineActityEntity> mineActityEntityList) {
        this.mMineActityEntityList.addAll(mineActityEntityList);
        this.notifyDataSetChanged();
    }

    /**
     * Stores the caller's list reference as it is. Later addData calls and dialog removals
     * therefore act on that same list object. A null list would make getCount throw on the next
     * refresh.
     */
    public void setData(List<MineActityBean.MineActityEntity> mineActityEntityList) {
        this.mMineActityEntityList = mineActityEntityList;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // The list view asks for this many rows, so each removal followed by notifyDataSetChanged
        // shrinks the list by one.
        return mMineActityEntityList.size();
    }

    @Override
    public Object getItem(final int position) {
        // No bounds check is done here; the list view only asks for positions below getCount.
        return mMineActityEntityList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is just the position, so ids shift down by one for every row below a removed
        // entry.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Rows are recycled. A new row is inflated and bound once and keeps its holder in its tag.
        // A reused row gets its holder back from the tag, which avoids repeating the view lookups.
        ViewHolder viewHolder;
        if (convertView == null) {
            // Passing parent with attachToRoot false lets the row take layout params from the list
            // while the list view itself adds the row.
            convertView = layoutInflater.inflate(R.layout.adapter_user_acitivty_item, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Everything from here on runs for new and recycled rows alike, so each view is
        // overwritten with this entity's values and none are left over from an earlier entity.
        final MineActityBean.MineActityEntity mineActityEntity = mMineActityEntityList.get(position);
        // The cover image URL is loaded into mActivityImg; mImg receives nothing in this method.
        ImageLoader.load(context, mineActityEntity.getCover_img_url(), viewHolder.mActivityImg);
        viewHolder.mOrderTime.setText(mineActityEntity.getOrder_time());
        viewHolder.mActivityName.setText(mineActityEntity.getTitle());
        viewHolder.mOrderStatusStr.setText(mineActityEntity.getOrder_status_str());
        viewHolder.startTime.setText(mineActityEntity.getTime_desc());
        // execStatusStr shows the category name, not an execution status.
        viewHolder.execStatusStr.setText(mineActityEntity.getCategory_name());
        viewHolder.activityAddress.setText(mineActityEntity.getActivity_address());
        // Prefixes the price with the yuan sign. setButtonStatus may then replace this text for
        // fee types 0 and 2.
        viewHolder.mFullPrice.setText("￥" + mineActityEntity.getFull_price());
        // This call must come after the price text is set, because for free and prepaid orders it
        // overwrites mFullPrice.
        setButtonStatus(position, viewHolder, mineActityEntity);
        // A new listener is set on every bind, replacing the one a recycled row held for its
        // earlier entity, so a tap always opens the entity shown now.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Activity_id is passed as a String extra here, as in toFindLead and toGameResults.
                context.startActivity(new Intent(v.getContext(), ActivityDetailActivity.class).putExtra("id", mineActityEntity.getActivity_id() + ""));
            }
        });
        return convertView;
    }

    /**
     * Set once in the constructor from the same object as context. It is used only to send the
     * POST requests from the three confirm dialogs.
     */
    BaseActivity baseActivity;


    /**
     * Asks the user to confirm, then posts to the order's refund endpoint. On success the order
     * the dialog was opened for is dropped.
     */
    private void exitActivity(final String orderid, final int position) {
        // Read when the dialog opens, so position must still be inside the list at that moment, or
        // get throws IndexOutOfBoundsException.
        final MineActityBean.MineActityEntity entity = mMineActityEntityList.get(position);
        // The dialog is built on the adapter's context, which is the hosting activity, so it
        // appears over the list screen.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("退出活动");
        builder.setMessage("您确定要退出活动吗？");
        builder.setPositiveButton("退出活动", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The order id is formatted into the API.REFUND_ACTITY pattern. The cancel dialog
                // builds its URL the same way, while the sign-in dialog uses the activity id
                // instead.
                String url = String.format(API.REFUND_ACTITY, orderid);
                // Posts with a null body. Only the URL differs between this call and the ones in
                // cancelActivity and signinActivity. The reply arrives in the callback below.
                baseActivity.postData(url, null, false, new ResponseCallBack<String>(context) {
                    @Override
                    public void onSuccessResponse(String bean, String msg) {
                        // Only a null bean counts as done. A success with a non-null bean shows no
                        // toast and keeps the row.
                        if (bean == null) {
                            Toast.makeText(context, "退出活动成功", Toast.LENGTH_SHORT).show();
                            // Removed by identity: a list changed since the dialog opened
                            // loses only this order, or nothing once reloaded.
                            mMineActityEntityList.remove(entity);
                            // The refresh makes the list view read getCount again, so the rows
                            // below move up over the removed one.
                            notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onFailResponse(String msg) {
                        // A failure only shows a toast; the list and the dialog's entity are left
                        // unchanged.
                        Toast.makeText(context, "退出活动失败", Toast.LENGTH_SHORT).show();
                    }
                }, null, null, false);
            }
        });
        // The negative button has an empty handler; closing the dialog is left to AlertDialog's
        // own default dismissal.
        builder.setNegativeButton("我再想想", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        // The request is sent only from the positive button, so nothing happens if the user
        // dismisses the dialog in any other way.
        builder.show();
    }

    /**
     * Uses the same confirm-then-post flow as exitActivity, but against API.CANCEL_ACTITY with the
     * order id. Only the unpaid branches of fee types 1 and 2 call it, and only when can_cancel is
     * 1.
     */
    private void cancelActivity(final String orderid, final int position) {
        // Looked up when the dialog opens, so the removal on success targets the entity that was
        // shown then.
        final MineActityBean.MineActityEntity entity = mMineActityEntityList.get(position);
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("取消订单");
        builder.setMessage("您确定要取消订单吗？");
        builder.setPositiveButton("取消订单", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String url = String.format(API.CANCEL_ACTITY, orderid);
                baseActivity.postData(url, null, false, new ResponseCallBack<String>(context) {
                    @Override
                    public void onSuccessResponse(String bean, String msg) {
                        // Logs the raw body and message of every success reply under the tag "wxl"
                        // before the null check, including replies that do not remove the row.
                        Log.d("wxl", "bean=" + bean + ",msg=" + msg);
                        if (bean == null) {
                            Toast.makeText(context, "取消订单成功", Toast.LENGTH_SHORT).show();
                            mMineActityEntityList.remove(entity);
                            notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onFailResponse(String msg) {
                        Toast.makeText(context, "取消订单失败", Toast.LENGTH_SHORT).show();
                    }
                }, null, null, false);
            }
        });
        builder.setNegativeButton("我再想想", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        builder.show();
    }

    /**
     * 签到
     */
    private void signinActivity(final String activityId, final int position) {
        // Looked up before the dialog is shown; position must still be inside the list at that
        // moment.
        final MineActityBean.MineActityEntity entity = mMineActityEntityList.get(position);
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("活动签到");
        builder.setMessage("您确定要签到吗？");
        builder.setPositiveButton("签到", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Unlike exit and cancel, the URL here is built from the activity id, not the
                // order id.
                String url = String.format(API.SIGNIN_ACTITY, activityId);
                baseActivity.postData(url, null, false, new ResponseCallBack<String>(context) {
                    @Override
                    public void onSuccessResponse(String bean, String msg) {
                        // A successful sign-in also removes the entity, so the order leaves this
                        // list rather than being redrawn with new buttons.
                        if (bean == null) {
                            Toast.makeText(context, "活动签到成功", Toast.LENGTH_SHORT).show();
                            mMineActityEntityList.remove(entity);
                            notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onFailResponse(String msg) {
                        Toast.makeText(context, "活动签到失败", Toast.LENGTH_SHORT).show();
                    }
                }, null, null, false);
            }
        });
        builder.setNegativeButton("我再想想", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        builder.show();
    }


    private void toSign(MineActityBean.MineActityEntity mineActityEntity) {
        // Passes both the activity type and the activity id as String extras. Only the 比赛签到
        // buttons of fee types 0 and 1 reach this method.
        context.startActivity(new Intent(context, QiandaoDetailViewActivity.class).putExtra("type", mineActityEntity.getType() + "").putExtra("id", mineActityEntity.getActivity_id() + ""));
    }

    private void toFindLead(MineActityBean.MineActityEntity mineActityEntity) {
        // Every 找领队 button in setButtonStatus ends up here, and it passes only the activity id.
        context.startActivity(new Intent(context, FindLingDuiActivity.class).putExtra("id", mineActityEntity.getActivity_id() + ""));
    }

    private void toGameResults(MineActityBean.MineActityEntity mineActityEntity) {
        // Reached from the 比赛详情 buttons, which appear once exec_status is 20 for a non-zero
        // activity type.
        context.startActivity(new Intent(context, GameResultsActivity.class).putExtra("id", mineActityEntity.getActivity_id() + ""));
    }

    /**
     * Chooses buttons through a decision tree that branches on fee_type, then order_status, then
     * exec_status, then the activity type and the signin and can_* flags. Any combination not
     * handled leaves all three buttons hidden. For example, fee_type 1, order_status 1,
     * exec_status 10, type 0 and signin 0 give three buttons: sign in, quit and find leader.
     */
    private void setButtonStatus(final int position, final ViewHolder viewHolder, final MineActityBean.MineActityEntity mineActityEntity) {
        int fee_type = mineActityEntity.getFee_type();
        int order_status = mineActityEntity.getOrder_status();
        int exec_status = mineActityEntity.getExec_status();
        int activaty_type = mineActityEntity.getType();
        int signin = mineActityEntity.getSignin();
        int can_signin = mineActityEntity.getCan_signin();
        int can_refund = mineActityEntity.getCan_refund();
        int can_pay_balance = mineActityEntity.getCan_pay_balance();
        // Every flag is read once as an int. The can_* flags are only ever compared with 1 or 0,
        // so any other value counts as neither.
        int can_cancel = mineActityEntity.getCan_cancel();

        // A recycled row is reset first: the branches below only turn on the buttons they need.
        viewHolder.actionButton1.setVisibility(View.GONE);
        viewHolder.actionButton2.setVisibility(View.GONE);
        viewHolder.actionButton3.setVisibility(View.GONE);
        // Listeners are cleared as well as visibility. A button that later becomes visible without
        // a new listener, such as 活动已结束, then does nothing when tapped instead of running the
        // previous entity's action.
        viewHolder.actionButton1.setOnClickListener(null);
        viewHolder.actionButton2.setOnClickListener(null);
        viewHolder.actionButton3.setOnClickListener(null);
        if (fee_type == 0) {//0为免费,1为付费，2为预付

            // For free orders this text replaces the yuan-prefixed price that getView set.
            viewHolder.mFullPrice.setText("免费");

            // Free orders treat order_status 0 and 1 alike; any other order status shows no
            // buttons.
            if (order_status == 0 || order_status == 1) {

                // exec_status 0 to 3 form one group in which the only button is quit, and it
                // appears only when can_refund is 1.
                if (exec_status == 0 || exec_status == 1 || exec_status == 2 || exec_status == 3) {
                    if (can_refund == 1) {
                        viewHolder.actionButton1.setVisibility(View.VISIBLE);
                        viewHolder.actionButton1.setText("退出活动");
                        viewHolder.actionButton1.setBackgroundColor(ActivityCompat.getColor(context, R.color.red));
                        viewHolder.actionButton1.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                exitActivity(mineActityEntity.getOrder_id() + "", position);
                            }
                        });
                    }

                } else if (exec_status == 10) {
                    // For type 0 at exec_status 10 the result depends on signin. With 0, button1
                    // is sign in and button2 is find leader. With any other value, button1 alone
                    // is find leader.
                    if (activaty_type == 0) {
                        if (signin == 0) {
                            viewHolder.actionButton1.setVisibility(View.VISIBLE);
                            viewHolder.actionButton1.setText("活动签到");
                            viewHolder.actionButton1.setBackgroundColor(ActivityCompat.getColor(context, R.color.green));
                            viewHolder.actionButton1.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    signinActivity(mineActityEntity.getActivity_id() + "", position);
                                }
                            });
                            viewHolder.actionButton2.setVisibility(View.VISIBLE);
                            viewHolder.actionButton2.setBackgroundColor(ActivityCompat.getColor(context, R.color.red));
                            viewHolder.actionButton2.setText("找领队");
                            viewHolder.actionButton2.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    toFindLead(mineActityEntity);
                                }
                            });
                        } else {
                            viewHolder.actionButton1.setVisibility(View.VISIBLE);
                            viewHolder.actionButton1.setText("找领队");
                            viewHolder.actionButton1.setBackgroundColor(ActivityCompat.getColor(context, R.color.green));
                            viewHolder.actionButton1.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    toFindLead(mineActityEntity);
                                }
                            });
                        }

                    } else {
                        // Any non-zero type gets 比赛签到, which opens a screen through toSign instead
                        // of posting.
                        viewHolder.actionButton1.setVisibility(View.VISIBLE);
                        viewHolder.actionButton1.setBackgroundColor(ActivityCompat.getColor(context, R.color.green));
                        viewHolder.actionButton1.setText("比赛签到");
                        viewHolder.actionButton1.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                toSign(mineActityEntity);
                            }
                        });
                    }
                } else if (exec_status == 20) {
                    // At exec_status 20, type 0 shows a label in the gary color with no listener,
                    // and other types link to the game results.
                    if (activaty_type == 0) {
                        viewHolder.actionButton1.setVisibility(View.VISIBLE);
                        viewHolder.actionButton1.setBackgroundColor(ActivityCompat.getColor(context, R.color.gary));
                        viewHolder.actionButton1.setText("活动已结束");

                    } else {
                        viewHolder.actionButton1.setVisibility(View.VISIBLE);
                        viewHolder.actionButton1.setBackgroundColor(ActivityCompat.getColor(context, R.color.red));
                        viewHolder.actionButton1.setText("比赛详情");
                        viewHolder.actionButton1.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                toGameResults(mineActityEntity);
                            }
                        });
                    }

                }
            }
        } else if (fee_type == 1) {//付费
            // An unpaid order shows a 支付订单 button. When can_cancel is 1 it also shows a cancel
            // button in the second slot.
            if (order_status == 0) {
                viewHolder.actionButton1.setVisibility(View.VISIBLE);
                viewHolder.actionButton1.setBackgroundColor(ActivityCompat.getColor(context, R.color.green));
                viewHolder.actionButton1.setText("支付订单");
                viewHolder.actionButton1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
                if (can_cancel == 1) {
                    viewHolder.actionButton2.setVisibility(View.VISIBLE);
                    viewHolder.actionButton2.setBackgroundColor(ActivityCompat.getColor(context, R.color.red));
                    viewHolder.actionButton2.setText("取消订单");
                    viewHolder.actionButton2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            cancelActivity(mineActityEntity.getOrder_id() + "", position);
                        }
                    });
                }

            } else if (order_status == 1) {

                // A paid order splits on exec_status the same way as a free one. At exec_status 10
                // with signin 0, quit is added as the middle of three buttons.
                if (exec_status == 0 || exec_status == 1 || exec_status == 2 || exec_status == 3) {
                    if (can_refund == 1) {
                        viewHolder.actionButton1.setVisibility(View.VISIBLE);
                        viewHolder.actionButton1.setBackgroundColor(ActivityCompat.getColor(context, R.color.red));
                        viewHolder.actionButton1.setText("退出活动");
                        viewHolder.actionButton1.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                exitActivity(mineActityEntity.getOrder_id() + "", position);
                            }
                        });
                    }

                } else if (exec_status == 10) {
                    if (activaty_type == 0) {
                        // Here a non-zero signin matches no branch, so a type 0 order at
                        // exec_status 10 shows no buttons.
                        if (signin == 0) {
                            viewHolder.actionButton1.setVisibility(View.VISIBLE);
                            viewHolder.actionButton1.setBackgroundColor(ActivityCompat.getColor(context, R.color.green));
                            viewHolder.actionButton1.setText("活动签到");
                            viewHolder.actionButton1.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    signinActivity(mineActityEntity.getActivity_id() + "", position);
                                }
                            });
                            viewHolder.actionButton2.setVisibility(View.VISIBLE);
                            viewHolder.actionButton2.setBackgroundColor(ActivityCompat.getColor(context, R.color.red));
                            viewHolder.actionButton2.setText("退出活动");
                            viewHolder.actionButton2.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    exitActivity(mineActityEntity.getOrder_id() + "", position);
                                }
                            });
                            viewHolder.actionButton3.setVisibility(View.VISIBLE);
                            viewHolder.actionButton3.setBackgroundColor(ActivityCompat.getColor(context, R.color.red));
                            viewHolder.actionButton3.setText("找领队");
                            viewHolder.actionButton3.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    toFindLead(mineActityEntity);
                                }
                            });
                        }

                    } else {
                        viewHolder.actionButton1.setVisibility(View.VISIBLE);
                        viewHolder.actionButton1.setBackgroundColor(ActivityCompat.getColor(context, R.color.green));
                        viewHolder.actionButton1.setText("比赛签到");
                        viewHolder.actionButton1.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                toSign(mineActityEntity);
                            }
                        });
                    }
                } else if (exec_status == 20) {//活动结束之后
                    // At exec_status 20, a user whose signin is 0 is still offered sign in,
                    // whatever the activity type. For others, type 0 gets the ended label and
                    // other types get the results link.
                    if (signin == 0) {
                        viewHolder.actionButton1.setVisibility(View.VISIBLE);
                        viewHolder.actionButton1.setBackgroundColor(ActivityCompat.getColor(context, R.color.green));
                        viewHolder.actionButton1.setText("活动签到");
                        viewHolder.actionButton1.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                signinActivity(mineActityEntity.getActivity_id() + "", position);
                            }
                        });
                    } else if (activaty_type == 0) {
                        viewHolder.actionButton1.setVisibility(View.VISIBLE);
                        viewHolder.actionButton1.setBackgroundColor(ActivityCompat.getColor(context, R.color.gary));
                        viewHolder.actionButton1.setText("活动已结束");
                    } else {
                        viewHolder.actionButton1.setVisibility(View.VISIBLE);
                        viewHolder.actionButton1.setBackgroundColor(ActivityCompat.getColor(context, R.color.red));
                        viewHolder.actionButton1.setText("比赛详情");
                        viewHolder.actionButton1.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                toGameResults(mineActityEntity);
                            }
                        });
                    }
                }

            } else if (order_status == 2) {
                // Cancelled (2) and refunded (3) orders show only a label in the gary color, with
                // no action attached.
                viewHolder.actionButton1.setVisibility(View.VISIBLE);
                viewHolder.actionButton1.setBackgroundColor(ActivityCompat.getColor(context, R.color.gary));
                viewHolder.actionButton1.setText("订单已取消");
            } else if (order_status == 3) {
                viewHolder.actionButton1.setVisibility(View.VISIBLE);
                viewHolder.actionButton1.setBackgroundColor(ActivityCompat.getColor(context, R.color.gary));
                viewHolder.actionButton1.setText("已退款");
            }
        } else if (fee_type == 2) {//预付
            // Shows the prepaid amount in parentheses before the full price. For example, amounts
            // 50 and 200 give "(已预付:50)200", replacing the yuan-prefixed text.
            viewHolder.mFullPrice.setText("(已预付:" + mineActityEntity.getFull_amount() + ")" + mineActityEntity.getFull_price());
            // An unpaid prepaid order gets the same pay-and-cancel pair as a paid order.
            if (order_status == 0) {
                viewHolder.actionButton1.setVisibility(View.VISIBLE);
                viewHolder.actionButton1.setBackgroundColor(ActivityCompat.getColor(context, R.color.green));
                viewHolder.actionButton1.setText("支付订单");
                viewHolder.actionButton1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
                if (can_cancel == 1) {
                    viewHolder.actionButton2.setVisibility(View.VISIBLE);
                    viewHolder.actionButton2.setBackgroundColor(ActivityCompat.getColor(context, R.color.red));
                    viewHolder.actionButton2.setText("取消订单");
                    viewHolder.actionButton2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            cancelActivity(mineActityEntity.getOrder_id() + "", position);
                        }
                    });
                }

            } else if (order_status == 1) {
                // As in the other fee types, exec_status 0 to 3 offers only quit, and only when
                // can_refund is 1.
                if (exec_status == 0 || exec_status == 1 || exec_status == 2 || exec_status == 3) {
                    if (can_refund == 1) {
                        viewHolder.actionButton1.setVisibility(View.VISIBLE);
                        viewHolder.actionButton1.setBackgroundColor(ActivityCompat.getColor(context, R.color.red));
                        viewHolder.actionButton1.setText("退出活动");
                        viewHolder.actionButton1.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                exitActivity(mineActityEntity.getOrder_id() + "", position);
                            }
                        });
                    }

                } else if (exec_status == 10) {
                    if (activaty_type == 0) {
                        if (signin == 0) {

                            // With signin 0, the (can_signin, can_pay_balance) pair decides the
                            // buttons. 1/1 gives sign in, pay balance and find leader. 0/1 gives
                            // pay balance and find leader. 1/0 gives sign in and find leader. 0/0,
                            // or any other value, matches no case and shows nothing.
                            if (can_signin == 1 && can_pay_balance == 1) {
                                viewHolder.actionButton1.setVisibility(View.VISIBLE);
                                viewHolder.actionButton1.setBackgroundColor(ActivityCompat.getColor(context, R.color.green));
                                viewHolder.actionButton1.setText("活动签到");
                                viewHolder.actionButton1.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        signinActivity(mineActityEntity.getActivity_id() + "", position);
                                    }
                                });
                                viewHolder.actionButton2.setVisibility(View.VISIBLE);
                                viewHolder.actionButton2.setBackgroundColor(ActivityCompat.getColor(context, R.color.green));
                                viewHolder.actionButton2.setText("支付余款");
                                viewHolder.actionButton2.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {

                                    }
                                });
                                viewHolder.actionButton3.setVisibility(View.VISIBLE);
                                viewHolder.actionButton3.setBackgroundColor(ActivityCompat.getColor(context, R.color.green));
                                viewHolder.actionButton3.setText("找领队");
                                viewHolder.actionButton3.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        toFindLead(mineActityEntity);
                                    }
                                });
                            } else if (can_signin == 0 && can_pay_balance == 1) {
                                viewHolder.actionButton1.setVisibility(View.VISIBLE);
                                viewHolder.actionButton1.setBackgroundColor(ActivityCompat.getColor(context, R.color.green));
                                viewHolder.actionButton1.setText("支付余款");
                                viewHolder.actionButton1.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {

                                    }
                                });
                                viewHolder.actionButton2.setVisibility(View.VISIBLE);
                                viewHolder.actionButton2.setBackgroundColor(ActivityCompat.getColor(context, R.color.green));
                                viewHolder.actionButton2.setText("找领队");
                                viewHolder.actionButton2.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        toFindLead(mineActityEntity);
                                    }
                                });
                            } else if (can_signin == 1 && can_pay_balance == 0) {
                                viewHolder.actionButton1.setVisibility(View.VISIBLE);
                                viewHolder.actionButton1.setBackgroundColor(ActivityCompat.getColor(context, R.color.green));
                                viewHolder.actionButton1.setText("活动签到");
                                viewHolder.actionButton1.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        signinActivity(mineActityEntity.getActivity_id() + "", position);
                                    }
                                });
                                viewHolder.actionButton2.setVisibility(View.VISIBLE);
                                viewHolder.actionButton2.setBackgroundColor(ActivityCompat.getColor(context, R.color.green));
                                viewHolder.actionButton2.setText("找领队");
                                viewHolder.actionButton2.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        toFindLead(mineActityEntity);
                                    }
                                });
                            }

                        } else if (can_pay_balance == 1) {
                            // Reached when signin is non-zero and can_pay_balance is 1: pay
                            // balance takes slot one and find leader takes slot two.
                            viewHolder.actionButton1.setVisibility(View.VISIBLE);
                            viewHolder.actionButton1.setBackgroundColor(ActivityCompat.getColor(context, R.color.green));
                            viewHolder.actionButton1.setText("支付余款");
                            viewHolder.actionButton1.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                }
                            });
                            viewHolder.actionButton2.setVisibility(View.VISIBLE);
                            viewHolder.actionButton2.setBackgroundColor(ActivityCompat.getColor(context, R.color.green));
                            viewHolder.actionButton2.setText("找领队");
                            viewHolder.actionButton2.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    toFindLead(mineActityEntity);
                                }
                            });

                        } else {
                            // Only actionButton2 is set here; actionButton1 stays hidden.
                            viewHolder.actionButton2.setVisibility(View.VISIBLE);
                            viewHolder.actionButton2.setBackgroundColor(ActivityCompat.getColor(context, R.color.green));
                            viewHolder.actionButton2.setText("找领队");
                            viewHolder.actionButton2.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    toFindLead(mineActityEntity);
                                }
                            });
                        }


                    } else {
                        // For a non-zero type, this 比赛签到 button goes through the signinActivity
                        // confirm-and-post flow using the activity id.
                        viewHolder.actionButton1.setVisibility(View.VISIBLE);
                        viewHolder.actionButton1.setBackgroundColor(ActivityCompat.getColor(context, R.color.green));
                        viewHolder.actionButton1.setText("比赛签到");
                        viewHolder.actionButton1.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                signinActivity(mineActityEntity.getActivity_id() + "", position);
                            }
                        });
                    }
                } else if (exec_status == 20) {
                    if (signin == 0) {
                        // At exec_status 20, a user whose signin is 0 sees sign in only when
                        // can_signin is 1. Otherwise the label or the results link follows the
                        // activity type, the same as for users who have already signed in.
                        if (can_signin == 1) {
                            viewHolder.actionButton1.setVisibility(View.VISIBLE);
                            viewHolder.actionButton1.setBackgroundColor(ActivityCompat.getColor(context, R.color.green));
                            viewHolder.actionButton1.setText("活动签到");
                            viewHolder.actionButton1.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    signinActivity(mineActityEntity.getActivity_id() + "", position);
                                }
                            });
                        } else if (activaty_type == 0) {
                            viewHolder.actionButton1.setVisibility(View.VISIBLE);
                            viewHolder.actionButton1.setBackgroundColor(ActivityCompat.getColor(context, R.color.gary));
                            viewHolder.actionButton1.setText("活动已结束");
                        } else {
                            viewHolder.actionButton1.setVisibility(View.VISIBLE);
                            viewHolder.actionButton1.setBackgroundColor(ActivityCompat.getColor(context, R.color.red));
                            viewHolder.actionButton1.setText("比赛详情");
                            viewHolder.actionButton1.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    toGameResults(mineActityEntity);
                                }
                            });
                        }
                    } else if (activaty_type == 0) {
                        viewHolder.actionButton1.setVisibility(View.VISIBLE);
                        viewHolder.actionButton1.setBackgroundColor(ActivityCompat.getColor(context, R.color.gary));
                        viewHolder.actionButton1.setText("活动已结束");
                    } else {
                        viewHolder.actionButton1.setVisibility(View.VISIBLE);
                        viewHolder.actionButton1.setBackgroundColor(ActivityCompat.getColor(context, R.color.red));
                        viewHolder.actionButton1.setText("比赛详情");
                        viewHolder.actionButton1.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                toGameResults(mineActityEntity);
                            }
                        });
                    }
                }
            } else if (order_status == 2) {
                // Cancelled and refunded prepaid orders show the same grey labels as paid ones.
                viewHolder.actionButton1.setVisibility(View.VISIBLE);
                viewHolder.actionButton1.setBackgroundColor(ActivityCompat.getColor(context, R.color.gary));
                viewHolder.actionButton1.setText("订单已取消");
            } else if (order_status == 3) {
                // A refunded prepaid order keeps its label in the first slot. Tapping it has no
                // effect.
                viewHolder.actionButton1.setVisibility(View.VISIBLE);
                viewHolder.actionButton1.setBackgroundColor(ActivityCompat.getColor(context, R.color.gary));
                viewHolder.actionButton1.setText("已退款");
                viewHolder.actionButton1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
            }
        }
    }

    /**
     * Keeps one row's views so that getView can reuse them through the row tag. The fields are not
     * private because Butter Knife's binder in this package assigns them directly.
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

        ViewHolder(View view) {
            // Fills every @Bind field from the row view in one call. A row layout missing any of
            // these ids fails here, while the row is being created.
            ButterKnife.bind(this, view);
        }
    }
}
