// Stand-in for Fabric API's ArgumentTypeRegistry. The real one makes the mod's argument types known to clients
// for the command tree it sends them; the stand-in's client shares the server's dispatcher, so there is nothing
// to record.
package net.fabricmc.fabric.api.command.v2;

import com.mojang.brigadier.arguments.ArgumentType;

import net.minecraft.class_2319;
import net.minecraft.class_2960;

public final class ArgumentTypeRegistry {

    public static <A extends ArgumentType<?>> void registerArgumentType(class_2960 id, Class<? extends A> type,
                                                                         class_2319<A> serializer) {
    }

}
