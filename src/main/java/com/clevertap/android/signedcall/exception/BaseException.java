/*
 * Carries an error code, a message and an explanation. getMessage returns the current message,
 * which setErrorMessage can replace later.
 */
package com.clevertap.android.signedcall.exception;

public class BaseException extends Exception {
    private final int errorCode;
    private String errorMessage;
    private String explanation;

    public BaseException(int errorCode, String errorMessage, String explanation) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
        this.explanation = explanation;
    }

    @Override
    public String getMessage() {
        // The superclass gets no message, so this field is the only source.
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public void setExplanation(String explanation) {
        this.explanation = explanation;
    }
}
