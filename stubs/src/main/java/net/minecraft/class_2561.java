// Stand-in for Minecraft's class_2561 (Text): plain text without styling.
package net.minecraft;

public interface class_2561 extends class_5348 {

    static class_2561 method_43473() {
        return method_43470("");
    }

    static class_2561 method_43470(String string) {
        return () -> string;
    }

}
