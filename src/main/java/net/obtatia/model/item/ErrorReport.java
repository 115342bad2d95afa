/*
 * Immutable error record holding an id, a jid and a stack trace, which round-trips through JSON
 * under the keys id, jid and stackTrace.
 */
package net.obtatia.model.item;

import org.json.JSONObject;

public class ErrorReport implements ErrorInfo {
	public final String errorId;
	public final String jid;
	public final String stackTrace;
	
	public ErrorReport (String errorId, String jid, String stackTrace) {
		this.errorId = errorId;
		this.jid = jid;
		this.stackTrace = stackTrace;
	}

	/**
	 * All three keys are required, and getString throws JSONException when one is missing.
	 */
	public static ErrorReport fromJSON (JSONObject json) {
		String errorId = json.getString("id");
		String jid = json.getString("jid");
		String stackTrace = json.getString("stackTrace");

		return new ErrorReport(errorId, jid, stackTrace);
	}

	/**
	 * toJSON is final, so subclasses cannot change this format.
	 */
	@Override
	public final JSONObject toJSON () {
		JSONObject json = new JSONObject();
		
		json.put("id", errorId);
		json.put("jid", jid);
		json.put("stackTrace", stackTrace);
		
		return json;
	}
}
