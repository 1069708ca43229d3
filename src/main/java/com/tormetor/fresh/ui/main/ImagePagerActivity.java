/*
 * Full-screen image viewer: a static starter packs the url list, start index and thumbnail size
 * into an Intent, and initView reads them back to drive a ViewPager whose pages ImageAdapter
 * builds on demand. Each page stacks a dark grey placeholder box of the thumbnail size under a
 * full-size ImageView that Glide fills, and the box hides once the image is ready. Page changes
 * update the counter through setIndicator.
 */
package com.tormetor.fresh.ui.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.tormetor.fresh.R;
import com.whr.lib.baseui.activity.BaseActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Full-screen pager of images (a review's full-size pictures) with an "n/m" indicator; a tap on
 * an image closes it.
 */
public class ImagePagerActivity extends BaseActivity {
    private static final String INTENT_IMGURLS = "imgurls";
    private static final String INTENT_POSITION = "position";
    private static final String INTENT_IMAGESIZE = "imagesize";

    private List<String> mImgUrls;
    private ImageSize mImageSize;
    private TextView mTvIndicator;

    /**
     * imageSize is the size of the tapped thumbnail; a box of that size stands in for each image
     * until it has loaded.
     */
    public static void startImagePagerActivity(Context context, List<String> imgUrls, int position, ImageSize imageSize) {
        Intent intent = new Intent(context, ImagePagerActivity.class);
        // Copied into an ArrayList because the Intent extra needs one.
        intent.putStringArrayListExtra(INTENT_IMGURLS, new ArrayList<>(imgUrls));
        intent.putExtra(INTENT_POSITION, position);
        // ImageSize is Serializable, so it travels as a serializable extra; a null size means no
        // placeholder.
        intent.putExtra(INTENT_IMAGESIZE, imageSize);
        if (!(context instanceof Activity)) {
            // Starting an activity from a context that is not an Activity needs
            // FLAG_ACTIVITY_NEW_TASK.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_image_pager;
    }

    @Override
    protected void initView(View rootView) {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        mImgUrls = getIntent().getStringArrayListExtra(INTENT_IMGURLS);
        // A missing extra becomes an empty list, giving a pager with no pages and a hidden
        // counter.
        if (mImgUrls == null) {
            mImgUrls = new ArrayList<>();
        }
        mImageSize = (ImageSize) getIntent().getSerializableExtra(INTENT_IMAGESIZE);
        int position = getIntent().getIntExtra(INTENT_POSITION, 0);

        ViewPager viewPager = rootView.findViewById(R.id.vp_image_pager);
        mTvIndicator = rootView.findViewById(R.id.tv_image_indicator);
        viewPager.setAdapter(new ImageAdapter());
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                setIndicator(position);
            }
        });
        // ViewPager keeps the index within its pages; with 3 urls and position 1, the second image
        // shows and the counter reads "2/3".
        viewPager.setCurrentItem(position);
        // Set directly from getCurrentItem, the index the pager actually settled on, so the
        // counter is right before any swipe.
        setIndicator(viewPager.getCurrentItem());
    }

    private void setIndicator(int position) {
        // A single image needs no counter.
        mTvIndicator.setVisibility(mImgUrls.size() > 1 ? View.VISIBLE : View.GONE);
        // The position is zero-based, so one is added for the counter.
        mTvIndicator.setText((position + 1) + "/" + mImgUrls.size());
    }

    private class ImageAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return mImgUrls.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            FrameLayout page = new FrameLayout(ImagePagerActivity.this);

            final View placeholder = new View(ImagePagerActivity.this);
            placeholder.setBackgroundColor(Color.DKGRAY);
            // The placeholder is added only when both sides are positive; otherwise the page shows
            // just the image view.
            if (mImageSize != null && mImageSize.getWidth() > 0 && mImageSize.getHeight() > 0) {
                page.addView(placeholder, new FrameLayout.LayoutParams(mImageSize.getWidth(), mImageSize.getHeight(), Gravity.CENTER));
            }

            ImageView imageView = new ImageView(ImagePagerActivity.this);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            // Added after the placeholder so the image view sits on top and takes the tap that
            // closes the viewer.
            page.addView(imageView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            Glide.with(ImagePagerActivity.this)
                    .load(mImgUrls.get(position))
                    .listener(new RequestListener<String, GlideDrawable>() {
                        @Override
                        public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                            // Returning false leaves Glide's usual failure handling in place, and
                            // the placeholder stays visible.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                            // Hides the box once the image is ready; returning false lets Glide
                            // still put the drawable into the view.
                            placeholder.setVisibility(View.GONE);
                            return false;
                        }
                    })
                    .into(imageView);
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the whole FrameLayout page that instantiateItem returned.
            container.removeView((View) object);
        }
    }

    /**
     * Size in pixels of the thumbnail that was tapped.
     */
    public static class ImageSize implements Serializable {
        private int width;
        private int height;

        public ImageSize(int width, int height) {
            this.width = width;
            this.height = height;
        }

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }
    }
}
