/*
 * Subclasses do their work in netRequestPosExecute, which the public netRequestPreExecute simply
 * calls.
 */
package com.cloud.hisavana.sdk.common.http;

/**
 * A request with one listener; netRequestPreExecute starts it.
 */
public abstract class RequestBase<T> {
    protected T mListener;

    protected abstract void netRequestPosExecute();

    public void netRequestPreExecute() {
        netRequestPosExecute();
    }
}
