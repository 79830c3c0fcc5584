package com.transsion.http.impl;

/**
 * Stub: replacement of the transsion http library's callback. With runOnUiThread the results
 * arrive on the main thread.
 */
public abstract class HttpCallbackImpl {
    private final boolean runOnUiThread;

    public HttpCallbackImpl(boolean runOnUiThread) {
        this.runOnUiThread = runOnUiThread;
    }

    public boolean isRunOnUiThread() {
        return runOnUiThread;
    }

    public abstract void onSuccess(int code, byte[] body);

    public void onSuccess(int code, byte[] body, String message) {
        onSuccess(code, body);
    }

    public abstract void onFailure(int code, byte[] body, Throwable error);
}
