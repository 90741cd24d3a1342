/*
 * Pager adapter whose tab count and titles come from the tabTitle array passed in. getItem builds
 * the fragment for position 0 (ExamineTestFragment with INTENT_STUDY_READ) or position 1
 * (ExamineErrorTestFragment) on first request and returns the cached instance afterwards. Any
 * other position returns null. An exception while creating a fragment is logged, and null is
 * returned.
 */
package com.velsatia.zgxy.examine.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.velsatia.zgxy.examine.ExamineErrorTestFragment;
import com.velsatia.zgxy.examine.ExamineTestFragment;
import com.velsatia.zgxy.utils.AppConstants;
import com.velsatia.zgxy.utils.log.MyLog;

public class ExamineFragmentAdapter extends FragmentPagerAdapter {
	
	private String[] tabTitle;
	private ExamineTestFragment mExamineTestFragment;
	private ExamineErrorTestFragment mExamineErrorFragment;

	public ExamineFragmentAdapter(FragmentManager fm, String[] tabTitle) {
		super(fm);
		this.tabTitle = tabTitle;
	}

	@Override
	public Fragment getItem(int position) {
		Fragment fragment = null;
		try {
			switch (position) {
			case 0:
				if(null == mExamineTestFragment) {
					mExamineTestFragment = ExamineTestFragment.newInstance(AppConstants.INTENT_STUDY_READ);
				}
				fragment = mExamineTestFragment;
				break;
			case 1:
				if(null == mExamineErrorFragment) {
					mExamineErrorFragment = ExamineErrorTestFragment.newInstance();
				}
				fragment = mExamineErrorFragment;
				break;
			}
		} catch (Exception e) {
			MyLog.e("zh", "exception:" + e.getMessage());
		}
		return fragment;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		// Indexes the array directly, so the position must lie within tabTitle.
		return tabTitle[position];
	}

	@Override
	public int getCount() {
		return tabTitle.length;
	}

}
