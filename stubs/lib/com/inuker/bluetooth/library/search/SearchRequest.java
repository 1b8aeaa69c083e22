// Stand-in for BluetoothKit's SearchRequest: a small replacement written for this project. It
// asks for a number of LE scan rounds of a given length.
package com.inuker.bluetooth.library.search;

public class SearchRequest {
    private final int duration;
    private final int times;

    private SearchRequest(int duration, int times) {
        this.duration = duration;
        this.times = times;
    }

    /** Length of one scan round, in milliseconds. */
    public int getDuration() {
        return duration;
    }

    /** Number of scan rounds. */
    public int getTimes() {
        return times;
    }

    public static class Builder {
        private int duration;
        private int times;

        /** One LE scan of durationMillis, run times times in a row. */
        public Builder searchBluetoothLeDevice(int durationMillis, int times) {
            this.duration = durationMillis;
            this.times = times;
            return this;
        }

        public SearchRequest build() {
            return new SearchRequest(duration, times);
        }
    }
}
