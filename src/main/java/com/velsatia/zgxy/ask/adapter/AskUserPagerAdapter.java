/*
 * Supplies the pages of the user picker: one AskUserFragment per position plus a final page for
 * users already chosen. Fragments are created on demand in getItem and cached by position in
 * mFragmentMap. updateAlreadyData refreshes the last page from AskQuestionActivity.mAlreadyMap. It
 * has an effect only after getItem has created and cached that page's fragment.
 */
package com.velsatia.zgxy.ask.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.velsatia.zgxy.ask.AskQuestionActivity;
import com.velsatia.zgxy.ask.AskUserFragment;
import com.velsatia.zgxy.model.app.mine.MineRelationEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 提问中选择人的分页适配器
 */
public class AskUserPagerAdapter extends FragmentPagerAdapter{
    private String[] tabTitle;
    private String[] searchType;
    /**
     * Cache of created fragments keyed by page position, so later calls reuse the same instance.
     */
    private Map<Integer, AskUserFragment> mFragmentMap;

    public AskUserPagerAdapter(FragmentManager fm,String[] tabTitle,String[] searchType) {
        super(fm);
        this.tabTitle = tabTitle;
        this.searchType = searchType;
        mFragmentMap = new HashMap<>();
    }

    @Override
    public Fragment getItem(int position) {
        AskUserFragment fragment = null;
        try {
            // 判断是否在集合中存在
            if (mFragmentMap.containsKey(position)) {
                fragment = mFragmentMap.get(position);
            }

            // With two titles the count is 3, so the last page (position 2) gets a fragment only
            // when searchType holds a third entry.
            if (fragment == null && position < searchType.length) {
                fragment = AskUserFragment.newInstance(searchType[position]);
                mFragmentMap.put(position, fragment);
            }

            return fragment;
        } catch (Exception e) {
            // Any exception falls back to an empty plain Fragment.
            return new Fragment();
        }
    }

    // 判断是否需要更新已选中的集合值
    public void updateAlreadyData(int position) {
        // 判断是否在集合中存在
        if (mFragmentMap.containsKey(position)) {
            AskUserFragment fragment = mFragmentMap.get(position);

            // Only the last page, the "already chosen" one, is refreshed.
            if (fragment != null && position == getCount() - 1) {
                // 依次把 map 中的数据 添置到新的数据集合中
                Map<Integer, MineRelationEntity> map = AskQuestionActivity.mAlreadyMap;
                // The list follows the map's iteration order, not the order in which users were
                // chosen.
                List<MineRelationEntity> list = new ArrayList<>();
                for(Integer userId : map.keySet()){
                    list.add(map.get(userId));
                }
                fragment.setRelationList(list);
            }
        }
    }

    @Override
    public CharSequence getPageTitle(int position) {

        // The extra last position has no title in the array, so it gets an empty string, e.g.
        // position 2 with two titles.
        return position<tabTitle.length?tabTitle[position]:"";
    }

    @Override
    public int getCount() {
        // 比数组多了一个已选
        return tabTitle != null? tabTitle.length + 1 : 0;
    }
}
