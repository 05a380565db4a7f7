/*
 * A response whose data is left as a raw Gson JsonElement for the caller to read.
 */
package com.mitezo.oa.domain;

import com.google.gson.JsonElement;
import com.mitezo.oa.base.BaseBean;

public class CrmJsonElementBean extends BaseBean {

    private JsonElement data;

    public JsonElement getData() {
        return data;
    }
}
