// Stand-in for the ad SDK's native ad; nothing here reads it.
package com.uniadsdk.bx;

public class NativeAdData {
}
