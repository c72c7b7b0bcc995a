/*
 * Stand-in for the ad network's configuration: the placements that the screens ask for.
 */
package com.mivorio.dev866057.app989978;

public final class AdConfig {

    private AdConfig() {
    }

    public enum Placement {
        CONTENT
    }
}
