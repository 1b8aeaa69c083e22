/*
 * Two-way callback taking either a typed result, whose handler may throw, or an error string.
 */
package com.belbebex.rxretorfit2library;

public interface ModelGsonListener<T> {
    void onSuccess(T bean) throws Exception;
    void onFailed(String error);
}
