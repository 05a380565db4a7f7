/** Stand-in for XDroidMvp's NetError (not served): a request failure with its kind (or the server's code). */
package cn.droidlover.xdroidmvp.net;

public class NetError extends Exception {
    public static final int ParseError = 0;
    public static final int NoConnectError = 1;
    public static final int AuthError = 2;
    public static final int NoDataError = 3;
    public static final int BusinessError = 4;
    public static final int OtherError = 5;

    private final int type;

    public NetError(String msg, int type) {
        super(msg);
        this.type = type;
    }

    public NetError(Throwable e, int type) {
        super(e.getMessage() != null ? e.getMessage() : e.toString(), e);
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
