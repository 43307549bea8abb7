// Stand-in for Minecraft's class_634 (ClientPlayNetworkHandler): handed to packet receivers and not used.
package net.minecraft;

public class class_634 {
}
