/*
 * Callback hooks for a request's start, ApiException failure, success result and finish.
 */
package com.quavivex.android.base.http;

public interface HttpCallback {

    public void onStart();

    public void onError(ApiException e);

    public void onSuccess(Object obj);
    
    public void onFinish();

}
