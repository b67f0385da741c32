// Stand-in for Citizens' NPCRegistry: makes NPCs.
package net.citizensnpcs.api.npc;

import java.util.UUID;

import org.bukkit.entity.EntityType;

public class NPCRegistry {
    /**
     * This stub ignores the type, UUID and id; Citizens gives the NPC that id and UUID.
     */
    public NPC createNPC(EntityType type, UUID uuid, int id, String name) {
        return new NPC(name);
    }
}
