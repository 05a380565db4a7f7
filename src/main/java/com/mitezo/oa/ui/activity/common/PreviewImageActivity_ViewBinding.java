/*
 * Binds PreviewImageActivity's mPhotoView field to the photo_view PhotoView, failing if that view
 * is absent. On unbind it runs the base cleanup first and then clears the field.
 */
package com.mitezo.oa.ui.activity.common;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.Utils;

import com.mitezo.oa.R;
import com.mitezo.oa.base.BaseActivity_ViewBinding;
import com.mitezo.oa.widget.photoview.PhotoView;

public class PreviewImageActivity_ViewBinding<T extends PreviewImageActivity> extends BaseActivity_ViewBinding<T> {
  @UiThread
  public PreviewImageActivity_ViewBinding(T target, View source) {
    super(target, source);

    target.mPhotoView = Utils.findRequiredViewAsType(source, R.id.photo_view, "field 'mPhotoView'", PhotoView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;

    super.unbind();

    target.mPhotoView = null;
  }
}
