/** Stand-in for XDroidMvp's IPresent (not served). */
package cn.droidlover.xdroidmvp.mvp;

public interface IPresent<V> {
    void attachV(V view);

    void detachV();
}
