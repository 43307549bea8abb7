package com.telravio.dialogueboxes.command;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the rest of the input as strings separated by spaces, each a plain word or a "quoted
 * phrase", so a command with spaces must be quoted.
 */
public class StringListArgumentType implements ArgumentType<List<String>> {

    @Override
    public List<String> parse(StringReader reader) throws CommandSyntaxException {
        List<String> strings = new ArrayList<>();
        strings.add(reader.readString());
        while (reader.canRead() && reader.peek() == ' ') {
            reader.skip();
            strings.add(reader.readString());
        }
        return strings;
    }

    @SuppressWarnings("unchecked")
    public static List<String> getStrings(CommandContext<?> context, String name) {
        return context.getArgument(name, List.class);
    }

}
