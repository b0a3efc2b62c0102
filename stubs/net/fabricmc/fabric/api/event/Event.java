package net.fabricmc.fabric.api.event;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for Fabric API's event: the handlers in the order they were registered. */
public final class Event<T> {
    /**
     * Fabric's Event also has invoker() and phases.
     */
    private final List<T> handlers = new ArrayList<>();

    public void register(T handler) { handlers.add(handler); }

    /** The registered handlers, for the host that fires the event. */
    public List<T> handlers() { return handlers; }
}
