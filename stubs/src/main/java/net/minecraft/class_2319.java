// Stand-in for Minecraft's class_2319 (ConstantArgumentSerializer). The real one rebuilds the argument type on
// the client when the command tree is sent; the stand-in's client shares the server's dispatcher, so it holds
// nothing.
package net.minecraft;

import com.mojang.brigadier.arguments.ArgumentType;

import java.util.function.Supplier;

public class class_2319<A extends ArgumentType<?>> {

    public static <A extends ArgumentType<?>> class_2319<A> method_41999(Supplier<A> factory) {
        return new class_2319<>();
    }

}
