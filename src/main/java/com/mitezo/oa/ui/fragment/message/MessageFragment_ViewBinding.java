/*
 * Binds the title bar views of MessageFragment on top of the base recycler-view bindings, and
 * clears them again on unbind.
 */
package com.mitezo.oa.ui.fragment.message;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.mitezo.oa.R;
import com.mitezo.oa.base.BaseRecyclerViewFragment_ViewBinding;

public class MessageFragment_ViewBinding<T extends MessageFragment> extends BaseRecyclerViewFragment_ViewBinding<T> {
    @UiThread
    public MessageFragment_ViewBinding(T target, View source) {
        super(target, source);
        // findRequiredViewAsType fails if the id is missing or the view has another type, and
        // names the field in its message.
        target.mLlTitleLeft = Utils.findRequiredViewAsType(source, R.id.ll_title_left, "field 'mLlTitleLeft'", LinearLayout.class);
        target.mTvTitleMsg = Utils.findRequiredViewAsType(source, R.id.tv_title_msg, "field 'mTvTitleMsg'", TextView.class);
    }

    @Override
    public void unbind() {
        // Kept in a local because the base unbind releases its own reference to the target.
        T target = this.target;
        super.unbind();

        target.mLlTitleLeft = null;
        target.mTvTitleMsg = null;
    }
}
