/*
 * Stand-in for the ad service's configuration: no ad network serves this build.
 */
package com.mivorio.dev692039.app755873;

public final class AdConfig {
    public enum AdSize {
        CONTENT_BANNER
    }
}
