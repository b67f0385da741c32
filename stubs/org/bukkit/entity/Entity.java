// Stand-in for Bukkit's Entity: where a thing stands and how fast it goes.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.util.Vector;

/**
 * getVelocity returns the stored Vector, not a copy as in CraftBukkit.
 */
public class Entity {
    private Location location;
    private Vector velocity = new Vector(0, 0, 0);

    public Location getLocation() {
        return location.clone();
    }

    public boolean teleport(Location location) {
        this.location = location.clone();
        return true;
    }

    public Vector getVelocity() {
        return velocity;
    }

    public void setVelocity(Vector velocity) {
        this.velocity = velocity;
    }

    public EntityType getType() {
        for (EntityType type : EntityType.values()) {
            if (type.getEntityClass() == getClass()) return type;
        }
        return null;
    }
}
