/** Stand-in for XDroidMvp's IView (not served): the screen side of the fork's MVP. */
package cn.droidlover.xdroidmvp.mvp;

import android.os.Bundle;
import android.view.View;

public interface IView<P> {
    void initData(Bundle savedInstanceState);

    int getLayoutId();

    P newP();

    void bindUI(View rootView);

    void showTs(String msg);

    void showLoadingDialog();

    void dismissLoadingDialog();
}
