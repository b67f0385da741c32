// Stand-in for Bukkit's Event. Nothing in the stand-in cancels an event, so none is ever cancelled.
package org.bukkit.event;

public abstract class Event {
    public boolean isCancelled() {
        return false;
    }
}
