/*
 * A sound built from a class_2960 identifier whose method_4793 reports false until stop() is
 * called; stop() sets field_5442 to 0 and raises the done flag, and method_16896 does nothing.
 */
package com.telravio.dialogueboxes.client;

import net.minecraft.class_1102;
import net.minecraft.class_1113;
import net.minecraft.class_1117;
import net.minecraft.class_2960;
import net.minecraft.class_3419;

public class DialogueSoundInstance extends class_1102 implements class_1117 {

    private boolean done = false;

    public DialogueSoundInstance(class_2960 identifier) {
        super(identifier, class_3419.field_15246, class_1113.method_43221());
    }

    public void stop() {
        field_5442 = 0f;
        done = true;
    }

    @Override
    public boolean method_4793() {
        return done;
    }

    @Override
    public void method_16896() { }

}
