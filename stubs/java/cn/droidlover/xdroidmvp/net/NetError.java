/** Stand-in for XDroidMvp's NetError (not served): a request failure with its message. */
package cn.droidlover.xdroidmvp.net;

public class NetError extends Exception {
    public static final int BusinessError = 4;
    public static final int OtherError = 5;

    public NetError(String msg, int type) {
        super(msg);
    }

    public NetError(Throwable e, int type) {
        super(e.getMessage() != null ? e.getMessage() : e.toString(), e);
    }
}
