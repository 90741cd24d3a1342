/*
 * Pager adapter with one tab per title. Position 0 is a TrainScheduleFragment and position 1 is an
 * FTFtrainClassResFragment. Both fragments are kept in fields, whether created in getItem or
 * restored through instantiateItem, so that setCourseDetailEntity can give them data from one
 * detail response.
 */
package com.velsatia.zgxy.train.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.velsatia.zgxy.model.api.FTFTrainClassDetailApiResponse;
import com.velsatia.zgxy.train.FTFtrainClassResFragment;
import com.velsatia.zgxy.train.TrainScheduleFragment;
import com.velsatia.zgxy.utils.log.MyLog;

public class FTFtrainClassDetailAdapter extends FragmentPagerAdapter{
    /**
     * Supplies both the tab titles and the page count, so the array length decides how many pages
     * the pager asks for.
     */
    private String[] tabTitle;
    private FTFtrainClassResFragment mFTFtrainClassResFragment;
    private TrainScheduleFragment mTrainScheduleFragment;
    public FTFtrainClassDetailAdapter(FragmentManager fm,String[] tabTitle) {
        super(fm);
        this.tabTitle = tabTitle;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment f = null;
        try {
            // Each fragment is created at most once per adapter and reused on later calls for the
            // same position.
            switch (position) {
                case 0:
                    if (mTrainScheduleFragment == null) {
                        mTrainScheduleFragment = new TrainScheduleFragment();
                    }
                    f = mTrainScheduleFragment;
                    break;
                case 1:
                    if (mFTFtrainClassResFragment == null) {
                        mFTFtrainClassResFragment = new  FTFtrainClassResFragment();
                    }
                    f = mFTFtrainClassResFragment;
                    break;
            }
        } catch (Exception e) {
            MyLog.e("zh", "exception:" + e.getMessage());
        }
        return f;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // A tab restored after a recreation comes back without getItem, so it is kept here.
        Object f = super.instantiateItem(container, position);
        // The cast matches the type that getItem creates for each position.
        if (position == 0) {
            mTrainScheduleFragment = (TrainScheduleFragment) f;
        } else if (position == 1) {
            mFTFtrainClassResFragment = (FTFtrainClassResFragment) f;
        }
        return f;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabTitle[position];
    }

    @Override
    public int getCount() {
        return tabTitle.length;
    }

    /**
     * Data is passed to both fragments only once the resource fragment exists. Before the pager
     * has instantiated tab 1, this call does nothing.
     */
    public void setCourseDetailEntity(FTFTrainClassDetailApiResponse detailEntity) {
        if (mFTFtrainClassResFragment != null) {
            mFTFtrainClassResFragment.setTrainResOrSurvey(detailEntity);
            // Both fragments take their data from the same response: the resource fragment gets
            // the whole response and the schedule fragment gets its training list.
            mTrainScheduleFragment.setTrainScheduleList(detailEntity.getTraningList());
        }
    }
}
