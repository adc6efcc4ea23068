/*
 * Immutable holder for one server entry: its name, flag URL, IP and latency, all fixed at
 * construction and returned exactly as given, with no checking, unit or range applied.
 */
package com.valtavo.trainvpn.model;

public class ServerListModel {

    private final String serverName;
    private final String flagURL;
    private final String serverIP;
    private final float latency;

    public ServerListModel(String serverName, String flagURL, String serverIP, float latency) {
        this.serverName = serverName;
        this.flagURL = flagURL;
        this.serverIP = serverIP;
        this.latency = latency;
    }

    public String getServerName() {
        return serverName;
    }

    public String getFlagURL() {
        return flagURL;
    }

    public String getServerIP() {
        return serverIP;
    }

    public float getLatency() {
        return latency;
    }
}
