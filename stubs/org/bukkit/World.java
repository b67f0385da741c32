// Stand-in for Bukkit's World: the online players, and the NPCs, dropped items and projectiles in it.
// Nothing moves by itself here: no physics, no pickup.
package org.bukkit;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.entity.Entity;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class World {
    private final String name;
    final List<Player> players = new ArrayList<Player>();
    public final List<Entity> entities = new ArrayList<Entity>();

    public World(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public List<Player> getPlayers() {
        return new ArrayList<Player>(players);
    }

    public Item dropItem(Location loc, ItemStack item) {
        Item drop = new Item(item);
        drop.teleport(loc);
        entities.add(drop);
        return drop;
    }

    public <T extends Entity> T spawn(Location loc, Class<T> type) {
        try {
            T entity = type.getConstructor().newInstance();
            entity.teleport(loc);
            entities.add(entity);
            return entity;
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Cannot spawn " + type.getSimpleName(), e);
        }
    }
}
