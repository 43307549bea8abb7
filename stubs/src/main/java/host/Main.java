// The start, a stand-in for the host: it does what Fabric Loader, a dedicated server and one connected client do
// for the mod, and no more. It reads fabric.mod.json from the classpath and calls the listed entry points (main,
// then server and client), builds the server (command registration, SERVER_STARTING) with one online player named
// by the first argument, then reads lines from standard input:
//   /<command>               runs it as that player (permission level 4) and prints the feedback and errors
//   click <x> <y>            left-clicks the open screen;  move <x> <y>  moves the mouse
//   tab <partial command>    prints the completions
//   complete <quest id hex>  marks that FTB quest completed for the player
//   stop, or end of input    SERVER_STOPPING, CLIENT_STOPPING, exit
// After each line it renders the open screen to screen.png and says which screen is open, or that none is.
package host;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import dev.ftb.mods.ftbquests.quest.ServerQuestFile;

import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.function.Consumer;

import javax.imageio.ImageIO;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.DedicatedServerModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientLifecycleEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.minecraft.class_2168;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.minecraft.class_332;
import net.minecraft.class_437;
import net.minecraft.server.MinecraftServer;

public class Main {

    public static MinecraftServer server;
    public static class_3222 player;
    public static class_310 client;
    private static int mouseX;
    private static int mouseY;

    public static void main(String[] args) throws Exception {
        start(args.length > 0 ? args[0] : "Player");
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = in.readLine(); line != null && !line.trim().equals("stop"); line = in.readLine()) {
            try {
                handle(line, System.out::println);
            } catch (RuntimeException e) {
                System.out.println("Could not do \"" + line + "\": " + e);
            }
        }
        stop();
    }

    public static void start(String playerName) throws ReflectiveOperationException {
        JsonObject mod = JsonParser.parseReader(new InputStreamReader(
                Main.class.getResourceAsStream("/fabric.mod.json"), StandardCharsets.UTF_8)).getAsJsonObject();
        JsonObject entrypoints = mod.getAsJsonObject("entrypoints");
        for (String kind : List.of("main", "server", "client")) {
            for (JsonElement className : entrypoints.getAsJsonArray(kind)) {
                Object entrypoint = Class.forName(className.getAsString()).getConstructor().newInstance();
                switch (kind) {
                    case "main" -> ((ModInitializer) entrypoint).onInitialize();
                    case "server" -> ((DedicatedServerModInitializer) entrypoint).onInitializeServer();
                    default -> ((ClientModInitializer) entrypoint).onInitializeClient();
                }
            }
        }
        server = new MinecraftServer();
        player = new class_3222(server, playerName);
        server.getPlayers().add(player);
        client = new class_310(480, 270);
        ClientPlayNetworking.connect(client, player);
        ServerLifecycleEvents.SERVER_STARTING.invoke(listener -> listener.onServerStarting(server));
    }

    public static void stop() {
        ServerLifecycleEvents.SERVER_STOPPING.invoke(listener -> listener.onServerStopping(server));
        ClientLifecycleEvents.CLIENT_STOPPING.invoke(listener -> listener.onClientStopping(client));
    }

    public static void handle(String line, Consumer<String> out) {
        String[] words = line.split(" ");
        class_2168 source = new class_2168(server, 4, message -> out.accept(message.getString()));
        if (line.startsWith("/")) {
            runCommand(line.substring(1), source);
        } else if (words[0].equals("click") || words[0].equals("move")) {
            mouseX = Integer.parseInt(words[1]);
            mouseY = Integer.parseInt(words[2]);
            if (words[0].equals("click") && client.currentScreen != null) {
                client.currentScreen.method_25402(mouseX, mouseY, 0);
            }
        } else if (words[0].equals("tab")) {
            try {
                String partial = line.substring(Math.min(line.length(), 4));
                out.accept(String.join("  ", server.method_3734().method_9235()
                        .getCompletionSuggestions(partial, source).join().getList()));
            } catch (CommandSyntaxException e) {
                out.accept(e.getMessage());
            }
        } else if (words[0].equals("complete")) {
            ServerQuestFile.INSTANCE.getOrCreateTeamData(player).setCompleted(Long.parseLong(words[1], 16));
        } else {
            out.accept("Unknown line; see the top of host/Main.java");
        }
        render(out);
    }

    /**
     * As the host does: a syntax error is sent to the source, and so is any other exception the
     * command throws, and the server keeps running.
     */
    private static void runCommand(String command, class_2168 source) {
        try {
            server.method_3734().method_9235().execute(command, source);
        } catch (CommandSyntaxException e) {
            source.method_9213(class_2561.method_43470(e.getMessage()));
        } catch (RuntimeException e) {
            source.method_9213(class_2561.method_43470("An unexpected error occurred trying to execute that command: " + e));
        }
    }

    private static void render(Consumer<String> out) {
        class_437 screen = client.currentScreen;
        if (screen == null) {
            out.accept("No screen open");
            return;
        }
        BufferedImage image = new BufferedImage(client.width, client.height, BufferedImage.TYPE_INT_ARGB);
        class_332 drawContext = new class_332(image);
        // The world behind the screen
        drawContext.method_25294(0, 0, client.width, client.height, 0xFF7BA4D9);
        screen.method_25394(drawContext, mouseX, mouseY, 0f);
        try {
            ImageIO.write(image, "png", new File("screen.png"));
        } catch (IOException e) {
            out.accept("Could not write screen.png: " + e.getMessage());
        }
        out.accept("Screen open: " + screen.getClass().getSimpleName() + " (screen.png)");
    }

}
