/*
 * Callbacks receiving an error message, or success as text or a raw response body.
 */
package com.belbebex.rxretorfit2library;

import okhttp3.ResponseBody;

public interface UploadListener {
    void onError(String message);
    void onSuccess(String result);
    void onSuccess(ResponseBody response);
}
