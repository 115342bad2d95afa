/*
 * A member record of owner jid, jid and display name, written to JSON; its toString comes from
 * BaseJsonModel.
 */
package net.obtatia.model.item;

import net.obtatia.model.BaseJsonModel;

import org.json.JSONObject;

public class Member extends BaseJsonModel {
    public String ownerJid;
    public String jid;
    public String displayName;

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof Member)) {
            return false;
        }
        Member m = (Member) obj;

        // All three fields must be non-null on this member, and two members are equal only when
        // every field matches exactly, including case.
        return ownerJid.equals(m.ownerJid) && jid.equals(m.jid) && displayName.equals(m.displayName);
    }

    @Override
    public JSONObject toJSON() {
        JSONObject json = new JSONObject();

        json.put("ownerJid", ownerJid);
        json.put("jid", jid);
        json.put("displayName", displayName);

        return json;
    }
}
