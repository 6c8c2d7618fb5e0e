// Stand-in for Forge 47 (not served by any registry): an event bus.
package net.minecraftforge.eventbus.api;

public interface IEventBus {
    void register(Object target);

    void unregister(Object target);

    // Returns whether the event was cancelled
    boolean post(Event event);
}
