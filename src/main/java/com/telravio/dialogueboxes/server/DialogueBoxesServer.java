/*
 * Dedicated-server entry point for the dialogue system: it registers receivers for the two client
 * packets and hooks server start and stop. The four static registries and trackers are shared
 * state that Dialogue and DialogueServerPacketHandler read directly. They are filled from their
 * JSON files when the server starts and written back when it stops, unless the mod is disabled.
 */
package com.telravio.dialogueboxes.server;

import com.telravio.dialogueboxes.DialogueBoxesMod;
import com.telravio.dialogueboxes.network.c2s.DialogueChoiceSelectedC2SPacket;
import com.telravio.dialogueboxes.network.c2s.DialogueServerPacketHandler;
import com.telravio.dialogueboxes.network.c2s.PlayNextDialogueC2SPacket;
import com.telravio.dialogueboxes.server.tracking.DialogueSequenceRegistry;
import com.telravio.dialogueboxes.server.tracking.PlayerDialogueEventTracker;
import com.telravio.dialogueboxes.server.tracking.PlayerSeenDialogueTracker;
import com.telravio.dialogueboxes.server.tracking.SpeakerRegistry;

import net.fabricmc.api.DedicatedServerModInitializer;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.server.MinecraftServer;

public class DialogueBoxesServer implements DedicatedServerModInitializer {

    private static final String SPEAKERS_FILE = "dialogueboxes/speakers.json";
    private static final String DIALOGUE_FILE = "dialogueboxes/dialogue.json";
    private static final String SEEN_DIALOGUE_FILE = "dialogueboxes/seen_dialogue.json";

    /**
     * Static and shared: Dialogue looks speakers up here, and the packet handler reaches
     * CURRENT_DIALOGUE_TRACKER through this class.
     */
    public static final SpeakerRegistry SPEAKER_REGISTRY = new SpeakerRegistry();
    public static final DialogueSequenceRegistry DIALOGUE_SEQUENCE_REGISTRY = new DialogueSequenceRegistry();
    public static final PlayerDialogueEventTracker CURRENT_DIALOGUE_TRACKER = new PlayerDialogueEventTracker();
    public static final PlayerSeenDialogueTracker SEEN_DIALOGUE_TRACKER = new PlayerSeenDialogueTracker();

    @Override
    public void onInitializeServer() {

        ServerLifecycleEvents.SERVER_STARTING.register(this::onServerStarting);
        ServerLifecycleEvents.SERVER_STOPPING.register(this::onServerStopping);

        DialogueServerPacketHandler packetHandler = new DialogueServerPacketHandler();
        // One handler instance serves both packet ids; it keeps no fields of its own.
        ServerPlayNetworking.registerGlobalReceiver(PlayNextDialogueC2SPacket.ID, packetHandler::onPlayNextDialogue);
        ServerPlayNetworking.registerGlobalReceiver(DialogueChoiceSelectedC2SPacket.ID, packetHandler::onDialogueChoiceSelected);

    }

    private void onServerStarting(MinecraftServer server) {
        // Speakers load first because Dialogue.fromJson resolves speaker names through
        // SPEAKER_REGISTRY and throws on an unknown one.
        SPEAKER_REGISTRY.load(SPEAKERS_FILE);
        DIALOGUE_SEQUENCE_REGISTRY.load(DIALOGUE_FILE);
        SEEN_DIALOGUE_TRACKER.load(SEEN_DIALOGUE_FILE);
    }

    private void onServerStopping(MinecraftServer server) {
        // When the mod is disabled, nothing is written back, so the files on disk are left as they
        // were.
        if (!DialogueBoxesMod.DISABLED) {
            SPEAKER_REGISTRY.save(SPEAKERS_FILE);
            DIALOGUE_SEQUENCE_REGISTRY.save(DIALOGUE_FILE);
            SEEN_DIALOGUE_TRACKER.save(SEEN_DIALOGUE_FILE);
        }
    }

}
