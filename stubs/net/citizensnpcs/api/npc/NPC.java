// Stand-in for Citizens' NPC: a player NPC that stands in the world as a Player entity once spawned.
package net.citizensnpcs.api.npc;

import org.bukkit.Location;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;

public class NPC {
    private final String name;
    private Player entity;

    public NPC(String name) {
        this.name = name;
    }

    /**
     * This stub always spawns and returns true; Citizens returns false when the spawn fails.
     */
    public boolean spawn(Location loc) {
        entity = new Player(name);
        entity.teleport(loc);
        loc.getWorld().entities.add(entity);
        return true;
    }

    public Entity getEntity() {
        return entity;
    }

    public void destroy() {
        entity.getLocation().getWorld().entities.remove(entity);
        entity = null;
    }
}
