/*
 * Copies an ItemStack's type id, amount, durability and enchantments into plain fields so the copy
 * can go through Java serialization; unbox builds a fresh ItemStack from those fields.
 */
package net.talsavel.npcapture.recording;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemStack;

/**
 * Serializable form of an ItemStack. An empty slot (null) is kept as id 0 and unboxes to null.
 */
@SuppressWarnings ("deprecation")
public class CardboardBox implements Serializable {
    // Kept fixed so boxes serialized before a recompile still read back; changing it makes those
    // boxes fail to deserialize.
    private static final long serialVersionUID = 729890133797629668L;
    private final int id;
    private final int amount;
    private final short damage;
    private final HashMap<CardboardEnchantment, Integer> enchants = new HashMap<CardboardEnchantment, Integer>();

    public CardboardBox(ItemStack item) {
        if (item == null) {
            this.id = 0;
            this.amount = 0;
            this.damage = 0;
            return;
        }
        this.id = item.getTypeId();
        this.amount = item.getAmount();
        this.damage = item.getDurability();
        for (Map.Entry<Enchantment, Integer> enchant : item.getEnchantments().entrySet()) {
            enchants.put(new CardboardEnchantment(enchant.getKey()), enchant.getValue());
        }
    }

    public ItemStack unbox() {
        if (id == 0)
            return null;
        ItemStack item = new ItemStack(id, amount, damage);
        for (Map.Entry<CardboardEnchantment, Integer> enchant : enchants.entrySet()) {
            // addUnsafeEnchantment keeps levels and item pairings that addEnchantment would
            // refuse, so every stored enchantment comes back.
            item.addUnsafeEnchantment(enchant.getKey().unbox(), enchant.getValue());
        }
        return item;
    }
}
