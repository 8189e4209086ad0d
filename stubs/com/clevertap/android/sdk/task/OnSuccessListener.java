// Stand-in for the CleverTap core SDK's task success callback.
package com.clevertap.android.sdk.task;

public interface OnSuccessListener<T> {
    void onSuccess(T result);
}
