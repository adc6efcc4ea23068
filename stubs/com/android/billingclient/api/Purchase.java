// Stand-in for Google Play billing (the store itself can't run here): see f2/d_2.
package com.android.billingclient.api;

import java.util.List;

/** A purchase that the store holds. It holds only completed ones: their state is 1, purchased. */
public class Purchase {
    private final String orderId;
    private final String packageName;
    private final List<String> productIds;
    private final long purchaseTime;
    private final String purchaseToken;
    private final boolean acknowledged;

    public Purchase(String orderId, String packageName, List<String> productIds, long purchaseTime,
                    String purchaseToken, boolean acknowledged) {
        this.orderId = orderId;
        this.packageName = packageName;
        this.productIds = productIds;
        this.purchaseTime = purchaseTime;
        this.purchaseToken = purchaseToken;
        this.acknowledged = acknowledged;
    }

    public String a() {
        return orderId;
    }

    public String c() {
        return packageName;
    }

    public List<String> d() {
        return productIds;
    }

    /**
     * Fixed at 1 here, while Play billing can also report 2, pending.
     */
    public int e() {
        return 1;
    }

    public long f() {
        return purchaseTime;
    }

    public String g() {
        return purchaseToken;
    }

    public boolean i() {
        return acknowledged;
    }
}
