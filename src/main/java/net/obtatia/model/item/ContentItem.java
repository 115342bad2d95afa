package net.obtatia.model.item;

import net.obtatia.data.Keep;

import org.a.c;

public abstract class ContentItem extends MediaItem {
    public final boolean local;
    public MediaContent mediaContent;
    public String shareLink;

    public ContentItem(boolean local) {
        this.local = local;
    }

    @Keep
    public static ContentItem fromJSON(c json) {
        ContentItem ci;

        // The "local" flag picks the subclass: FileItem when true, Reminder otherwise.
        if (json.e("local")) {
            ci = FileItem.fromJSON2(json);
        } else {
            ci = Reminder.fromJSON(json);
        }

        // The content is read as a String and wrapped in a new c before MediaContent.fromJSON sees
        // it. Absent content leaves mediaContent null.
        String mci = json.r("mediaItemContent");

        if (mci != null) {
            ci.mediaContent = MediaContent.fromJSON(new c(mci));
        }

        ci.shareLink = json.r("shareLink");

        return ci;
    }

    @Override
    public c toJSON() {
        c json = super.toJSON();

        json.a("local", local);

        if (mediaContent != null) {
            json.a("mediaItemContent", mediaContent.toJSON());
        }

        json.c("shareLink", shareLink);

        return json;
    }
}
