/*
 * Stand-in for the verification service's record of a verified purchase.
 */
package com.yifants.sdk.purchase;

public class GooglePurchase {

    private final String productId;

    public GooglePurchase(String productId) {
        this.productId = productId;
    }

    public String getProductId() {
        return productId;
    }
}
