/*
 * On client start it loads the config file, then routes the three dialogue packet ids to one
 * shared DialogueClientPacketHandler. On client stop it saves the config back to the same path.
 */
package com.telravio.dialogueboxes.client;

import com.telravio.dialogueboxes.network.s2c.CloseDialogueS2CPacket;
import com.telravio.dialogueboxes.network.s2c.DialogueClientPacketHandler;
import com.telravio.dialogueboxes.network.s2c.OpenDialogueChoiceS2CPacket;
import com.telravio.dialogueboxes.network.s2c.OpenDialogueSequenceS2CPacket;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientLifecycleEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_310;

public class DialogueBoxesClient implements ClientModInitializer {

    /**
     * Shared by every screen, and each screen copies its values at construction.
     */
    public static ClientConfig CONFIG = new ClientConfig();

    private static final String CONFIG_FILE = "config/dialogueboxes/config.json";

    @Override
    public void onInitializeClient() {

        // Loading first puts the values in place before any packet opens a screen. A load failure
        // only sets DialogueBoxesMod.DISABLED, and the receivers are still registered.
        CONFIG.load(CONFIG_FILE);

        DialogueClientPacketHandler packetHandler = new DialogueClientPacketHandler();
        ClientPlayNetworking.registerGlobalReceiver(
                OpenDialogueSequenceS2CPacket.ID,
                packetHandler::onOpenDialogueSequence
        );
        ClientPlayNetworking.registerGlobalReceiver(
                OpenDialogueChoiceS2CPacket.ID,
                packetHandler::onOpenDialogueChoice
        );
        ClientPlayNetworking.registerGlobalReceiver(
                CloseDialogueS2CPacket.ID,
                packetHandler::onCloseDialogue
        );

        ClientLifecycleEvents.CLIENT_STOPPING.register(this::onClientStopping);

    }

    private void onClientStopping(class_310 minecraftClient) {
        // Writes the values held in memory, so keys missing from the file are added with the
        // values in use.
        CONFIG.save(CONFIG_FILE);
    }

}
