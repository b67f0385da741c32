// Stand-in for Citizens' PlayerAnimation: an animation is shown as a printed line.
package net.citizensnpcs.util;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public enum PlayerAnimation {
    ARM_SWING;

    /**
     * This stub only prints a line; Citizens sends the arm swing to nearby players.
     */
    public void play(Player player) {
        Bukkit.getServer().print(player.getName() + " swings an arm");
    }
}
