// Stand-in for Minecraft's MinecraftServer: its command manager, its own command source and the online players.
package net.minecraft.server;

import com.mojang.logging.LogUtils;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_3222;

import org.slf4j.Logger;

public class MinecraftServer {

    private static final Logger LOGGER = LogUtils.getLogger();

    private final class_2170 commandManager = new class_2170(null, null);
    private final List<class_3222> players = new ArrayList<>();

    public class_2170 method_3734() {
        return commandManager;
    }

    /**
     * The server's own source: permission level 4, its messages go to the log.
     */
    public class_2168 method_3739() {
        return new class_2168(this, 4, message -> LOGGER.info(message.getString()));
    }

    public List<class_3222> getPlayers() {
        return players;
    }

}
