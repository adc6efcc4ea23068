package com.valtavo.trainvpn.model;

public class ServerListModel {

    private final String serverName;
    private final String flagURL;
    private final String serverIP;
    private final String serverFilePath;
    private final float latency;

    public ServerListModel(String serverName, String flagURL, String serverIP, String serverFilePath, float latency) {
        this.serverName = serverName;
        this.flagURL = flagURL;
        this.serverIP = serverIP;
        this.serverFilePath = serverFilePath;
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

    public String getServerFilePath() {
        return serverFilePath;
    }

    public float getLatency() {
        return latency;
    }
}
