package net.obtatia.model.item;

import java.io.File;

import net.obtatia.data.Copyable;

import org.json.JSONObject;

public class FileItem extends ContentItem implements Copyable {
    public File file;

    /**
     * Always local; ContentItem.fromJSON picks this class when "local" is true.
     */
    public FileItem() {
        super(true);
    }

    public static FileItem fromJSON(JSONObject json) {
        FileItem fi = MediaItem.fromJSON(new FileItem(), json);

        fi.file = new File(json.getString("file"));

        return fi;
    }

    public FileItem self() {
        return this;
    }

    /**
     * Returns this object, not a new one, so the copy shares all state.
     */
    @Override
    public Object copy() {
        return self();
    }

    @Override
    public JSONObject toJSON() {
        JSONObject json = super.toJSON();

        // file must be set. The absolute path is written, and fromJSON reads it back into a File.
        json.put("file", file.getAbsolutePath());

        return json;
    }
}
