/*
 * Empty model for responses that carry no payload.
 */
package com.mitezo.oa.net;

import com.mitezo.oa.base.BaseBean;

public class NullBean extends BaseBean {

}
