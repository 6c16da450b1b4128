/*
 * Stand-in for the Play Billing library's SkuDetails, which the registries here do not serve:
 * one product of the store and its price string.
 */
package com.android.billingclient.api;

public class SkuDetails {

    private final String sku;
    private final String price;

    public SkuDetails(String sku, String price) {
        this.sku = sku;
        this.price = price;
    }

    public String getSku() {
        return sku;
    }

    public String getPrice() {
        return price;
    }
}
