// Stand-in for a React Native dev-support callback interface.
package com.facebook.react.devsupport;

public interface F_2 {
}
