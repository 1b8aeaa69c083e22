package com.galroria.hiviswans.beans;

/**
 * The high-pass part of a device report, "HF:<step>@<db>", such as "HF:0@12".
 */
public class HighPassEvent {
    public String data;

    public HighPassEvent(String data) {
        this.data = data;
    }
}
