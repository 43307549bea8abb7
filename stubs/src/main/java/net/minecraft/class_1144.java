// Stand-in for Minecraft's class_1144 (SoundManager). It plays nothing: it keeps the sounds that are playing
// and logs each play and stop.
package net.minecraft;

import com.mojang.logging.LogUtils;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;

public class class_1144 {

    private static final Logger LOGGER = LogUtils.getLogger();

    private final List<class_1113> playing = new ArrayList<>();

    public List<class_1113> getPlaying() {
        return playing;
    }

    public void method_4873(class_1113 sound) {
        LOGGER.info("Playing sound {}", sound.getId());
        playing.add(sound);
    }

    public void method_4870(class_1113 sound) {
        LOGGER.info("Stopping sound {}", sound.getId());
        playing.remove(sound);
    }

    /**
     * Drops the tickable sounds that are done and ticks the others.
     */
    public void method_18670(boolean paused) {
        if (paused) return;
        playing.removeIf(sound -> sound instanceof class_1117 tickable && tickable.method_4793());
        playing.forEach(sound -> {
            if (sound instanceof class_1117 tickable) tickable.method_16896();
        });
    }

}
