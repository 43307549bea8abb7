/*
 * Sets up the shared logger, a pretty-printing Gson and the DISABLED flag that other code reads
 * and writes. On initialisation it hooks command registration and registers StringListArgumentType
 * under the id "strings" in the DataKeys.DIALOGUE_BOXES_NAMESPACE namespace.
 */
package com.telravio.dialogueboxes;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.logging.LogUtils;
import com.telravio.dialogueboxes.command.DialogueBoxCommand;
import com.telravio.dialogueboxes.command.StringListArgumentType;
import com.telravio.dialogueboxes.util.DataKeys;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.ArgumentTypeRegistry;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2319;
import net.minecraft.class_2960;
import net.minecraft.class_7157;

import org.slf4j.Logger;

public class DialogueBoxesMod implements ModInitializer {

    public static Logger LOGGER = LogUtils.getLogger();
    /**
     * Pretty printing makes ClientConfig.save write the config file indented, one key per line.
     */
    public static Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    /**
     * ClientConfig.load sets this to true when the config file can't be parsed or generated; no
     * code here sets it back to false.
     */
    public static boolean DISABLED = false;

    @Override
    public void onInitialize() {

        // registerCommands runs each time the event fires and builds a new DialogueBoxCommand for
        // the dispatcher it is given.
        CommandRegistrationCallback.EVENT.register(this::registerCommands);

        // Commands
        ArgumentTypeRegistry.registerArgumentType(
                new class_2960(DataKeys.DIALOGUE_BOXES_NAMESPACE, "strings"),
                StringListArgumentType.class,
                class_2319.method_41999(StringListArgumentType::new)
        );

    }

    private void registerCommands(
            CommandDispatcher<class_2168> dispatcher,
            class_7157 commandRegistryAccess,
            class_2170.class_5364 registrationEnvironment
    ) {
        new DialogueBoxCommand().register(dispatcher);
    }

}
