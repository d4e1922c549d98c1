/*
 * Subclasses supply initialize(); create ignores the Context and runs it, and the empty dependency
 * list means no other initializer has to run first.
 */
package droom.daro.mediation.a.startup

import android.content.Context
import androidx.startup.Initializer

/**
 * Runs initialize() at process start through androidx.startup (a meta-data entry under
 * InitializationProvider in the manifest).
 */
abstract class SdkInitializer : Initializer<Unit> {
    abstract fun initialize()

    override fun create(context: Context) {
        initialize()
    }

    override fun dependencies(): List<Class<out Initializer<*>>> = emptyList()
}
