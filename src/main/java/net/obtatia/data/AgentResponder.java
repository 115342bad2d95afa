/*
 * Contract for an agent that answers GET and POST requests, reports a status, keywords and an id,
 * and builds an AgentMessage for an addressee.
 */
package net.obtatia.data;

import com.google.common.collect.Multimap;

import java.util.List;
import java.util.Map;

public interface AgentResponder {
    public Object onGetRequest(String what, Multimap<String, String> post, Map<String, List<String>> headers);

    public Object onPostRequest(String what, Multimap<String, String> get, Map<String, List<String>> headers, byte[] body);

    public String status();

    public String[] keywords();

    public AgentMessage getResponse(String addressee, org.json.JSONObject serviceLine);

    public String id();
}
