package com.galroria.hiviswans.beans;

/**
 * Posted when the link to a connected device drops.
 */
public class DisconnectEvent {
    private String connectedDeviceName;
    private String mac;

    public DisconnectEvent(String connectedDeviceName, String mac) {
        this.connectedDeviceName = connectedDeviceName;
        this.mac = mac;
    }

    public String getConnectedDeviceName() {
        return connectedDeviceName;
    }

    public String getMac() {
        return mac;
    }
}
