/*
 * A named sticker pack with an optional image path that round-trips through JSON.
 */
package net.obtatia.model.item;

import net.obtatia.data.JSONType;
import net.obtatia.data.Keep;

import org.json.JSONObject;

public class StickerPack implements JSONType {
    public final String stickerPackName;
    public String imagePath;
    /**
     * localPath is neither read by fromJSON nor written by toJSON.
     */
    private String localPath;

    public StickerPack(String stickerPackName) {
        this.stickerPackName = stickerPackName;
    }

    @Keep
    public static StickerPack fromJSON(JSONObject json) {
        // stickerPackName is required, and getString throws when it is missing.
        StickerPack sp = new StickerPack(json.getString("stickerPackName"));

        sp.imagePath = json.optString("imagePath", null);

        return sp;
    }

    public String getLocalPath() {
        return localPath;
    }

    @Override
    public JSONObject toJSON() {
        JSONObject json = new JSONObject();

        json.put("stickerPackName", stickerPackName);
        // A null imagePath is left out, and fromJSON reads it back as null.
        json.putOpt("imagePath", imagePath);

        return json;
    }
}
