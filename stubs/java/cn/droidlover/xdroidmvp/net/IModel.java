/** Stand-in for XDroidMvp's IModel (not served): what XApi's transformer checks in a response. */
package cn.droidlover.xdroidmvp.net;

public interface IModel {
    boolean isNull();

    boolean isAuthError();

    boolean isBizError();

    String getErrorMsg();

    void setErrorMsg(String msg);
}
