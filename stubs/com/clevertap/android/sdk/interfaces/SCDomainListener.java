// Stand-in for the core analytics SDK's Signed Call domain callback.
package com.clevertap.android.sdk.interfaces;

public interface SCDomainListener {
    void onSCDomainAvailable(String domain);

    void onSCDomainUnavailable();
}
