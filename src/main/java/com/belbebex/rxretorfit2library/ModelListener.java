/*
 * Two-way callback taking either a plain text result, whose handler may throw, or an error string.
 */
package com.belbebex.rxretorfit2library;

public interface ModelListener {
    void onSuccess(String text) throws Exception;
    void onFailed(String error);
}
