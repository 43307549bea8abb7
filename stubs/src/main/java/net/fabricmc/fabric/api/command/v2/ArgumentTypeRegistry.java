// Stand-in for Fabric API's ArgumentTypeRegistry: records the mod's own argument types by id.
package net.fabricmc.fabric.api.command.v2;

import com.mojang.brigadier.arguments.ArgumentType;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.class_2319;
import net.minecraft.class_2960;

public final class ArgumentTypeRegistry {

    private static final Map<class_2960, Class<?>> TYPES = new HashMap<>();

    public static <A extends ArgumentType<?>> void registerArgumentType(class_2960 id, Class<? extends A> type,
                                                                         class_2319<A> serializer) {
        TYPES.put(id, type);
    }

}
