/*
 * Base model for API responses. It never reports a null, auth or business error, and its one field
 * holds a message that getErrorMsg and getMsg both return.
 */
package com.mitezo.oa.base;

import cn.droidlover.xdroidmvp.net.IModel;

import java.io.Serializable;

public class BaseBean implements IModel, Serializable {
    private String errorMsg;

    @Override
    public boolean isNull() {
        return false;
    }

    @Override
    public boolean isAuthError() {
        return false;
    }

    @Override
    public boolean isBizError() {
        return false;
    }

    @Override
    public String getErrorMsg() {
        return errorMsg;
    }

    @Override
    public void setErrorMsg(String msg) {
        this.errorMsg = msg;
    }

    public String getMsg() {
        return errorMsg;
    }
}
