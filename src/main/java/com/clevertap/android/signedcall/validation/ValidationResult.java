/*
 * Holds the outcome of a validation: a null exception means success, and any non-null exception is
 * the failure and its cause.
 */
package com.clevertap.android.signedcall.validation;

import com.clevertap.android.signedcall.exception.BaseException;

public class ValidationResult {
    private final BaseException baseException;

    public ValidationResult(BaseException baseException) {
        this.baseException = baseException;
    }

    public boolean isSuccess() {
        return baseException == null;
    }

    public BaseException getBaseException() {
        return baseException;
    }
}
