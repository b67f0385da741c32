/*
 * Round-trips an enchanted ItemStack through CardboardBox and checks that the id, amount,
 * durability and the single enchantment's id and level survive, and that a null item comes back as
 * null.
 */
package net.talsavel.npcapture.recording;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Map;

import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemStack;
import org.junit.Test;

public class CardboardBoxTest {
    @Test
    public void keepsIdAmountDamageAndEnchantmentsAndEmptySlots() {
        ItemStack sword = new ItemStack(276, 2, (short) 7);
        // Added unsafely so that no item or level limit can drop it.
        sword.addUnsafeEnchantment(new Enchantment(16), 5);
        ItemStack back = new CardboardBox(sword).unbox();
        assertEquals(276, back.getTypeId());
        assertEquals(2, back.getAmount());
        assertEquals(7, back.getDurability());
        Map.Entry<Enchantment, Integer> enchant = back.getEnchantments().entrySet().iterator().next();
        assertEquals(16, enchant.getKey().getId());
        assertEquals(5, (int) enchant.getValue());
        assertNull(new CardboardBox(null).unbox());
    }
}
