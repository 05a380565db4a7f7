/*
 * A selectable filter option: an id and a name, a selected flag the caller can toggle, and a raw
 * Gson JsonElement payload kept unparsed.
 */
package com.mitezo.oa.domain;

import com.google.gson.JsonElement;
import com.mitezo.oa.base.BaseBean;

public class FilterBean extends BaseBean {

    /**
     * A JsonElement can hold an object, an array, a primitive or JSON null, so callers must check
     * its kind before reading it.
     */
    private JsonElement data;
    private String id;
    private String name;
    private boolean selected;

    public JsonElement getData() {
        return data;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
