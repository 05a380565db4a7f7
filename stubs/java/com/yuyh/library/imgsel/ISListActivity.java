/**
 * Stand-in for ImageSelector's list screen (not served): a grid of MediaStore pictures (newest first);
 * tapping picks one (or toggles up to maxNum when multiSelect), "确定" returns the paths as "result".
 * No camera entry.
 */
package com.yuyh.library.imgsel;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.yuyh.library.imgsel.config.ISListConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the config under CONFIG, or a default one when it is absent, and loads every image path
 * once in onCreate. Single mode returns the tapped path at once. Multi mode toggles the path in
 * mSelected, skips new picks once maxNum is reached and dims the selected cells. Back only
 * finishes, which leaves the caller the default cancelled result.
 */
public class ISListActivity extends Activity {
    static final String CONFIG = "is_list_config";
    private final List<String> mImages = new ArrayList<>();
    private final ArrayList<String> mSelected = new ArrayList<>();
    private ISListConfig mConfig;
    private Button mConfirm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mConfig = (ISListConfig) getIntent().getSerializableExtra(CONFIG);
        if (mConfig == null) {
            mConfig = new ISListConfig.Builder().build();
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(mConfig.statusBarColor);
        }
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = new LinearLayout(this);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.setBackgroundColor(mConfig.titleBgColor);
        ImageView back = new ImageView(this);
        if (mConfig.backResId != 0) {
            back.setImageResource(mConfig.backResId);
        }
        back.setPadding(24, 24, 24, 24);
        back.setOnClickListener(v -> finish());
        TextView title = new TextView(this);
        title.setText(mConfig.title);
        title.setTextColor(mConfig.titleColor);
        title.setTextSize(18);
        mConfirm = new Button(this);
        mConfirm.setBackgroundColor(mConfig.btnBgColor);
        mConfirm.setTextColor(mConfig.btnTextColor);
        mConfirm.setVisibility(mConfig.multiSelect ? View.VISIBLE : View.GONE);
        mConfirm.setOnClickListener(v -> done());
        bar.addView(back);
        bar.addView(title, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(mConfirm);
        GridView grid = new GridView(this);
        grid.setNumColumns(3);
        root.addView(bar);
        root.addView(grid, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
        loadImages();
        int size = getResources().getDisplayMetrics().widthPixels / 3;
        BaseAdapter adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return mImages.size();
            }

            @Override
            public Object getItem(int position) {
                return mImages.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                ImageView iv = convertView != null ? (ImageView) convertView : new ImageView(ISListActivity.this);
                iv.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, size));
                iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
                iv.setAlpha(mSelected.contains(mImages.get(position)) ? 0.4f : 1f);
                Glide.with(ISListActivity.this).load(mImages.get(position)).into(iv);
                return iv;
            }
        };
        grid.setAdapter(adapter);
        grid.setOnItemClickListener((p, v, position, id) -> {
            String path = mImages.get(position);
            if (!mConfig.multiSelect) {
                mSelected.add(path);
                done();
                return;
            }
            if (!mSelected.remove(path) && mSelected.size() < mConfig.maxNum) {
                mSelected.add(path);
            }
            updateConfirm();
            adapter.notifyDataSetChanged();
        });
        updateConfirm();
    }

    private void loadImages() {
        try (Cursor c = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC")) {
            while (c != null && c.moveToNext()) {
                mImages.add(c.getString(0));
            }
        }
    }

    private void updateConfirm() {
        mConfirm.setText("确定(" + mSelected.size() + "/" + mConfig.maxNum + ")");
        mConfirm.setEnabled(!mSelected.isEmpty());
    }

    private void done() {
        setResult(RESULT_OK, new Intent().putStringArrayListExtra("result", mSelected));
        finish();
    }
}
