// Stand-in for the ad SDK's load result; nothing here reads it.
package com.uniadsdk.bx;

public class LoadAdData {
}
