/*
 * Builds the native customer-service screen: three fragments for the FAQ web page, issue
 * submission and issue history sit in a ViewPager driven by a SlidingTabLayout. Before the pages
 * are built, it writes LPKFKRConfig.REQUEST_TYPE from the current user's server code and role id.
 * A callback on the submission fragment links the pages: after a submit, it jumps to the history
 * page and asks that fragment to reload its sessions.
 */
package com.telsalin.sdk.krCustomerService.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.telsalin.sdk.R;
import com.telsalin.sdk.common.base.BaseActivity;
import com.telsalin.sdk.krCustomerService.LPKFKRConfig;
import com.telsalin.sdk.krCustomerService.adapter.LPViewPagerAdapter;
import com.telsalin.sdk.krCustomerService.fragement.LPIssuesFragment;
import com.telsalin.sdk.krCustomerService.fragement.LPSubmitIssuesFragment;
import com.telsalin.sdk.krCustomerService.fragement.LPWebFragment;
import com.flyco.tablayout.SlidingTabLayout;
import com.telsalin.sdk.model.UserInfoEntity;

import java.util.ArrayList;

/**
 * 客服界面
 */
public class CustomerServiceActivity extends BaseActivity {

    private LPViewPagerAdapter mLpViewPagerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.customer_service_activity);

        if (TextUtils.isEmpty(UserInfoEntity.getUid())) {
            finish();
        }

        // The value is "1" when either the server code or the role id is missing, and "2" only
        // when both are present; this static field is rewritten every time the screen is created.
        if (TextUtils.isEmpty(UserInfoEntity.getServerCode()) || TextUtils.isEmpty(UserInfoEntity.getRoleId())) {
            LPKFKRConfig.REQUEST_TYPE = "1";
        } else {
            LPKFKRConfig.REQUEST_TYPE = "2";
        }

        SlidingTabLayout slidingTabLayout = this.findViewById(R.id.customer_service_stl);
        ViewPager viewPager = this.findViewById(R.id.customer_service_vp);
        LPWebFragment lpWebFragment = new LPWebFragment();
        LPSubmitIssuesFragment lpSubmitIssuesFragment = new LPSubmitIssuesFragment();
        LPIssuesFragment lpIssuesFragment = new LPIssuesFragment();

        ArrayList<Fragment> fragments = new ArrayList<>();
        fragments.add(lpWebFragment);
        fragments.add(lpSubmitIssuesFragment);
        fragments.add(lpIssuesFragment);

        viewPager.setAdapter(new LPViewPagerAdapter(getSupportFragmentManager(), fragments));
        // Index 1 is lpSubmitIssuesFragment, given the add order above, so the screen opens on the
        // submit tab.
        viewPager.setCurrentItem(1);

        slidingTabLayout.setTextSelectColor(Color.parseColor("#c29c41"));
        slidingTabLayout.setTextUnselectColor(Color.parseColor("#c29c41"));
        slidingTabLayout.setIndicatorColor(Color.parseColor("#c29c41"));
        slidingTabLayout.setTabSpaceEqual(true);
        // Titles are matched to pages by position, so this array must stay in the same order as
        // the fragments list.
        slidingTabLayout.setViewPager(viewPager, new String[]{"FAQ", "反饋", "紀錄&回復"});

        lpSubmitIssuesFragment.setCallback(new LPFragmentCallBack() {
            @Override
            public void callback(Object entity) {
                viewPager.setCurrentItem(2);
                lpIssuesFragment.getSessionByPassport();
            }
        });
    }


    /**
     * Single-method hook that a fragment calls to reach the activity; the handler here does not
     * read the object passed in.
     */
    public interface LPFragmentCallBack {
        void callback(Object entity);
    }
}
