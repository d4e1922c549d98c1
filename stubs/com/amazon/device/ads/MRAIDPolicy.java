// Stand-in for Amazon APS's MRAID policy (the Amazon SDK cannot be had here).
package com.amazon.device.ads;

/**
 * Only CUSTOM exists here; the APS enum has further policies.
 */
public enum MRAIDPolicy { CUSTOM }
