/*
 * Pages through a list of photo paths in a ViewPager, one ImageView per page, starting at the
 * index passed in the intent. A counter shows the current place; it is updated on every page
 * change and after each delete. Deleting removes the current path from the list backing the
 * adapter and stores the remaining list as the result. The screen closes once no photos are left.
 */
package com.velsatia.zgxy.photopicker;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.velsatia.zgxy.R;
import com.velsatia.zgxy.api.imageload.ImageLoad;

import java.util.ArrayList;

/**
 * The pages of {@link PhotoPreview}: the photos full size, the place of the one shown, delete.
 */
public class PhotoPagerActivity extends Activity {

    private ArrayList<String> mPhotos;
    private ViewPager mPager;
    private TextView mIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.photopicker_act_pager);
        mPhotos = getIntent().getStringArrayListExtra(PhotoPreview.EXTRA_PHOTOS);
        // With no photos passed, the pager is simply empty instead of failing on a null list.
        if (mPhotos == null) mPhotos = new ArrayList<>();
        mPager = findViewById(R.id.vp_photos);
        mIndex = findViewById(R.id.tv_photo_index);
        View delete = findViewById(R.id.tv_photo_delete);
        delete.setVisibility(getIntent().getBooleanExtra(PhotoPreview.EXTRA_SHOW_DELETE, false) ? View.VISIBLE : View.GONE);
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteCurrent();
            }
        });
        mPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return mPhotos.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView image = new ImageView(PhotoPagerActivity.this);
                image.setScaleType(ImageView.ScaleType.FIT_CENTER);
                container.addView(image, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                // Views are built per page and removed in destroyItem, so only the pages the pager
                // keeps around hold images.
                ImageLoad.getInstance().displayImage(PhotoPagerActivity.this, image, mPhotos.get(position),
                        R.drawable.include_course_default, R.drawable.include_course_default);
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public int getItemPosition(Object object) {
                // Every page is treated as gone on notifyDataSetChanged, so after a delete all
                // pages are rebuilt from the shifted list instead of showing removed photos.
                return POSITION_NONE;
            }
        });
        mPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndex();
            }
        });
        mPager.setCurrentItem(getIntent().getIntExtra(PhotoPreview.EXTRA_CURRENT_ITEM, 0), false);
        // Called directly because the page listener fires only on a change; starting at page 0
        // would otherwise leave the counter unset.
        showIndex();
    }

    private void showIndex() {
        mIndex.setText(getString(R.string.photo_index, mPager.getCurrentItem() + 1, mPhotos.size()));
    }

    private void deleteCurrent() {
        if (mPhotos.isEmpty()) return;
        mPhotos.remove(mPager.getCurrentItem());
        // The result is reset on every delete, so backing out at any point returns the list as it
        // stands. Example: with three photos and the second one deleted, two paths come back.
        setResult(RESULT_OK, new Intent().putStringArrayListExtra(PhotoPreview.EXTRA_PHOTOS, mPhotos));
        if (mPhotos.isEmpty()) {
            finish();
            return;
        }
        // The index stays unchanged, so the photo that followed the deleted one now shows.
        mPager.getAdapter().notifyDataSetChanged();
        showIndex();
    }
}
