/*
 * Plug-in main class: onEnable stores the instance in a static field, writes the default config,
 * loads the settings, registers a new Recorder as an event listener and sets up the commands. It
 * then loads each .npcap file in the caps folder into the recorder. onCommand hands every
 * command's arguments to CommandHandler.
 */
package net.talsavel.npcapture;

import java.io.File;

import net.talsavel.npcapture.commands.CommandHandler;
import net.talsavel.npcapture.recording.CaptureRecord;
import net.talsavel.npcapture.recording.Recorder;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * getVersion reads the static instance, so it throws NullPointerException if called before
 * onEnable has run.
 */
public class NPCapture extends JavaPlugin {
    private static NPCapture instance;
    private Recorder recorder;

    public static NPCapture getInstance() {
        return instance;
    }

    public static String getVersion() {
        return instance.getDescription().getVersion();
    }

    public Recorder getRecorder() {
        return recorder;
    }

    @Override
    public void onEnable() {
        instance = this;
        saveDefaultConfig();
        SettingsRepository.load();
        recorder = new Recorder();
        getServer().getPluginManager().registerEvents(recorder, this);
        CommandHandler.init();
        File caps = new File(getDataFolder(), "caps");
        caps.mkdirs();
        for (File file : caps.listFiles()) {
            if (!file.getName().endsWith(".npcap")) continue;
            // The cap name is the file name without its extension, so demo.npcap loads as demo; a
            // null result is skipped.
            CaptureRecord cap = CaptureRecord.load(file.getName().substring(0, file.getName().length() - ".npcap".length()));
            if (cap != null) recorder.addCap(cap);
        }
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        return CommandHandler.handle(sender, args);
    }
}
