// Stand-in for the core analytics SDK's task success callback.
package com.clevertap.android.sdk.task;

public interface OnSuccessListener<T> {
    void onSuccess(T result);
}
