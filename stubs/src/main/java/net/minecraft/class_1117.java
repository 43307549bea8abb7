// Stand-in for Minecraft's class_1117 (TickableSoundInstance): a sound ticked each frame until it is done.
package net.minecraft;

public interface class_1117 extends class_1113 {

    boolean method_4793();

    void method_16896();

}
