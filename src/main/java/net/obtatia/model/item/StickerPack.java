package net.obtatia.model.item;

import net.obtatia.data.JSONType;
import net.obtatia.data.Keep;

import org.a.c;

public class StickerPack implements JSONType {
    public final String stickerPackName;
    public String imagePath;
    private String localPath;

    public StickerPack(String stickerPackName) {
        this.stickerPackName = stickerPackName;
    }

    @Keep
    public static StickerPack fromJSON(c json) {
        StickerPack sp = new StickerPack(json.k("stickerPackName"));

        sp.imagePath = json.r("imagePath");

        return sp;
    }

    public String getLocalPath() {
        return localPath;
    }

    /**
     * Writes the same two keys that fromJSON reads; localPath is not written.
     */
    @Override
    public c toJSON() {
        c json = new c();

        json.a("stickerPackName", (Object) stickerPackName);
        json.c("imagePath", imagePath);

        return json;
    }
}
