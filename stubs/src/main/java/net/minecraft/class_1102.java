// Stand-in for Minecraft's class_1102 (AbstractSoundInstance): a sound's id and volume.
package net.minecraft;

public abstract class class_1102 implements class_1113 {

    protected final class_2960 id;
    protected float field_5442 = 1f;

    protected class_1102(class_2960 id, class_3419 category, class_5819 random) {
        this.id = id;
    }

    @Override
    public class_2960 getId() {
        return id;
    }

}
