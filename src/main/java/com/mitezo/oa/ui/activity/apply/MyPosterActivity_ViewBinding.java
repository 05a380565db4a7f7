/*
 * Binds MyPosterActivity's views by id from the source view tree into the target's fields, and
 * attaches debounced click listeners that all route to target.onViewClicked with the clicked view.
 * The constructor first lets BaseActivity_ViewBinding bind its views, then looks up each id here;
 * a missing or wrongly typed view fails at once with the quoted description. Four clickable views
 * are remembered in private fields so that unbind can detach their listeners. unbind reverses the
 * work: the base class unbinds, the target's fields are nulled, and each listener is removed.
 */
package com.mitezo.oa.ui.activity.apply;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.droidlover.xrecyclerview.XRecyclerView;

import com.mitezo.oa.R;
import com.mitezo.oa.base.BaseActivity_ViewBinding;

public class MyPosterActivity_ViewBinding<T extends MyPosterActivity> extends BaseActivity_ViewBinding<T> {
    /**
     * These four fields reach the clickable views after the target's fields are nulled, and
     * tv_title_right has no target field at all.
     */
    private View viewIvCheckWord;
    private View viewTvTitleRight;
    private View viewIvAddCode;
    private View viewIvCheckPic;

    @UiThread
    public MyPosterActivity_ViewBinding(final T target, View source) {
        super(target, source);

        View view;
        // findRequiredView throws if the id is absent; the description names both the field and
        // the method because this view is stored and is also clickable.
        view = Utils.findRequiredView(source, R.id.iv_add_code, "field 'ivAddCode' and method 'onViewClicked'");
        // castView checks the view against ImageView and reports a mismatch using the field name.
        target.ivAddCode = Utils.castView(view, R.id.iv_add_code, "field 'ivAddCode'", ImageView.class);
        viewIvAddCode = view;
        // DebouncingOnClickListener ignores repeat clicks that arrive in quick succession, so a
        // double tap triggers onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The same handler serves all four clickable views, so it has to tell them apart
                // by the view passed in.
                target.onViewClicked(p0);
            }
        });
        // Display-only views are looked up and cast in one call, and no listener is kept for them.
        target.ivCode = Utils.findRequiredViewAsType(source, R.id.iv_code, "field 'ivCode'", ImageView.class);
        target.ivPoster = Utils.findRequiredViewAsType(source, R.id.iv_poster, "field 'ivPoster'", ImageView.class);
        target.llCode = Utils.findRequiredViewAsType(source, R.id.ll_code, "field 'llCode'", LinearLayout.class);
        target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
        target.xrecyPoster = Utils.findRequiredViewAsType(source, R.id.xrecy_poster, "field 'xrecyPoster'", XRecyclerView.class);
        target.etWord = Utils.findRequiredViewAsType(source, R.id.et_word, "field 'etWord'", EditText.class);
        target.llWord = Utils.findRequiredViewAsType(source, R.id.ll_word, "field 'llWord'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.iv_check_pic, "field 'ivCheckPic' and method 'onViewClicked'");
        target.ivCheckPic = Utils.castView(view, R.id.iv_check_pic, "field 'ivCheckPic'", ImageView.class);
        viewIvCheckPic = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_check_word, "field 'ivCheckWord' and method 'onViewClicked'");
        target.ivCheckWord = Utils.castView(view, R.id.iv_check_word, "field 'ivCheckWord'", ImageView.class);
        viewIvCheckWord = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Title-bar views are bound as plain fields; no click listener is attached to them in this
        // class.
        target.ivTitleLeft = Utils.findRequiredViewAsType(source, R.id.iv_title_left, "field 'ivTitleLeft'", ImageView.class);
        target.ivTitleRight1 = Utils.findRequiredViewAsType(source, R.id.iv_title_right1, "field 'ivTitleRight1'", ImageView.class);
        target.ivTitleRight2 = Utils.findRequiredViewAsType(source, R.id.iv_title_right2, "field 'ivTitleRight2'", ImageView.class);
        target.llTitleRight = Utils.findRequiredViewAsType(source, R.id.ll_title_right, "field 'llTitleRight'", LinearLayout.class);
        // tv_title_right is only clicked, never stored on the target, so the description names
        // just the method.
        view = Utils.findRequiredView(source, R.id.tv_title_right, "method 'onViewClicked'");
        viewTvTitleRight = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // Captured before super.unbind so the fields below can still be cleared whatever the base
        // class does with its own reference.
        T target = this.target;

        super.unbind();

        // Nulling the fields lets the destroyed views be collected while the activity object lives
        // on.
        target.ivAddCode = null;
        target.ivCode = null;
        target.ivPoster = null;
        target.llCode = null;
        target.tvDesc = null;
        target.scrollView = null;
        target.xrecyPoster = null;
        target.etWord = null;
        target.llWord = null;
        target.ivCheckPic = null;
        target.ivCheckWord = null;
        target.ivTitleLeft = null;
        target.ivTitleRight1 = null;
        target.ivTitleRight2 = null;
        target.llTitleRight = null;

        // Removing the listeners drops the anonymous classes' references to the target. unbind may
        // run only once: a second call would throw NullPointerException here, since these fields
        // are already null.
        viewIvCheckWord.setOnClickListener(null);
        viewIvCheckWord = null;

        viewTvTitleRight.setOnClickListener(null);
        viewTvTitleRight = null;

        viewIvAddCode.setOnClickListener(null);
        viewIvAddCode = null;

        viewIvCheckPic.setOnClickListener(null);
        viewIvCheckPic = null;
    }
}
