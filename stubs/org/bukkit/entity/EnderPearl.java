// Stand-in for Bukkit's EnderPearl projectile.
package org.bukkit.entity;

public class EnderPearl extends Projectile {
}
