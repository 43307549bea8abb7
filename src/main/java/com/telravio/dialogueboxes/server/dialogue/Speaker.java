/*
 * Holds a speaker's display name and a texture identifier, and converts both to and from a byte
 * buffer and JSON. Each format stores the name and the texture's method_12832 string, and each
 * reader passes that string back through the constructor, which reapplies the
 * DataKeys.DIALOGUE_BOXES_NAMESPACE namespace.
 */
package com.telravio.dialogueboxes.server.dialogue;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.telravio.dialogueboxes.util.DataKeys;

import net.minecraft.class_2540;
import net.minecraft.class_2960;

public class Speaker {

    private final String name;
    private final class_2960 texture;

    public Speaker(String name, String textureFile) {
        this.name = name;
        // Every texture gets the same namespace and textureFile supplies only the other part, so
        // neither serialized form needs to carry a namespace.
        this.texture = new class_2960(DataKeys.DIALOGUE_BOXES_NAMESPACE, textureFile);
    }

    public String getName() {
        return name;
    }

    public class_2960 getTexture() {
        return texture;
    }

    public static Speaker fromByteBuf(class_2540 byteBuf) {
        String name = byteBuf.method_19772();
        String texture = byteBuf.method_19772();
        return new Speaker(name, texture);
    }

    /**
     * Writes the name first and the texture second; fromByteBuf reads in that same order, so
     * swapping either side would mix up the two fields.
     */
    public void writeToByteBuf(class_2540 byteBuf) {
        byteBuf.method_10814(name);
        byteBuf.method_10814(texture.method_12832());
    }

    public static Speaker fromJson(JsonElement jsonElement) {
        final JsonObject jsonObject = jsonElement.getAsJsonObject();
        String name = jsonObject.get(DataKeys.SPEAKER_NAME).getAsString();
        String textureID = jsonObject.get(DataKeys.SPEAKER_TEXTURE).getAsString();
        return new Speaker(name, textureID);
    }

    public JsonObject toJson() {
        final JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty(DataKeys.SPEAKER_NAME, name);
        jsonObject.addProperty(DataKeys.SPEAKER_TEXTURE, texture.method_12832());
        return jsonObject;
    }

}
