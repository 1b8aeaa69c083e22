package com.galroria.hiviswans.beans;

/**
 * The volume part of a device report, such as "V:37".
 */
public class HomeVolumeEvent {
    public String data;

    public HomeVolumeEvent(String data) {
        this.data = data;
    }
}
