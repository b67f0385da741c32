/*
 * Keeps a rolling recording of at most maxframes frames; each saveFrame drops the oldest frames
 * over the cap, moves the start position to the first kept frame and restamps the date.
 */
package net.talsavel.npcapture.recording;

import java.util.Date;

import org.bukkit.entity.Player;

public class LoopedCaptureRecord extends CaptureRecord {

    private final int maxframes;

    public LoopedCaptureRecord(String name, int maxframes) {
        super(name);
        // A cap below 1 is raised to 1, so frames.get(0) always has a frame to read.
        if (maxframes < 1)
            maxframes = 1;
        this.maxframes = maxframes;
    }

    @Override
    public void saveFrame(Player p) {
        super.saveFrame(p);
        while (frames.size() > maxframes)
            frames.remove(0);
        this.startPos = new PersonalLoc(frames.get(0).getLoc());
        super.setDate(new Date(System.currentTimeMillis()));
    }
}
