/*
 * Stand-in for the purchase-verification service, which is not rebuilt here. It verifies every
 * purchase that the billing stand-in completed, as the product of that purchase.
 */
package com.yifants.sdk.purchase;

import android.app.Activity;

import com.android.billingclient.api.Purchase;

public class VerifyPurchaseUtil {

    private static final VerifyPurchaseUtil INSTANCE = new VerifyPurchaseUtil();

    private OnVerifyPurchaseListener listener;

    public static VerifyPurchaseUtil getInstance() {
        return INSTANCE;
    }

    public VerifyPurchaseUtil setMaxVerifyTime(int seconds) {
        return this;
    }

    public VerifyPurchaseUtil setOnVerifyPurchaseListener(OnVerifyPurchaseListener listener) {
        this.listener = listener;
        return this;
    }

    public VerifyPurchaseUtil build(Activity activity) {
        return this;
    }

    public void verifyPurchase(int requestCode, Purchase purchase) {
        listener.onVerifyFinish(new GooglePurchase(purchase.getSku()));
    }

    public interface OnVerifyPurchaseListener {
        void onVerifyFinish(GooglePurchase purchase);

        void onVerifyError(int verifyErrCode, GooglePurchase purchase);
    }
}
