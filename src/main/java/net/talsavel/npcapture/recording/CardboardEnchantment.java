/*
 * Stores an enchantment as its numeric id so it can be serialized; unbox looks the enchantment up
 * again by that id.
 */
package net.talsavel.npcapture.recording;

import java.io.Serializable;

import org.bukkit.enchantments.Enchantment;

public class CardboardEnchantment implements Serializable {
    private static final long serialVersionUID = 8973856768102665381L;
    private final int id;

    public CardboardEnchantment(Enchantment enchantment) {
        this.id = enchantment.getId();
    }

    public Enchantment unbox() {
        return Enchantment.getById(id);
    }
}
