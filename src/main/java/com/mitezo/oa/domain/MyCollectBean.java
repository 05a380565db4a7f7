/*
 * Declares no fields or methods of its own; everything it has comes from BaseBean.
 */
package com.mitezo.oa.domain;

import com.mitezo.oa.base.BaseBean;

public class MyCollectBean extends BaseBean {
}
