/*
 * Collects push server addresses from a query answer. parseDefault keeps the single default
 * address, and parseHosts appends the host list, with each ip and its port kept at the same index
 * of two lists. The two methods read separate keys, so both can take the same JSON.
 */
package com.dramelia.xinhuagolden;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The push server addresses that a server query answered:
 * {"ip": default ip, "port": default port, "hosts": [{"ip": .., "port": ..}, ..]}.
 */
final class ServerConfig {
    private final List<String> hostIps = new ArrayList<>();
    private final List<Integer> hostPorts = new ArrayList<>();
    private String defaultIp;
    private int defaultPort;

    void parseDefault(String json) throws JSONException {
        JSONObject config = new JSONObject(json);
        defaultIp = config.optString("ip", null);
        // optInt gives 0 when port is absent or is not a number.
        defaultPort = config.optInt("port");
    }

    void parseHosts(String json) throws JSONException {
        JSONArray hosts = new JSONObject(json).optJSONArray("hosts");
        // A missing hosts array adds nothing, and each call appends to what earlier calls added.
        for (int i = 0; hosts != null && i < hosts.length(); i++) {
            hostIps.add(hosts.getJSONObject(i).getString("ip"));
            hostPorts.add(hosts.getJSONObject(i).getInt("port"));
        }
    }

    boolean isEmpty() {
        return defaultIp == null && hostIps.isEmpty();
    }

    String getDefaultIp() {
        return defaultIp;
    }

    int getDefaultPort() {
        return defaultPort;
    }

    List<String> getHostIps() {
        return hostIps;
    }

    List<Integer> getHostPorts() {
        return hostPorts;
    }
}
