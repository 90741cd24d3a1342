/*
 * Supplies the five tabs of a training-class detail pager and spreads one training-class response
 * across whichever tab fragments exist. getItem builds each fragment lazily by position,
 * instantiateItem keeps the instance the fragment manager actually attaches, and
 * setCourseDetailEntity pushes pieces of the response into those cached references. The cached
 * fields are the shared state, so data reaches a tab only when its field is already set, and a
 * caller must push data again after a tab is first created. Tab count and titles come from the
 * array given to the constructor, while positions 0 to 4 map to fixed fragment types.
 */
package com.velsatia.zgxy.train.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.velsatia.zgxy.base.app.BaseFragment;
import com.velsatia.zgxy.model.api.TrainClassDetailApiResponse;
import com.velsatia.zgxy.train.TrainClassResFragment;
import com.velsatia.zgxy.train.frag.FTFtrainFragment;
import com.velsatia.zgxy.train.frag.TrainDetailFragment;
import com.velsatia.zgxy.train.frag.TrainOfflineExamineFragment;
import com.velsatia.zgxy.train.frag.TrainOnlineExamineFragment;
import com.velsatia.zgxy.utils.log.MyLog;

/**
 * Pager adapter for the five training-class tabs. Each tab fragment is created on first request
 * (or restored by the fragment manager) and kept in a field, so later calls to
 * setCourseDetailEntity reach the same instance.
 */
public class TrainClassDetailAdapter extends FragmentPagerAdapter{
	
	/**
	 * Each field holds the fragment for one fixed position: 0 TrainDetailFragment, 1
	 * TrainClassResFragment, 2 FTFtrainFragment, 3 TrainOnlineExamineFragment, 4
	 * TrainOfflineExamineFragment. A field stays null until getItem or instantiateItem reaches
	 * that position.
	 */
	private TrainDetailFragment mTrainDetailFragment;
	private TrainClassResFragment  mTrainClassResFragment;
	private FTFtrainFragment mFTFtrainFragment;
	private TrainOnlineExamineFragment mTrainOnlineExamineFragment;
	private TrainOfflineExamineFragment mTrainOfflineExamineFragment;

	/**
	 * Supplies both the page titles and the page count, so its length decides how many positions
	 * the pager asks for.
	 */
	private String[] tabTitle;
	
	public TrainClassDetailAdapter(FragmentManager fm, String[] tabTitle) {
		super(fm);
		this.tabTitle = tabTitle;
	}
	
	@Override
	public Fragment getItem(int position) {
		BaseFragment fragment = null;
		try {
			switch (position) {
				case 0:
					// The null check lets a repeated request for the same position return the
					// cached instance instead of building a second one.
					if(mTrainDetailFragment == null) {
						mTrainDetailFragment = new TrainDetailFragment();
					}
					fragment = mTrainDetailFragment;
					break;
				case 1:
					if(mTrainClassResFragment == null) {
						mTrainClassResFragment = new TrainClassResFragment ();
					}
					fragment = mTrainClassResFragment;
					break;
				case 2:
					if(mFTFtrainFragment == null) {
						mFTFtrainFragment = new FTFtrainFragment();
					}
					fragment = mFTFtrainFragment;
					break;
				case 3:
					if(mTrainOnlineExamineFragment == null){
						mTrainOnlineExamineFragment = new TrainOnlineExamineFragment();
					}
					fragment = mTrainOnlineExamineFragment;
					break;
				case 4:
					if(mTrainOfflineExamineFragment == null){
						mTrainOfflineExamineFragment = new TrainOfflineExamineFragment();
					}
					fragment = mTrainOfflineExamineFragment;
					break;
				default:
					break;
			}
		}catch (Exception exception) {
			MyLog.e("zh","exception:"+exception.getMessage());
		}
		return fragment;
	}
	
	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// A tab restored after a recreation comes back without getItem, so it is kept here.
		Object fragment = super.instantiateItem(container, position);
		switch (position) {
			// Each cast matches the type that getItem builds for the same position, so the two
			// switches must stay in the same order.
			case 0: mTrainDetailFragment = (TrainDetailFragment) fragment; break;
			case 1: mTrainClassResFragment = (TrainClassResFragment) fragment; break;
			case 2: mFTFtrainFragment = (FTFtrainFragment) fragment; break;
			case 3: mTrainOnlineExamineFragment = (TrainOnlineExamineFragment) fragment; break;
			case 4: mTrainOfflineExamineFragment = (TrainOfflineExamineFragment) fragment; break;
			default: break;
		}
		return fragment;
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
	 * @Description:  培训班详情
	 */
	public void setCourseDetailEntity(TrainClassDetailApiResponse response, boolean openCourseAuthority) {
		if(mTrainClassResFragment!= null) {
			mTrainClassResFragment.setTrainResOrSurvey(response,openCourseAuthority);
		}
		
		if(mTrainDetailFragment != null) {
			// The detail tab gets only the detail entity and the course id; the other four tabs
			// also receive openCourseAuthority.
			mTrainDetailFragment.setTrainDetail( response.getDetailEntity(), response.getCourseId());
		}
		
		if(mFTFtrainFragment != null){
			mFTFtrainFragment.setTrainOfflineCourseList(response.getOfflineCourseList(),openCourseAuthority);
		}	
		if(mTrainOnlineExamineFragment != null){
			mTrainOnlineExamineFragment.setTrainOnlineExamineList(response.getOnlineExamineList(),openCourseAuthority);
		}
		
		if(mTrainOfflineExamineFragment != null){
			mTrainOfflineExamineFragment.setTrainOfflineExamineList(response.getOfflineExamineList(),openCourseAuthority);
		}
	}
}
