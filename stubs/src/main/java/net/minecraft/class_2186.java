// Stand-in for Minecraft's class_2186 (EntityArgumentType): a player argument, given by name.
package net.minecraft;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class class_2186 implements ArgumentType<class_2186> {

    private final String name;

    private class_2186(String name) {
        this.name = name;
    }

    public static class_2186 method_9305() {
        return new class_2186(null);
    }

    @Override
    public class_2186 parse(StringReader reader) {
        // Only a bare unquoted name is read, unlike Minecraft, which also accepts selectors such
        // as @p and UUIDs.
        return new class_2186(reader.readUnquotedString());
    }

    public static class_3222 method_9315(CommandContext<class_2168> context, String name) throws CommandSyntaxException {
        String playerName = context.getArgument(name, class_2186.class).name;
        for (class_3222 player : context.getSource().method_9211().getPlayers()) {
            if (player.method_5477().getString().equalsIgnoreCase(playerName)) {
                return player;
            }
        }
        throw new CommandSyntaxException("No player was found");
    }

}
