/*
 * An IBus event carrying no data, with a fixed tag of 0.
 */
package com.mitezo.oa.domain.event;

import cn.droidlover.xdroidmvp.event.IBus;

/**
 * 内部关闭自己
 */
public class KillSelfEvent implements IBus.IEvent {

    @Override
    public int getTag() {
        return 0;
    }
}
