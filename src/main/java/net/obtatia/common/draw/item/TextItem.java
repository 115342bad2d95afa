/*
 * A parcelable, JSON-serialisable record of one line of drawn text: its vertical position, string,
 * size, text colour and background colour. The only constructor is private, so instances come from
 * a Parcel through CREATOR; writeToParcel and that constructor must keep the same field order.
 */
package net.obtatia.common.draw.item;

import android.os.Parcel;
import android.os.Parcelable;

import net.obtatia.data.JSONType;

import org.json.JSONObject;

public class TextItem implements Parcelable, JSONType {

    public final float yPosition;
    public final String text;
    public final float textSize;
    public final int textColor;
    public final int backgroundColor;

    /**
     * Reads in exactly the order writeToParcel writes (float, string, float, int, int); reordering
     * either side shifts every later field.
     */
    private TextItem(Parcel in) {
        yPosition = in.readFloat();
        text = in.readString();
        textSize = in.readFloat();
        textColor = in.readInt();
        backgroundColor = in.readInt();
    }

    // -----------------------------------------------------------------------------------------
    // Parcelable
    // -----------------------------------------------------------------------------------------
    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<TextItem> CREATOR = new Parcelable.Creator<TextItem>() {

        @Override
        public TextItem createFromParcel(final Parcel in) {
            return new TextItem(in);
        }

        @Override
        public TextItem[] newArray(final int size) {
            return new TextItem[size];
        }

    };

    @Override
    public JSONObject toJSON() {
        JSONObject json = new JSONObject();

        // Floats are stored as doubles, so a yPosition of 1.1f comes out as 1.100000023841858 in
        // the JSON.
        json.put("yPosition", (double) yPosition);
        json.put("text", text);
        json.put("textSize", (double) textSize);
        json.put("textColor", textColor);
        json.put("backgroundColor", backgroundColor);

        return json;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeFloat(yPosition);
        dest.writeString(text);
        dest.writeFloat(textSize);
        dest.writeInt(textColor);
        dest.writeInt(backgroundColor);
    }

}
