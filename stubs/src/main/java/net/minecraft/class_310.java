// Stand-in for Minecraft's class_310 (MinecraftClient): one window of a fixed size, its open screen, its text
// renderer and its sound manager. Tasks run at once, on the caller's thread.
package net.minecraft;

public class class_310 {

    public final int width;
    public final int height;
    public final class_327 textRenderer = new class_327();
    public class_437 currentScreen;

    private final class_1144 soundManager = new class_1144();

    public class_310(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /**
     * null closes the open screen; a new screen gets this client and the window size, then its init.
     */
    public void method_1507(class_437 screen) {
        this.currentScreen = screen;
        if (screen != null) {
            screen.init(this, width, height);
        }
    }

    public void execute(Runnable task) {
        task.run();
    }

    public class_1144 method_1483() {
        return soundManager;
    }

}
