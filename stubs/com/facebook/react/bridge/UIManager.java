// Stand-in for React Native's UIManager.
package com.facebook.react.bridge;

public interface UIManager {
}
