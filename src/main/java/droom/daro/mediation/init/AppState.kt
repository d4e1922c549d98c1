/*
 * The two process states the SDK distinguishes: foreground and background.
 */
package droom.daro.mediation.init

enum class AppState {
    FOREGROUND,
    BACKGROUND,
}
