/*
 * Shows the group tab: three buttons that open TuanInfoActivity for a fixed group list, plus a
 * search box that opens the same screen with a keyword. One shared click listener dispatches on
 * the clicked view's id, and initView attaches it to the four buttons after inflating the layout
 * once in onCreateView. Only the follows list requires login; a logged-out user is sent to
 * LoginActivity.
 */
package com.ixsator.hgkandroid.viewlayer.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.ixsator.hgkandroid.R;
import com.ixsator.hgkandroid.base.BaseFragment;
import com.ixsator.hgkandroid.util.LogInfo;
import com.ixsator.hgkandroid.util.SharedPref;
import com.ixsator.hgkandroid.viewlayer.LoginActivity;
import com.ixsator.hgkandroid.viewlayer.TuanInfoActivity;

public class TermFragment extends BaseFragment {
    private View rootView;
    /**
     * These values are sent as the "page_type" extra. They do not match the "type" string sent
     * with the same request: local sends type "1" with page type 0, and all-city sends type "0"
     * with page type 1.
     */
    public static int LOCAL_GROUP =0;
    public static int ALL_GOURP =1;
    public static int FOLLOW_GROUP =2;
    public static int SEARCH_GROUP =3;

    private Button layout_local_city_group, layout_all_city_group, layout_follows_group,mBtnSearch;
    private EditText mEtSearch;
    /**
     * The id checks are separate ifs, not else-ifs, but the ids are distinct, so each click
     * matches at most one branch.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            if (v.getId() == R.id.layout_local_city_group) {
                Intent intent = new Intent(getActivity(), TuanInfoActivity.class);
                intent.putExtra("type", "1");
                intent.putExtra("keyword", "");
                intent.putExtra("page_type", LOCAL_GROUP);
                v.getContext().startActivity(intent);
            }

            if (v.getId() == R.id.layout_all_city_group) {
                Intent intent = new Intent(getActivity(), TuanInfoActivity.class);
                intent.putExtra("type", "0");
                intent.putExtra("keyword", "");
                intent.putExtra("page_type", ALL_GOURP);
                v.getContext().startActivity(intent);
            }

            if (v.getId() == R.id.layout_follows_group) {
                // Login is checked at click time. A logged-out user only gets the login screen and
                // must tap again after logging in.
                if (!SharedPref.isLogin(getActivity())) {
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    v.getContext().startActivity(intent);
                } else {
                    Intent intent = new Intent(getActivity(), TuanInfoActivity.class);
                    intent.putExtra("type", "2");
                    intent.putExtra("keyword", "");
                    intent.putExtra("page_type", FOLLOW_GROUP);
                    v.getContext().startActivity(intent);
                }
            }

            if(v.getId() == R.id.btn_serach){
                // Trimmed first, so input made of only spaces counts as empty; "  abc " is sent as
                // "abc".
                String keyword=mEtSearch.getText().toString().trim();
                if("".equals(keyword)){
                    showToast("输点啥呗！");
                }else{
                    Intent intent = new Intent(getActivity(), TuanInfoActivity.class);
                    // Search sends an empty "type" and relies on page_type SEARCH_GROUP plus the
                    // keyword.
                    intent.putExtra("type", "");
                    intent.putExtra("page_type", SEARCH_GROUP);
                    intent.putExtra("keyword", keyword);
                    v.getContext().startActivity(intent);
                }
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated and wired once, then reused; it is detached from any previous
        // parent because a view may have only one parent.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_term, container, false);
            initView(rootView);
        }
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }

        LogInfo.e( "CallBack url: onCreateView ");
        return rootView;
    }
    private void initView(View rootView) {
        TextView txt_title = (TextView)rootView.findViewById(R.id.txt_title);
        layout_local_city_group = (Button)rootView.findViewById(R.id.layout_local_city_group);
        layout_all_city_group = (Button) rootView.findViewById(R.id.layout_all_city_group);
        layout_follows_group = (Button)rootView.findViewById(R.id.layout_follows_group);
        mBtnSearch=(Button)rootView.findViewById(R.id.btn_serach);
        mEtSearch=(EditText)rootView.findViewById(R.id.eidt_search);
        // The left header icon is hidden on this tab, so only the title is shown there.
        rootView.findViewById(R.id.img_left).setVisibility(View.GONE);
        txt_title.setText("团");
        layout_local_city_group.setOnClickListener(mOnClickListener);
        layout_all_city_group.setOnClickListener(mOnClickListener);
        layout_follows_group.setOnClickListener(mOnClickListener);
        mBtnSearch.setOnClickListener(mOnClickListener);
    }

}
