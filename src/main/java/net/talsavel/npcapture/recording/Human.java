package net.talsavel.npcapture.recording;

import java.util.UUID;

import net.citizensnpcs.api.CitizensAPI;
import net.citizensnpcs.api.npc.NPC;
import net.citizensnpcs.util.PlayerAnimation;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

/**
 * The fake player that plays a cap: a Citizens player NPC, moved, turned and dressed frame by
 * frame by HumanRunnable.
 */
@SuppressWarnings ("deprecation")
public class Human {

    private final NPC npc;

    public Human(World world, String name, int id, Location loc, int itemInHand, Player toShow) {
        // A fresh random UUID for every playback; the id comes from the caller.
        npc = CitizensAPI.getNPCRegistry().createNPC(EntityType.PLAYER, UUID.randomUUID(), id, name);
        npc.spawn(loc);
        getPlayer().getInventory().setItemInHand(new ItemStack(itemInHand));
        // A private playback is hidden from everyone in the world except its audience.
        if (toShow != null) {
            for (Player p : world.getPlayers()) {
                // Only players in the world right now are hidden from the NPC. Anyone who joins
                // later can see it.
                if (p != toShow) p.hidePlayer(getPlayer());
            }
        }
    }

    private Player getPlayer() {
        return (Player) npc.getEntity();
    }

    public void teleport(Location loc) {
        getPlayer().teleport(loc);
    }

    /**
     * Moves by 1/32 block units, as the caller scales its block distances by 32. The look stays.
     */
    public void walk(double dx, double dy, double dz) {
        // For example, dx 64 moves two blocks.
        teleport(getPlayer().getLocation().add(dx / 32, dy / 32, dz / 32));
    }

    // Keeps the position and the pitch, changing only the yaw.
    public void setYaw(float yaw) {
        Location loc = getPlayer().getLocation();
        loc.setYaw(yaw);
        teleport(loc);
    }

    // Keeps the position and the yaw, changing only the pitch.
    public void setPitch(float pitch) {
        Location loc = getPlayer().getLocation();
        loc.setPitch(pitch);
        teleport(loc);
    }

    // The next two toggle, as HumanRunnable only calls them when the state changes.
    public void setCrouched() {
        getPlayer().setSneaking(!getPlayer().isSneaking());
    }

    public void sprint() {
        getPlayer().setSprinting(!getPlayer().isSprinting());
    }

    public void updateItems(ItemStack hand, ItemStack boots, ItemStack leggings, ItemStack chestplate, ItemStack helmet) {
        PlayerInventory pi = getPlayer().getInventory();
        // A null item leaves that slot empty.
        pi.setItemInHand(hand);
        pi.setBoots(boots);
        pi.setLeggings(leggings);
        pi.setChestplate(chestplate);
        pi.setHelmet(helmet);
    }

    public void swingArm() {
        PlayerAnimation.ARM_SWING.play(getPlayer());
    }

    public void remove() {
        // After this, getEntity gives null, so no other method here may be called.
        npc.destroy();
    }
}
