/*
 * Init errors with codes 1000 to 1006. Each is one shared static instance rather than a new
 * exception per failure.
 */
package com.clevertap.android.signedcall.exception;

public class InitException extends BaseException {
    /**
     * As shared instances, their stack traces date from class load, and setter changes carry over
     * to every later use.
     */
    public static final InitException InvalidArgumentsException = new InitException(1000,
            "Invalid arguments", "context, init configuration and core SDK instance are required");
    public static final InitException MissingAccountIdOrApiKeyException = new InitException(1001,
            "Missing accountId or apiKey", "accountId and apiKey must be set in the init configuration");
    public static final InitException MissingCuidException = new InitException(1002,
            "Missing cuid", "cuid must be set in the init configuration");
    public static final InitException NotificationPermissionRequiredException = new InitException(1003,
            "Notification permission required", "the notification permission was not granted");
    public static final InitException BadRequestException = new InitException(1004,
            "Bad request", "the backend rejected the request");
    /**
     * The init handler reports this when the core SDK instance or the cached hello endpoint is
     * missing. It also reports it when no auth request body can be built.
     */
    public static final InitException SdkNotInitializedException = new InitException(1005,
            "Signed Call SDK is not initialized", "the backend did not complete the initialization");
    public static final InitException AuthFailureException = new InitException(1006,
            "Authentication failure", "the backend could not be reached");

    public InitException(int errorCode, String errorMessage, String explanation) {
        super(errorCode, errorMessage, explanation);
    }
}
