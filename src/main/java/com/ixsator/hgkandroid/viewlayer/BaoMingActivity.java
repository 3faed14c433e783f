/*
 * Runs sign-up for the activity passed in the "data" extra. onCreate fills the header, chooses the
 * price text and button colour from fee_type, and adds a total row to the fee list. For type "1"
 * it also loads the user's team. Custom fields and teammate slots are edited in
 * EditBaoMingActivity, and the results are written back in onActivityResult by request code.
 * onBaoMing checks the team and the fields, asks free activities to confirm first, then
 * getQianStauMianfei posts the order and opens a result or confirmation screen.
 */
package com.ixsator.hgkandroid.viewlayer;

import com.ixsator.hgkandroid.common.API;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;
import com.ixsator.hgkandroid.R;
import com.ixsator.hgkandroid.adapter.BaoMingUerAdapter;
import com.ixsator.hgkandroid.adapter.BaomingTianxieAdapter;
import com.ixsator.hgkandroid.adapter.DetailShuomingMingxiAdapter;
import com.ixsator.hgkandroid.base.BaseActivity;
import com.ixsator.hgkandroid.model.ActivityDetailBean;
import com.ixsator.hgkandroid.model.ActivityDetailFeeBean;
import com.ixsator.hgkandroid.model.ActivityDetailFieldBean;
import com.ixsator.hgkandroid.model.BaomingTeamBean;
import com.ixsator.hgkandroid.model.ZhiFuDeatilBean;
import com.ixsator.hgkandroid.net.ResponseCallBack;
import com.ixsator.hgkandroid.util.Common;
import com.ixsator.hgkandroid.util.LogInfo;
import com.ixsator.hgkandroid.widget.UnScrollListView;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BaoMingActivity extends BaseActivity {
    private TextView baoTxtZongji;
    private UnScrollListView detailListMingxi;
    private TextView baoTxtKemu;
    private TextView baoTxtKaishi;
    private TextView baoTxtAdd;
    private TextView baoTxtTitle;
    private ImageView baoImgPic;
    private LinearLayout layout_yueye;
    private LinearLayout layout_baoming_info;
    private LinearLayout layout_feiyong_info;
    private UnScrollListView listView10;
    private ListView listView3;
    private TextView editTextRealDuimingzi;
    private TextView editTextRealDuiname1;
    private TextView editTextRealDuiname2;
    private TextView editTextRealDuiname3;
    private TextView txt_001;
    private Button baoming_btn;
    /**
     * Created in onCreate only for type "1" or a non-empty field list; request code 106 refreshes
     * it after a field value is stored.
     */
    private BaomingTianxieAdapter mTianxieAdapter;
    private UnScrollListView detailListMingxiTianxie;
    /**
     * Team loaded by getBaoMingUser; null until that request succeeds, and onBaoMing treats null
     * as having no team.
     */
    private BaomingTeamBean beanTerm;
    /**
     * Activity detail from the intent, changed in place: onCreate appends a total fee row and
     * onActivityResult fills each field's context.
     */
    private ActivityDetailBean mDataView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_baoming);
        // Registered here and unregistered in onDestroy, so onMessage receives String events only
        // while the screen exists.
        EventBus.getDefault().register(this);
        // mDataView is used below without a null check, so the starting intent must carry a "data"
        // extra.
        mDataView = (ActivityDetailBean) getIntent().getSerializableExtra("data");

        TextView titleName = (TextView) findViewById(R.id.txt_title);
        titleName.setText("报名");

        editTextRealDuimingzi = (TextView) findViewById(R.id.editText_real_duimingzi);
        editTextRealDuiname1 = (TextView) findViewById(R.id.editText_real_duiname1);
        editTextRealDuiname2 = (TextView) findViewById(R.id.editText_real_duiname2);
        editTextRealDuiname3 = (TextView) findViewById(R.id.editText_real_duiname3);
        txt_001 = (TextView) findViewById(R.id.txt_001);
        baoming_btn = (Button) findViewById(R.id.baoming_btn);

        baoImgPic = (ImageView) findViewById(R.id.bao_img_pic);
        baoTxtTitle = (TextView) findViewById(R.id.bao_txt_title);
        baoTxtKaishi = (TextView) findViewById(R.id.bao_txt_kaishi);
        baoTxtAdd = (TextView) findViewById(R.id.bao_txt_add);
        baoTxtKemu = (TextView) findViewById(R.id.bao_txt_kemu);
        layout_yueye = (LinearLayout) findViewById(R.id.layout_yueye);
        layout_baoming_info = (LinearLayout) findViewById(R.id.layout_baoming_info);
        layout_feiyong_info = (LinearLayout) findViewById(R.id.layout_feiyong_info);

        listView10 = (UnScrollListView) findViewById(R.id.listView10);
        detailListMingxiTianxie = (UnScrollListView) findViewById(R.id.detail_list_mingxi_tianxie);

        detailListMingxi = (UnScrollListView) findViewById(R.id.detail_list_mingxi);
        baoTxtZongji = (TextView) findViewById(R.id.bao_txt_zongji);

        baoTxtTitle.setText(mDataView.getActivity().getTitle());
        baoTxtKemu.setText(mDataView.getActivity().getCategory_name());
        baoTxtKaishi.setText(mDataView.getActivity().getTime_desc());
        baoTxtAdd.setText(mDataView.getActivity().getActivity_address());
        // Default total text; it is replaced below when fee_type is "0", "1" or "2", and stays as
        // price plus "元" for any other value.
        baoTxtZongji.setText(Common.handleMoney(mDataView.getActivity().getPrice()) + "元");

        // Type "1" shows the team section, binds the field list and starts the team request whose
        // result onBaoMing later checks.
        if ("1".equals(mDataView.getActivity().getType())) {
            layout_yueye.setVisibility(View.VISIBLE);

            mTianxieAdapter = new BaomingTianxieAdapter(BaoMingActivity.this, mDataView.getField_list());
            detailListMingxiTianxie.setAdapter(mTianxieAdapter);
            getBaoMingUser();
        }
        // For example, fee_type "2" shows "预付¥" followed by the formatted price and "元", while "0"
        // shows "免费", a green button and the label 确定报名.
        if ("0".equals(mDataView.getActivity().getFee_type())) {
            baoTxtZongji.setText("免费");
            baoming_btn.setBackgroundResource(R.color.bg_green_04BE02);
            baoming_btn.setText("确定报名");
        } else if ("1".equals(mDataView.getActivity().getFee_type())) {
            baoTxtZongji.setText("¥" + Common.handleMoney(mDataView.getActivity().getPrice()) + "元");
            baoming_btn.setBackgroundResource(R.color.bg_yellow_FDBB2C);
        } else if ("2".equals(mDataView.getActivity().getFee_type())) {
            baoTxtZongji.setText("预付¥" + Common.handleMoney(mDataView.getActivity().getPrice()) + "元");
            baoming_btn.setBackgroundResource(R.color.bg_yellow_FDBB2C);
        }

        // The row is added to the list held by mDataView, so it is also passed to
        // OrderSureActivity in the "data" extra; it guarantees the fee list is non-empty, which
        // makes the fee section below visible.
        ActivityDetailFeeBean feeBean = new ActivityDetailFeeBean();
        feeBean.setFee_name("总费用：");
        feeBean.setAmount(Common.handleMoney(mDataView.getActivity().getPrice()));
        mDataView.getFee_list().add(feeBean);

        Glide.with(BaoMingActivity.this)
                .load(mDataView.getActivity().getCover_img_url())
                .placeholder(R.mipmap.default_80x802x)
                .error(R.mipmap.default_80x802x)
                .into(baoImgPic);

        detailListMingxi.setAdapter(new DetailShuomingMingxiAdapter(BaoMingActivity.this, mDataView.getFee_list()));

        if (mDataView.getFee_list().size() > 0) {
            layout_feiyong_info.setVisibility(View.VISIBLE);
        }
        // Rebinding here replaces any adapter set in the type "1" branch; both wrap the same field
        // list, so edits made through request 106 appear in either.
        if (mDataView.getField_list().size() > 0) {
            layout_baoming_info.setVisibility(View.VISIBLE);

            mTianxieAdapter = new BaomingTianxieAdapter(BaoMingActivity.this, mDataView.getField_list());
            detailListMingxiTianxie.setAdapter(mTianxieAdapter);
            detailListMingxiTianxie.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    ActivityDetailFieldBean beanData = mDataView.getField_list().get(position);
                    // Request code 106 plus field_id lets onActivityResult find which field the
                    // returned value belongs to; title, hint and empty message are built from the
                    // field name.
                    startActivityForResult(new Intent(BaoMingActivity.this, EditBaoMingActivity.class)
                                    .putExtra("title", "设置" + beanData.getField_name())
                                    .putExtra("field_id", beanData.getField_id())
                                    .putExtra("isnull", beanData.getField_name() + "不能为空")
                                    .putExtra("value", "请输入" + beanData.getField_name()),
                            106);
                }
            });

        }

    }

    public void onBack(View view) {
        finish();
    }


    /**
     * Started without a request code, so nothing returned from the team screen is read here.
     */
    public void onSelectName(View view) {
        startActivity(new Intent(this, MineTeamActivity.class));
    }

    /**
     * Request code 101 routes the returned "value" into the first teammate slot; 102 and 103 below
     * do the same for slots two and three.
     */
    public void onSelectNameDui1(View view) {
        startActivityForResult(new Intent(BaoMingActivity.this, EditBaoMingActivity.class)
                        .putExtra("title", "神一样的队友")
                        .putExtra("isnull", "添加一位神一样的队友")
                        .putExtra("value", "请输入队友的序列号或手机号"),
                101);
    }

    public void onSelectNameDui2(View view) {
        startActivityForResult(new Intent(BaoMingActivity.this, EditBaoMingActivity.class)
                        .putExtra("title", "神一样的队友")
                        .putExtra("isnull", "添加一位神一样的队友")
                        .putExtra("value", "请输入队友的序列号或手机号"),
                102);
    }

    public void onSelectNameDui3(View view) {
        startActivityForResult(new Intent(BaoMingActivity.this, EditBaoMingActivity.class)
                        .putExtra("title", "神一样的队友")
                        .putExtra("isnull", "添加一位神一样的队友")
                        .putExtra("value", "请输入队友的序列号或手机号"),
                103);
    }

    /**
     * Creates the order. version, the three teammate slots joined by commas (team_members) and a
     * millisecond timestamp are sent with it, and each custom field goes in as "f_" plus its field
     * id, e.g. field id 7 becomes key "f_7".
     */
    private void getQianStauMianfei() {

        // Orders are posted to BASE_URL + "activities/{activity_id}/orders".
        String url = API.BASE_URL + "activities/" + mDataView.getActivity().getActivity_id() + "/orders";

        HashMap<String, String> params = new HashMap<>();
        params.put("version", mDataView.getActivity().getVersion());
        params.put("activity_id", mDataView.getActivity().getActivity_id());
        // Empty slots still keep their commas: if only slot one holds "A", team_members is "A,,".
        String teamMembers = editTextRealDuiname1.getText().toString().trim() + "," +
                editTextRealDuiname2.getText().toString().trim() + "," +
                editTextRealDuiname3.getText().toString().trim();
        params.put("team_members", teamMembers);
        if (mDataView.getField_list().size() > 0) {
            for (int i = 0; i < mDataView.getField_list().size(); i++) {
                // Each field is sent as "f_" plus its id with the text stored by request 106;
                // onBaoMing has already rejected empty ones.
                params.put("f_" + mDataView.getField_list().get(i).getField_id(), mDataView.getField_list().get(i).getContext());
            }
        }
        // Current time in milliseconds, as a decimal string.
        params.put("timestamp", System.currentTimeMillis() + "");
        postData(url, params, false, new ResponseCallBack<ZhiFuDeatilBean>(BaoMingActivity.this) {
            @Override
            public void onSuccessResponse(ZhiFuDeatilBean bean, String msg) {
                // A null bean leaves the screen unchanged with no message.
                if (bean != null) {
                    // A free order is marked with payment method "--" and fee type 0 and goes
                    // straight to the result screen, and this screen finishes. A paid order opens
                    // OrderSureActivity and leaves this screen open until onMessage receives "1".
                    if (mDataView.getActivity().getFee_type().equals("0")) {
                        bean.getOrder().setPayment_method("--");
                        bean.getOrder().setFee_type(0);
                        startActivity(new Intent(BaoMingActivity.this, PayResultActivity.class)
                                .putExtra("bean", bean)
                                .putExtra("name", mDataView.getActivity().getTitle()));
                        finish();
                    } else {
                        startActivity(new Intent(BaoMingActivity.this, OrderSureActivity.class)
                                .putExtra("bean", bean)
                                .putExtra("team_name", editTextRealDuimingzi.getText().toString().trim())
                                .putExtra("team_members", editTextRealDuiname1.getText().toString().trim() + "," +
                                        editTextRealDuiname2.getText().toString().trim() + "," + editTextRealDuiname3.getText().toString().trim())
                                .putExtra("data", mDataView));
                    }
                }
            }

            @Override
            public void onFailResponse(String error) {
                showToast(error);
            }
        }, null, null, true);
    }

    /**
     * Gate for the sign-up button. Type "1" needs a loaded team with at least one member. After
     * that, every custom field must be filled, and the first empty one is named in a toast. Free
     * activities then ask for confirmation; paid ones post the order directly.
     */
    public void onBaoMing(View view) {
        // The checks run left to right, so a missing bean or team is caught before its member list
        // is read.
        if ("1".equals(mDataView.getActivity().getType()) &&
                (beanTerm == null || beanTerm.getTeam() == null || beanTerm.getTeam().getMembers().size() == 0)) {
            showToast("定向越野活动必须组队才可报名,您还没有队队伍,立即去组队吧.");

        }else {

            if (mDataView !=null){

                if (mDataView.getField_list().size() >0){
                    for (int i = 0; i < mDataView.getField_list().size(); i++) {
                        String f_name =mDataView.getField_list().get(i).getField_name();
                        String field_context = mDataView.getField_list().get(i).getContext();
                        // Both null and "" count as missing, so a field never edited blocks
                        // sign-up.
                        if(TextUtils.isEmpty(field_context)){
                            showToast("请输入"+f_name);
                            return ;

                        }
                    }
                }
                if (mDataView.getActivity().getFee_type().equals("0")) {
                    setDialogCall();
                }
                else {
                    getQianStauMianfei();
                }
            }
        }
    }

    /**
     * Builds the confirmation dialog for free activities: the positive button posts the order and
     * the negative button only dismisses.
     */
    private void setDialogCall() {
        MaterialDialog.Builder dialog = new MaterialDialog.Builder(BaoMingActivity.this);
        dialog.title("报名");
        dialog.content("您确定参加报名"+mDataView.getActivity().getTitle()+"活动");
        dialog.positiveText("确定");
        dialog.onPositive(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                getQianStauMianfei();
            }
        });
        dialog.negativeText("取消");
        dialog.onNegative(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                dialog.dismiss();
            }
        });

        MaterialDialog materialDialog = dialog.build();
        materialDialog.show();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK is handled, so a cancelled edit keeps the previous value; a result with
        // null data is ignored too.
        if (resultCode == RESULT_OK) {
            if (requestCode == 100) {
                if (data != null)
                    editTextRealDuimingzi.setText(data.getStringExtra("value"));
            } else if (requestCode == 101) {
                if (data != null)
                    editTextRealDuiname1.setText(data.getStringExtra("value"));
            } else if (requestCode == 102) {
                if (data != null)
                    editTextRealDuiname2.setText(data.getStringExtra("value"));
            } else if (requestCode == 103) {
                if (data != null)
                    editTextRealDuiname3.setText(data.getStringExtra("value"));
            } else if (requestCode == 106) {
                // Request 106 is only started from the field list listener, which is set together
                // with mTianxieAdapter, so the adapter exists here.
                if (data != null) {

                    String value = data.getStringExtra("value");
                    String field_id = data.getStringExtra("field_id");
                    for (int i = 0; i < mDataView.getField_list().size(); i++) {
                        ActivityDetailFieldBean dataBean = mDataView.getField_list().get(i);
                        // Every field whose id matches receives the value, and the adapter then
                        // redraws the list so the entered text shows.
                        if (field_id.equals(dataBean.getField_id())) {
                            dataBean.setContext(value);
                        }
                    }
                    mTianxieAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Fetches the user's team from API.USERS_TEAMS with no parameters. beanTerm is stored even
     * when null. A team fills the member list, shows txt_001 and the team section, and sets the
     * team name if present. A null bean puts a prompt into the team name view and hides txt_001. A
     * bean without a team changes only beanTerm.
     */
    private synchronized void getBaoMingUser() {
        String url = API.USERS_TEAMS;
        HashMap<String, String> params = new HashMap<>();
        getData(url, params, false, new ResponseCallBack<BaomingTeamBean>(BaoMingActivity.this) {
            @Override
            public void onSuccessResponse(final BaomingTeamBean bean, String msg) {
                beanTerm = bean;
                if (bean != null) {

                    if (bean.getTeam() != null) {
                        listView10.setAdapter(new BaoMingUerAdapter(BaoMingActivity.this, bean.getTeam().getMembers()));
                        txt_001.setVisibility(View.VISIBLE);
                        layout_yueye.setVisibility(View.VISIBLE);
                        if (bean.getTeam().getTeam_name() != null){
                            editTextRealDuimingzi.setText(bean.getTeam().getTeam_name());
                        }
                    }
                }else {
                    // The prompt goes into the same view that otherwise holds the team name.
                    editTextRealDuimingzi.setText("您还木有队伍，立即去组队");
                    txt_001.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailResponse(String error) {
                showToast(error);
            }
        }, null, null, true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in onCreate.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread for each posted String; "1" closes this screen, and every message is
     * logged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(String message) {
        if (message.equals("1")) {
            finish();
        }
        LogInfo.e("xiaofen:" + message);
    }
}
