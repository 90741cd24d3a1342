/*
 * Shows the three attention lists as swipeable pages under a tab strip. initData builds a pager
 * adapter whose page i is a MineAttentionFragment for TYPES[i], titled by entry i of the
 * people_friend_tabs array. setupWithViewPager then turns those titles into tabs.
 */
package com.velsatia.zgxy.mine.newmine;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.velsatia.zgxy.R;
import com.velsatia.zgxy.api.utils.ApiConstants;
import com.velsatia.zgxy.base.app.BaseActivityWithTop;
import com.velsatia.zgxy.mine.frag.MineAttentionFragment;

/**
 * 我的好友: one tab an attention kind (people I follow, people who follow me, both), each the
 * list the server computes for it.
 */
public class MineMyFriendActivity extends BaseActivityWithTop {

    /**
     * Order matters: position i here pairs with title i of the tab array, which must have at least
     * as many entries.
     */
    private static final String[] TYPES = {ApiConstants.API_MINE_ATTENTION, ApiConstants.API_MINE_ATTENTION_CARE,
            ApiConstants.API_MINE_ATTENTION_FRIEND};

    @Override
    protected int getLayoutId() {
        return R.layout.mine_act_friend;
    }

    @Override
    protected int getTopBarId() {
        return R.layout.include_topbar_left;
    }

    @Override
    public void initWidget() {
        setTopBarTitle(R.string.people_friend_title);
    }

    @Override
    public void initData() {
        final String[] titles = getResources().getStringArray(R.array.people_friend_tabs);
        ViewPager viewPager = findViewById(R.id.vp_friend);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // getItem runs only when the fragment manager holds no fragment for this position,
                // so a new instance is made for each missing page.
                return MineAttentionFragment.newInstance("", TYPES[position]);
            }

            @Override
            public int getCount() {
                return TYPES.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        });
        ((TabLayout) findViewById(R.id.tl_friend)).setupWithViewPager(viewPager);
    }

    @Override
    public void onWidgetClick(View v) {
    }
}
