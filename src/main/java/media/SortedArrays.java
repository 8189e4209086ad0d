package media;

public final class SortedArrays {
    private SortedArrays() {
    }

    /** Index of the first element >= v (inclusive) or > v, or a.length when there is none. */
    public static int binarySearchCeil(long[] a, long v, boolean inclusive) {
        int lo = 0;
        int hi = a.length;
        while (lo < hi) {
            int mid = (lo + hi) >>> 1;
            if (a[mid] < v || (!inclusive && a[mid] == v)) {
                lo = mid + 1;
            } else {
                hi = mid;
            }
        }
        return lo;
    }
}
