/*
 * An immutable value: every field is final, set once by the constructor, and exposed only through
 * getters. The int codes are raw numbers whose meaning lies with the resolver that reads them.
 */
package com.velrilio.sdk.models;

/**
 * An ad slot's configuration as AdapterClassResolver reads it: the network, the ad type with its
 * sub ad type and render type, and, for a custom adapter, its own adapter and init class names.
 */
public class AdSlotConfig {

    /**
     * Chooses the adapter and init classes unless customAdapter is set.
     */
    private final int networkId;
    /**
     * Appears in the resolver's log lines; a slot named net1 logs "find net1 adapter class name
     * ...".
     */
    private final String networkName;
    /**
     * In the tests, the ad type picks a branch within a network, and under ad type 1 the sub ad
     * type decides instead.
     */
    private final int adType;
    private final int subAdType;
    /**
     * In the tests, 1 picks a variant adapter class and any other value picks the plain one.
     */
    private final int renderType;
    /**
     * When true, the resolver returns the two custom names unchanged and logs nothing.
     */
    private final boolean customAdapter;
    /**
     * Null for the non-custom slots the tests build.
     */
    private final String customAdapterClassName;
    private final String customInitClassName;

    /**
     * Stores its arguments without any check, so null names pass through as they are.
     */
    public AdSlotConfig(int networkId, String networkName, int adType, int subAdType, int renderType,
                        boolean customAdapter, String customAdapterClassName, String customInitClassName) {
        this.networkId = networkId;
        this.networkName = networkName;
        this.adType = adType;
        this.subAdType = subAdType;
        this.renderType = renderType;
        this.customAdapter = customAdapter;
        this.customAdapterClassName = customAdapterClassName;
        this.customInitClassName = customInitClassName;
    }

    public int getNetworkId() {
        return networkId;
    }

    public String getNetworkName() {
        return networkName;
    }

    public int getAdType() {
        return adType;
    }

    public int getSubAdType() {
        return subAdType;
    }

    public int getRenderType() {
        return renderType;
    }

    public boolean isCustomAdapter() {
        return customAdapter;
    }

    public String getCustomAdapterClassName() {
        return customAdapterClassName;
    }

    public String getCustomInitClassName() {
        return customInitClassName;
    }
}
