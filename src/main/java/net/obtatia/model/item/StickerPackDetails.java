/*
 * Holds a sticker pack's descriptive fields, size estimate and sticker list, and writes them to
 * JSON. The enabled and identifier fields are readable only through their getters and are not
 * written.
 */
package net.obtatia.model.item;

import net.obtatia.data.JSONType;
import net.obtatia.data.util.JsonUtils;

import org.json.JSONObject;

public class StickerPackDetails implements JSONType {
    public String name;
    public String url;
    public String title;
    public String text;
    public String description;
    public String iconPath;
    public String imagePath;
    public long sizeEstimateInBytes;
    public StickerPack[] stickers;
    private boolean enabled;

    private String identifier;

    public String getIdentifier() {
        return identifier;
    }

    public boolean isEnabled() {
        return enabled;
    }

    @Override
    public JSONObject toJSON() {
        JSONObject json = new JSONObject();

        // JSONObject.put with a null value stores no key, so the string fields written with put
        // are left out when null, just as putOpt does for url.
        json.put("name", name);
        json.putOpt("url", url);
        json.put("title", title);
        json.put("text", text);
        json.put("description", description);
        json.put("iconPath", iconPath);
        json.put("imagePath", imagePath);
        json.put("sizeEstimateInBytes", sizeEstimateInBytes);
        // Each StickerPack in the array is written through its own toJSON.
        json.put("stickers", JsonUtils.toJsonArray(stickers));

        return json;
    }
}
