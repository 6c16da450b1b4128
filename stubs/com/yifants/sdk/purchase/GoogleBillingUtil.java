/*
 * Stand-in for the billing SDK and the store behind it, which are not rebuilt here. The store
 * lists the in-app products whose SKU has a price in `prices`, and answers every purchase unpaid
 * unless a test's own call has set `paid`.
 */
package com.yifants.sdk.purchase;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GoogleBillingUtil {

    /** SKU to price string, empty until a caller fills it. */
    public static final Map<String, String> prices = new HashMap<>();
    public static boolean paid;

    private static final String TYPE_IN_APP = "inapp";
    private static final int REQUEST_CODE_IN_APP = 0;
    /** Play Billing's BillingResponseCode.ERROR. */
    private static final int RESPONSE_ERROR = 6;

    private static final GoogleBillingUtil INSTANCE = new GoogleBillingUtil();

    private String[] inAppSkus = new String[0];
    private OnStartSetupFinishedListener setupListener;
    private OnQueryFinishedListener queryListener;
    private OnPurchaseFinishedListener purchaseListener;

    public static GoogleBillingUtil getInstance() {
        return INSTANCE;
    }

    public GoogleBillingUtil setDebugAble(boolean debugAble) {
        return this;
    }

    public GoogleBillingUtil setInAppSKUS(String[] skus) {
        inAppSkus = skus;
        return this;
    }

    public GoogleBillingUtil setAutoConsumeAsync(boolean autoConsumeAsync) {
        return this;
    }

    public GoogleBillingUtil setOnStartSetupFinishedListener(OnStartSetupFinishedListener listener) {
        setupListener = listener;
        return this;
    }

    public GoogleBillingUtil setOnQueryFinishedListener(OnQueryFinishedListener listener) {
        queryListener = listener;
        return this;
    }

    public GoogleBillingUtil setOnPurchaseFinishedListener(OnPurchaseFinishedListener listener) {
        purchaseListener = listener;
        return this;
    }

    /** Connects to the store; the setup result comes later on the main looper. */
    public GoogleBillingUtil build(Activity activity) {
        new Handler(Looper.getMainLooper()).post(() -> setupListener.onSetupSuccess());
        return this;
    }

    public void queryInventoryInApp() {
        List<SkuDetails> details = new ArrayList<>();
        for (String sku : inAppSkus) {
            String price = prices.get(sku);
            if (price != null) {
                details.add(new SkuDetails(sku, price));
            }
        }
        queryListener.onQuerySuccess(TYPE_IN_APP, details);
    }

    public void purchaseInApp(Activity activity, String sku) {
        if (paid) {
            purchaseListener.onPurchaseCompleted(REQUEST_CODE_IN_APP, new Purchase(sku));
        } else {
            purchaseListener.onPurchaseFailed(RESPONSE_ERROR);
        }
    }

    public interface OnStartSetupFinishedListener {
        void onSetupSuccess();

        void onSetupFail(int errorCode);

        void onSetupError();
    }

    public interface OnQueryFinishedListener {
        void onQuerySuccess(String type, List<SkuDetails> skuDetails);

        void onQueryFail(int errorCode, String type, List<SkuDetails> skuDetails);

        void onQueryError();
    }

    public interface OnPurchaseFinishedListener {
        void onPurchaseCompleted(int requestCode, Purchase purchase);

        void onPurchasePending(int requestCode, Purchase purchase);

        void onPurchaseCanceled();

        void onPurchaseFailed(int errorCode);

        void onPurchaseError(String type);
    }
}
