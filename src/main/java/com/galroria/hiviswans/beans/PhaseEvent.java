package com.galroria.hiviswans.beans;

/**
 * The phase part of a device report, such as ",PH:90".
 */
public class PhaseEvent {
    public String data;

    public PhaseEvent(String data) {
        this.data = data;
    }
}
