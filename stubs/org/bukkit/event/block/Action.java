// Stand-in for Bukkit's Action: a click in the air, or a step on a pressure plate.
package org.bukkit.event.block;

public enum Action {
    LEFT_CLICK_AIR, PHYSICAL
}
