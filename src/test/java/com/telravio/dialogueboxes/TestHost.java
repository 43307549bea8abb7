package com.telravio.dialogueboxes;

import com.telravio.dialogueboxes.server.DialogueBoxesServer;

import host.Main;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.UUID;
import java.util.stream.Stream;

import javax.imageio.ImageIO;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;

/**
 * Starts the mod once for all tests, through the start as the host joins it, in a working folder
 * cleared first. Tests type lines as a user would and clear what earlier tests left behind.
 */
final class TestHost {

    static final String PLAYER = "Steve";

    private static boolean started = false;

    static void reset() throws Exception {
        if (!started) {
            for (String folder : List.of("dialogueboxes", "config")) {
                if (Files.exists(Path.of(folder))) {
                    try (Stream<Path> paths = Files.walk(Path.of(folder))) {
                        paths.sorted(Comparator.reverseOrder()).forEach(path -> path.toFile().delete());
                    }
                }
            }
            Main.start(PLAYER);
            started = true;
        }
        DialogueBoxesServer.SPEAKER_REGISTRY.getAllSpeakerNames().clear();
        DialogueBoxesServer.DIALOGUE_SEQUENCE_REGISTRY.getAllSequenceNames().clear();
        DialogueBoxesMod.DISABLED = false;
        Main.client.method_1507(null);
        Main.client.method_1483().getPlaying().clear();
    }

    /**
     * Everything the lines printed: feedback, errors and which screen is open.
     */
    static List<String> run(String... lines) {
        List<String> out = new ArrayList<>();
        for (String line : lines) Main.handle(line, out::add);
        return out;
    }

    /**
     * Feedback and errors only.
     */
    static List<String> feedback(String... lines) {
        List<String> out = run(lines);
        out.removeIf(line -> line.equals("No screen open") || line.startsWith("Screen open: "));
        return out;
    }

    static UUID playerUuid() {
        return Main.player.method_5667();
    }

    static void serverStarting() {
        ServerLifecycleEvents.SERVER_STARTING.invoke(listener -> listener.onServerStarting(Main.server));
    }

    static void serverStopping() {
        ServerLifecycleEvents.SERVER_STOPPING.invoke(listener -> listener.onServerStopping(Main.server));
    }

    static String read(String file) throws IOException {
        return Files.readString(Path.of(file));
    }

    /**
     * Whether the last drawn screen is grey at that point, as a missing speaker image is drawn.
     */
    static boolean isGrey(int x, int y) throws IOException {
        BufferedImage screen = ImageIO.read(new File("screen.png"));
        int rgb = screen.getRGB(x, y);
        return (rgb & 0xFF) == (rgb >> 8 & 0xFF) && (rgb & 0xFF) == (rgb >> 16 & 0xFF);
    }

    static void write(String file, String text) throws IOException {
        Files.createDirectories(Path.of(file).getParent());
        Files.writeString(Path.of(file), text);
    }

}
