/** Stand-in for XDroidMvp's BusProvider (not served): the app-wide bus. */
package cn.droidlover.xdroidmvp.event;

public class BusProvider {
    public static RxBusImpl getBus() {
        return RxBusImpl.get();
    }
}
