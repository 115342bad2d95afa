package net.obtatia.model.item;

import org.a.c;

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
	 * Reads the same three keys that toJSON writes, so a report round-trips.
	 */
	public static ErrorReport fromJSON (c json) {
		String errorId = json.k("id");
		String jid = json.k("jid");
		String stackTrace = json.k("stackTrace");

		return new ErrorReport(errorId, jid, stackTrace);
	}

	/**
	 * Final, so subclasses cannot change the written keys.
	 */
	@Override
	public final c toJSON () {
		c json = new c();
		
		json.a("id", (Object) errorId);
		json.a("jid", (Object) jid);
		json.a("stackTrace", (Object) stackTrace);
		
		return json;
	}
}
