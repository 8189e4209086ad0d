/*
 * Which call, if any, is active: none, outgoing, incoming or ongoing.
 */
package com.clevertap.android.signedcall.enums;

public enum SCCallState { NO_CALL, OUTGOING_CALL, INCOMING_CALL, ONGOING_CALL }
