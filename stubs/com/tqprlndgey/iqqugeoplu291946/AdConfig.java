// Stand-in for an ad SDK that cannot be had here.
package com.tqprlndgey.iqqugeoplu291946;

public class AdConfig {
    public enum AdType { interstitial }
}
