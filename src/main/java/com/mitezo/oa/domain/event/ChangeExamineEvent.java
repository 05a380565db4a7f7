/*
 * An IBus event with no payload; getTag always returns 0.
 */
package com.mitezo.oa.domain.event;

import cn.droidlover.xdroidmvp.event.IBus;

public class ChangeExamineEvent implements IBus.IEvent{
    @Override
    public int getTag() {
        return 0;
    }
}
