// Stand-in for BluetoothKit's SearchResponse: a small replacement written for this project.
// Every method is called on the main thread.
package com.inuker.bluetooth.library.search.response;

import com.inuker.bluetooth.library.search.SearchResult;

public interface SearchResponse {
    void onSearchStarted();

    /** Called for each scan result, so a device may be reported more than once. */
    void onDeviceFounded(SearchResult device);

    /** All requested scan rounds have run. */
    void onSearchStopped();

    /** The search was ended early by stopSearch or by a new search. */
    void onSearchCanceled();
}
