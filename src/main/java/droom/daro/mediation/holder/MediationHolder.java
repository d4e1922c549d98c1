/*
 * Static slot holding one AdapterResources shared by all callers; it stays null until setAdapter
 * first stores a value.
 */
package droom.daro.mediation.holder;

import droom.daro.mediation.adapter.AdapterResources;

/**
 * <p>Holds the shared adapter resources.</p>
 */
public abstract class MediationHolder {

    public static AdapterResources adapter;

    public static void setAdapter(AdapterResources resources) {
        adapter = resources;
    }
}
