/*
 * Builds lists of HTTP status codes, for example to pass as Http's excluded codes.
 */
package com.clevertap.android.signedcall.network;

import java.util.ArrayList;
import java.util.List;

public class HttpUtils {
    /** from..to inclusive, as a new modifiable list. */
    public static List<Integer> getResponseCodeRange(int from, int to) {
        List<Integer> codes = new ArrayList<>();
        // E.g. (500, 599) yields 100 codes; from greater than to yields an empty list.
        for (int c = from; c <= to; c++) codes.add(c);
        return codes;
    }
}
