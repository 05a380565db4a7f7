/*
 * Mutable wrapper of a key, a type string and a JsParam1Bean payload; nothing is validated, and
 * data stays null until setData is called.
 */
package com.mitezo.oa.domain;

public class JsParam2Bean {

    private String key;
    private String type;
    private JsParam1Bean data;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public JsParam1Bean getData() {
        return data;
    }

    public void setData(JsParam1Bean data) {
        this.data = data;
    }
}
