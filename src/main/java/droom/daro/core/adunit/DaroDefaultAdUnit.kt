package droom.daro.core.adunit

/**
 * An ad unit that one mediation single loader serves: interstitial, app open, rewarded and the
 * view units.
 */
sealed interface DaroDefaultAdUnit : DaroAdUnit
