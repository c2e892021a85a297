// Stands in for the Mobile Ads SDK's AdFormat.
package formats;

/**
 * Holds only three formats; the Mobile Ads SDK's AdFormat also has BANNER and NATIVE.
 */
public enum AdFormat {
    INTERSTITIAL, REWARDED, APP_OPEN_AD
}
