/*
 * Stand-in for the Play Billing library's Purchase, which the registries here do not serve:
 * the product that was bought.
 */
package com.android.billingclient.api;

public class Purchase {

    private final String sku;

    public Purchase(String sku) {
        this.sku = sku;
    }

    public String getSku() {
        return sku;
    }
}
