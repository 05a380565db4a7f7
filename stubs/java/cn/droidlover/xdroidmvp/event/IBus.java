/** Stand-in for XDroidMvp's IBus (not served): an event bus. */
package cn.droidlover.xdroidmvp.event;

public interface IBus {
    interface IEvent {
        int getTag();
    }
}
