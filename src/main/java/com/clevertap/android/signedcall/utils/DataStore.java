package com.clevertap.android.signedcall.utils;

import com.clevertap.android.signedcall.interfaces.OnMissedCallHostSetReceiver;

/** Process-wide values the SDK's layers share. */
public class DataStore {
    private static volatile DataStore instance;
    private volatile String missedCallHost;

    public static DataStore getInstance() {
        if (instance == null) {
            synchronized (DataStore.class) {
                if (instance == null) instance = new DataStore();
            }
        }
        return instance;
    }

    public String getMissedCallHost() {
        return missedCallHost;
    }

    /** Stores the missed-call host, then hands it to the receiver. */
    public static void a(DataStore store, String host, OnMissedCallHostSetReceiver receiver) {
        store.missedCallHost = host;
        if (receiver != null) receiver.onMissedCallHostSet(host);
    }
}
