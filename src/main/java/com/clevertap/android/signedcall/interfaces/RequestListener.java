/*
 * Generic result callback: the typed result on success, a BaseException on failure.
 */
package com.clevertap.android.signedcall.interfaces;

import com.clevertap.android.signedcall.exception.BaseException;

public interface RequestListener<T> {
    void onSuccess(T result);

    void onFailure(BaseException exception);
}
