// Stand-in for Minecraft's class_5819 (Random): a sound instance's random source. Nothing is played, so it
// holds nothing.
package net.minecraft;

public class class_5819 {
}
