package com.mitezo.oa.base;

import cn.droidlover.xdroidmvp.mvp.IView;
import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.IModel;
import cn.droidlover.xdroidmvp.net.XApi;

import com.mitezo.oa.net.HttpTransformer;
import com.mitezo.oa.net.SimpleResponse;

import io.reactivex.FlowableTransformer;

public class BasePresenter<V extends IView> extends XPresent<V> {
    /**
     * Unwraps the response on the io thread and delivers on the main thread, with the view's
     * loading dialog shown from subscribe until the end.
     */
    public <T extends IModel> FlowableTransformer<SimpleResponse<T>, T> showLoadingDialog(Class<T> aClass) {
        V v = getV();
        return upstream -> upstream.compose(noShowLoadingDialog(aClass))
                .doOnSubscribe(s -> v.showLoadingDialog())
                .doFinally(v::dismissLoadingDialog);
    }

    public <T extends IModel> FlowableTransformer<SimpleResponse<T>, T> noShowLoadingDialog(Class<T> aClass) {
        return upstream -> upstream.compose(new HttpTransformer<>(aClass)).compose(XApi.<T>getScheduler());
    }
}
