// Stand-in for Bukkit's EntityType: the kinds the plug-in spawns, launches or checks.
package org.bukkit.entity;

public enum EntityType {
    PLAYER(Player.class), ARROW(Arrow.class), EGG(Egg.class), SNOWBALL(Snowball.class), ENDER_PEARL(EnderPearl.class),
    THROWN_EXP_BOTTLE(ThrownExpBottle.class), SPLASH_POTION(ThrownPotion.class);

    private final Class<? extends Entity> entityClass;

    EntityType(Class<? extends Entity> entityClass) {
        this.entityClass = entityClass;
    }

    public Class<? extends Entity> getEntityClass() {
        return entityClass;
    }
}
