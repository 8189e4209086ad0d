// Stand-in for a Play services callback marker interface.
package com.google.android.gms.common.internal;

public interface e_2 {
}
