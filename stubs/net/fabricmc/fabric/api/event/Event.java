// Fabric stand-in (not served here): only what the mod and the stand-in server call.
// An event is a plain list of listeners that the stand-in server fires.
package net.fabricmc.fabric.api.event;

import java.util.ArrayList;
import java.util.List;

public class Event<T> {
    private final List<T> listeners = new ArrayList<>();

    public void register(T listener) {
        listeners.add(listener);
    }

    public List<T> listeners() {
        return listeners;
    }
}
