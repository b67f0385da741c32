// Stand-in for Bukkit's Enchantment, known by its numeric id only.
package org.bukkit.enchantments;

public class Enchantment {
    private final int id;

    public Enchantment(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    /**
     * An unknown id gives a new object here, not null as in Bukkit.
     */
    public static Enchantment getById(int id) {
        return new Enchantment(id);
    }
}
