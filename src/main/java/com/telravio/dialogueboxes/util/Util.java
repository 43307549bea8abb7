/*
 * Runs a command string through the server's dispatcher and substitutes the player token into
 * strings.
 */
package com.telravio.dialogueboxes.util;

import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.telravio.dialogueboxes.DialogueBoxesMod;

import net.minecraft.class_1657;
import net.minecraft.server.MinecraftServer;

public class Util {

    /**
     * A CommandSyntaxException is logged and not rethrown, so the caller never learns the command
     * failed.
     */
    public static void executeCommandAsServer(String command, MinecraftServer server) {
        try {
            server.method_3734().method_9235().execute(command, server.method_3739());
        } catch (CommandSyntaxException e) {
            DialogueBoxesMod.LOGGER.error("Could not run: " + command);
            DialogueBoxesMod.LOGGER.error(e.getMessage());
        }
    }

    private static final String TOKEN_PLAYER = "%player%";

    /**
     * Every %player% is replaced, so for a player named P, "tp %player%" becomes "tp P".
     */
    public static String replacePlayerTokens(String string, class_1657 player) {
        return string.replace(TOKEN_PLAYER, player.method_5477().getString());
    }

}
