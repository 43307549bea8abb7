// Stand-in for Minecraft's class_3244 (ServerPlayNetworkHandler): handed to packet receivers and not used.
package net.minecraft;

public class class_3244 {
}
