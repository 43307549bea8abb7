// Stand-in for Minecraft's class_2170 (CommandManager): builds the dispatcher and, as the host does, fires
// Fabric's CommandRegistrationCallback with it.
package net.minecraft;

import com.mojang.brigadier.CommandDispatcher;

import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;

public class class_2170 {

    private final CommandDispatcher<class_2168> dispatcher = new CommandDispatcher<>();

    public class_2170(class_5364 environment, class_7157 registryAccess) {
        CommandRegistrationCallback.EVENT.invoke(callback -> callback.register(dispatcher, registryAccess, environment));
    }

    public CommandDispatcher<class_2168> method_9235() {
        return dispatcher;
    }

    /**
     * Stand-in for the registration environment, handed to command registration and not used.
     */
    public enum class_5364 {
    }

}
