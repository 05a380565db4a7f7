/**
 * Stand-in for previewlibrary's GPreviewActivity (not served): a black ViewPager of the pictures
 * (Glide), opened at the given index, with an "n/total" indicator; a tap closes it when single fling is on.
 */
package com.previewlibrary;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class GPreviewActivity extends Activity {
    static final String URLS = "preview_urls";
    static final String INDEX = "preview_index";
    static final String SINGLE_FLING = "preview_single_fling";
    static final String NUMBER = "preview_number";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        List<String> extra = getIntent().getStringArrayListExtra(URLS);
        List<String> pics = extra != null ? extra : new ArrayList<>();
        boolean fling = getIntent().getBooleanExtra(SINGLE_FLING, false);
        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        ViewPager pager = new ViewPager(this);
        TextView indicator = new TextView(this);
        indicator.setTextColor(Color.WHITE);
        indicator.setVisibility(getIntent().getBooleanExtra(NUMBER, false) ? View.VISIBLE : View.GONE);
        root.addView(pager);
        root.addView(indicator, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL));
        setContentView(root);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pics.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // A plain ImageView, so the pictures cannot be pinch-zoomed as they can in the
                // library's preview.
                ImageView iv = new ImageView(GPreviewActivity.this);
                iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
                if (fling) {
                    iv.setOnClickListener(v -> finish());
                }
                // Loads straight through Glide; the library loads through the image loader
                // registered with its ZoomMediaLoader.
                Glide.with(GPreviewActivity.this).load(pics.get(position)).into(iv);
                container.addView(iv);
                return iv;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                indicator.setText((position + 1) + "/" + pics.size());
            }
        });
        int index = Math.max(0, Math.min(getIntent().getIntExtra(INDEX, 0), pics.size() - 1));
        pager.setCurrentItem(index);
        indicator.setText((index + 1) + "/" + pics.size());
    }
}
