package net.obtatia.model.item;

import net.obtatia.data.JSONType;
import net.obtatia.data.util.JsonUtils;

import org.a.c;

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

    /**
     * identifier and enabled are not written. The stickers array is passed to
     * JsonUtils.toJsonArray as it is.
     */
    @Override
    public c toJSON() {
        c json = new c();

        json.a("name", (Object) name);
        json.c("url", url);
        json.a("title", (Object) title);
        json.a("text", (Object) text);
        json.a("description", (Object) description);
        json.a("iconPath", (Object) iconPath);
        json.a("imagePath", (Object) imagePath);
        json.b("sizeEstimateInBytes", sizeEstimateInBytes);
        json.a("stickers", JsonUtils.toJsonArray(stickers));

        return json;
    }
}
