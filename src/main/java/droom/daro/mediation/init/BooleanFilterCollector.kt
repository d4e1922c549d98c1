/*
 * Wraps a collector so that only true values reach it. False emissions are dropped.
 */
package droom.daro.mediation.init

import kotlinx.coroutines.flow.FlowCollector

/**
 * true 값만 downstream으로 전달하는 collector
 */
internal class BooleanFilterCollector(private val downstream: FlowCollector<Boolean>) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        if (value) {
            downstream.emit(value)
        }
    }
}
