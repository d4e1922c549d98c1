/*
 * Each invoke builds a new DaroAdapterImpl; as a function object it can be passed where a factory
 * is expected.
 */
package droom.daro.mediation.a.setup

import droom.daro.a.DaroAdapterImpl

/**
 * Creates the one DaroAdapterImpl that Daro hands to DaroInitializer (lazy(AdapterProvider)).
 */
internal object AdapterProvider : () -> DaroAdapterImpl {
    override fun invoke(): DaroAdapterImpl = DaroAdapterImpl()
}
