/** Stand-in for XDroidMvp's ApiSubscriber (not served, the fork's forms): turns failures into NetError and shows the server's message. */
package cn.droidlover.xdroidmvp.net;

import cn.droidlover.xdroidmvp.mvp.IView;
import io.reactivex.subscribers.ResourceSubscriber;

public abstract class ApiSubscriber<T extends IModel> extends ResourceSubscriber<T> {
    private IView v;
    private boolean showErrorToast;
    private boolean dismissLoading;

    public ApiSubscriber() {
    }

    public ApiSubscriber(IView v, boolean showErrorToast) {
        this(v, showErrorToast, false);
    }

    public ApiSubscriber(IView v, boolean showErrorToast, boolean dismissLoading) {
        this.v = v;
        this.showErrorToast = showErrorToast;
        this.dismissLoading = dismissLoading;
    }

    public abstract void onSuccess(T t);

    protected void onFail(NetError error) {
        if (showErrorToast && v != null) {
            v.showTs(error.getMessage());
        }
    }

    @Override
    public void onNext(T t) {
        onSuccess(t);
    }

    @Override
    public void onError(Throwable e) {
        // This stub turns every error that is not a NetError into OtherError, whereas XDroidMvp's
        // ApiSubscriber tells parse errors apart from lost connections.
        NetError error = e instanceof NetError ? (NetError) e : new NetError(e, NetError.OtherError);
        if (dismissLoading && v != null) {
            v.dismissLoadingDialog();
        }
        onFail(error);
    }

    @Override
    public void onComplete() {
    }
}
