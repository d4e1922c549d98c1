package droom.daro.mediation.init

import kotlinx.coroutines.flow.FlowCollector

/**
 * 값이 들어올 때마다 [function]을 실행하는 collector
 */
internal class SuspendFunctionCollector(private val function: suspend () -> Unit) : FlowCollector<Boolean> {
    /**
     * The emitted value is ignored; each emission runs function once.
     */
    override suspend fun emit(value: Boolean) {
        function()
    }
}
