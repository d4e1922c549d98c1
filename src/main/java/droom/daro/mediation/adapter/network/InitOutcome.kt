/*
 * InitSuccess carries no data, so one shared object stands for every success.
 */
package droom.daro.mediation.adapter.network

/**
 * The outcome of one network's initialization: InitSuccess, Skipped or Failed.
 */
sealed interface InitOutcome

data object InitSuccess : InitOutcome
