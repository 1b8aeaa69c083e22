package com.galroria.hiviswans.beans;

/**
 * The low-pass part of a device report, "LF:<hz>@<db>", such as "LF:120@12".
 */
public class LowPassEvent {
    public String data;

    public LowPassEvent(String data) {
        this.data = data;
    }
}
