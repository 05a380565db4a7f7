/** Stand-in for XDroidMvp's RxBusImpl (not served): the event bus over an RxJava FlowableProcessor. */
package cn.droidlover.xdroidmvp.event;

import io.reactivex.Flowable;
import io.reactivex.processors.FlowableProcessor;
import io.reactivex.processors.PublishProcessor;

public class RxBusImpl implements IBus {
    private static final RxBusImpl INSTANCE = new RxBusImpl();
    private final FlowableProcessor<Object> bus = PublishProcessor.create().toSerialized();

    public static RxBusImpl get() {
        return INSTANCE;
    }

    public void post(IEvent event) {
        bus.onNext(event);
    }

    public <T extends IEvent> Flowable<T> toFlowable(Class<T> eventType) {
        return bus.ofType(eventType).onBackpressureBuffer();
    }
}
