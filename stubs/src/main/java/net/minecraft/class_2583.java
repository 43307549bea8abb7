// Stand-in for Minecraft's class_2583 (Style): only the empty style exists.
package net.minecraft;

public final class class_2583 {

    public static final class_2583 field_24360 = new class_2583();

}
