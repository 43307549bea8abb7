/*
 * Holds the client's text and image sizes, starting from built-in defaults, and reads or writes
 * them as a JSON object keyed by the DataKeys.CLIENT_CONFIG_* names. load overrides only the keys
 * present in the file and writes the current values out when the file is missing. On any other
 * failure it sets DialogueBoxesMod.DISABLED. save writes all seven keys. The screens copy these
 * values in their constructors, so load has to run before a screen is built.
 */
package com.telravio.dialogueboxes.client;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.telravio.dialogueboxes.DialogueBoxesMod;
import com.telravio.dialogueboxes.util.DataKeys;

import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;

public class ClientConfig {

    /**
     * Target text height in pixels; the screens divide it by 9, so the default 10 gives a text
     * scale of about 1.11.
     */
    private int fontSize = 10;

    /**
     * Pixel size of the speaker texture files, used as the texture region size when drawing.
     */
    private int speakerImageWidth = 100;
    private int speakerImageHeight = 100;

    /**
     * On-screen size the speaker image is scaled to; for example, a 100-pixel texture drawn at 80
     * gives a scale of 0.8.
     */
    private int speakerRenderWidth = 80;
    private int speakerRenderHeight = 80;

    /**
     * Pixel size of the box background texture. Its ratio fixes the box shape, so with 900 by 218
     * a 450-wide box is 109 high.
     */
    private int boxBgImageWidth = 900;
    private int boxBgImageHeight = 218;

    public int getFontSize() {
        return this.fontSize;
    }

    public int getSpeakerImageWidth() {
        return this.speakerImageWidth;
    }

    public int getSpeakerImageHeight() {
        return this.speakerImageHeight;
    }

    public int getBoxBgImageWidth() {
        return this.boxBgImageWidth;
    }

    public int getBoxBgImageHeight() {
        return this.boxBgImageHeight;
    }

    public int getSpeakerRenderWidth() {
        return this.speakerRenderWidth;
    }

    public int getSpeakerRenderHeight() {
        return this.speakerRenderHeight;
    }

    public void load(String filename) {
        try (FileReader reader = new FileReader(filename)) {
            // A root that is not a JSON object makes getAsJsonObject throw, and the general catch
            // below turns that into DISABLED.
            JsonElement jsonElement = JsonParser.parseReader(reader);
            JsonObject jsonObject = jsonElement.getAsJsonObject();

            // Each key is optional, and a missing key keeps the current value. A value getAsInt
            // can't read throws and stops the load midway, so for
            // {"fontSize":12,"speakerImageWidth":"x"} fontSize becomes 12 and the mod is disabled.
            if (jsonObject.has(DataKeys.CLIENT_CONFIG_FONT_SIZE)) {
                this.fontSize = jsonObject.get(DataKeys.CLIENT_CONFIG_FONT_SIZE).getAsInt();
            }

            if (jsonObject.has(DataKeys.CLIENT_CONFIG_SPEAKER_IMAGE_WIDTH)) {
                this.speakerImageWidth = jsonObject.get(DataKeys.CLIENT_CONFIG_SPEAKER_IMAGE_WIDTH).getAsInt();
            }
            if (jsonObject.has(DataKeys.CLIENT_CONFIG_SPEAKER_IMAGE_HEIGHT)) {
                this.speakerImageHeight = jsonObject.get(DataKeys.CLIENT_CONFIG_SPEAKER_IMAGE_HEIGHT).getAsInt();
            }

            if (jsonObject.has(DataKeys.CLIENT_CONFIG_SPEAKER_RENDER_WIDTH)) {
                this.speakerRenderWidth = jsonObject.get(DataKeys.CLIENT_CONFIG_SPEAKER_RENDER_WIDTH).getAsInt();
            }
            if (jsonObject.has(DataKeys.CLIENT_CONFIG_SPEAKER_RENDER_HEIGHT)) {
                this.speakerRenderHeight = jsonObject.get(DataKeys.CLIENT_CONFIG_SPEAKER_RENDER_HEIGHT).getAsInt();
            }

            if (jsonObject.has(DataKeys.CLIENT_CONFIG_BOXBG_IMAGE_WIDTH)) {
                this.boxBgImageWidth = jsonObject.get(DataKeys.CLIENT_CONFIG_BOXBG_IMAGE_WIDTH).getAsInt();
            }
            if (jsonObject.has(DataKeys.CLIENT_CONFIG_BOXBG_IMAGE_HEIGHT)) {
                this.boxBgImageHeight = jsonObject.get(DataKeys.CLIENT_CONFIG_BOXBG_IMAGE_HEIGHT).getAsInt();
            }


        } catch (FileNotFoundException e) {
            DialogueBoxesMod.LOGGER.warn("Client config not found, attempting to generate");
            // A missing file is written out with the values this object already holds, which are
            // the defaults on a first load.
            try {
                Files.createDirectories(Paths.get(filename).getParent());
                this.save(filename);
            } catch (IOException ex) {
                DialogueBoxesMod.LOGGER.error("Unable to generate client config file");
                DialogueBoxesMod.DISABLED = true;
            }
        } catch (Exception e) {
            DialogueBoxesMod.LOGGER.error("Encountered an error when loading client config file");
            DialogueBoxesMod.LOGGER.error(e.getMessage());
            DialogueBoxesMod.DISABLED = true;
        }
    }

    public void save(String filename) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty(DataKeys.CLIENT_CONFIG_FONT_SIZE, this.fontSize);
        jsonObject.addProperty(DataKeys.CLIENT_CONFIG_SPEAKER_IMAGE_WIDTH, this.speakerImageWidth);
        jsonObject.addProperty(DataKeys.CLIENT_CONFIG_SPEAKER_IMAGE_HEIGHT, this.speakerImageHeight);
        jsonObject.addProperty(DataKeys.CLIENT_CONFIG_SPEAKER_RENDER_WIDTH, this.speakerRenderWidth);
        jsonObject.addProperty(DataKeys.CLIENT_CONFIG_SPEAKER_RENDER_HEIGHT, this.speakerRenderHeight);
        jsonObject.addProperty(DataKeys.CLIENT_CONFIG_BOXBG_IMAGE_WIDTH, this.boxBgImageWidth);
        jsonObject.addProperty(DataKeys.CLIENT_CONFIG_BOXBG_IMAGE_HEIGHT, this.boxBgImageHeight);

        try {
            // The parent directories are created first so FileWriter can open the file; a failure
            // here or while writing is only logged.
            Files.createDirectories(Paths.get(filename).getParent());
            FileWriter writer = new FileWriter(filename);
            DialogueBoxesMod.GSON.toJson(jsonObject, writer);
            writer.close();
        } catch (IOException e) {
            DialogueBoxesMod.LOGGER.error("Unable to save client config to " + filename);
        }
    }

}
