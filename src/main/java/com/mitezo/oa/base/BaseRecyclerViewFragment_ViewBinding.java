/*
 * Binder for BaseRecyclerViewFragment. The constructor fills the refresh frame and list fields
 * from the fragment's view, and unbind sets them back to null so the fragment keeps no views
 * afterwards.
 */
package com.mitezo.oa.base;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mitezo.oa.R;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class BaseRecyclerViewFragment_ViewBinding<T extends BaseRecyclerViewFragment> implements Unbinder {
    protected T target;

    @UiThread
    public BaseRecyclerViewFragment_ViewBinding(T target, View source) {
        this.target = target;
        // findRequiredViewAsType throws if the id is missing or has another type, and the error
        // names the field given here.
        target.mPtrFrame = Utils.findRequiredViewAsType(source, R.id.ptr_frame, "field 'mPtrFrame'", PtrFrameLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // target is copied to a local because this.target is cleared before the view fields are
        // nulled.
        T target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.mPtrFrame = null;
        target.mRecyclerView = null;
    }
}
