// Stand-in for Minecraft's class_3419 (SoundCategory), with the one category the mod uses.
package net.minecraft;

public enum class_3419 {
    field_15246
}
