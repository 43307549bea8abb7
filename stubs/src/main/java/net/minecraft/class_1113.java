// Stand-in for Minecraft's class_1113 (SoundInstance).
package net.minecraft;

public interface class_1113 {

    class_2960 getId();

    static class_5819 method_43221() {
        return new class_5819();
    }

}
