// Stand-in for Minecraft's class_437 (Screen): size, client and text renderer, with no widgets of its own.
package net.minecraft;

public abstract class class_437 {

    public int field_22789;
    public int field_22790;
    protected class_327 field_22793;
    protected class_310 field_22787;

    protected class_437(class_2561 title) {
    }

    public void init(class_310 client, int width, int height) {
        this.field_22787 = client;
        this.field_22793 = client.textRenderer;
        this.field_22789 = width;
        this.field_22790 = height;
        this.method_25426();
    }

    protected void method_25426() {
    }

    public void method_25394(class_332 drawContext, int mouseX, int mouseY, float delta) {
    }

    /**
     * Returns false, unlike Minecraft, which hands the click on to the screen's child widgets.
     */
    public boolean method_25402(double mouseX, double mouseY, int button) {
        return false;
    }

    public boolean method_25422() {
        return true;
    }

}
