// Stand-in for Google Play billing (the store itself can't run here). This client keeps a small store
// in memory: a catalogue of four subscriptions and the purchases made through it, none at first. It
// answers unpaid: a billing flow is canceled unless a test's own call to setPaying(true) lets it pay.
package f2;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetails.PricingPhase;
import com.android.billingclient.api.ProductDetails.PricingPhases;
import com.android.billingclient.api.ProductDetails.SubscriptionOfferDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.c_2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

public class d_2 {
    private static final c_2 OK = new c_2(0, "");
    private static final List<ProductDetails> CATALOGUE = Arrays.asList(
            new ProductDetails("com.valtavo.trainvpn.product1", "subs", Arrays.asList(
                    offer("product1-trial", "free", new PricingPhase("Free", "USD", "P7D"), new PricingPhase("$4.99", "USD", "P1M")),
                    offer("product1-base", null, new PricingPhase("$4.99", "USD", "P1M")))),
            product("com.valtavo.trainvpn.product2", "$12.99", "P3M"),
            product("com.valtavo.trainvpn.product3", "$22.99", "P6M"),
            product("com.valtavo.trainvpn.product4", "$39.99", "P1Y"));
    /**
     * Purchases sit in one static list, so every client instance sees them and they outlast a test
     * until clearPurchases runs. The library keeps purchases with the Play store instead.
     */
    private static final List<Purchase> held = new ArrayList<>();
    private static boolean paying;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final h_2 purchasesUpdatedListener;
    private boolean ready;

    private d_2(h_2 purchasesUpdatedListener) {
        this.purchasesUpdatedListener = purchasesUpdatedListener;
    }

    /** For tests only: lets billing flows pay (true) or cancels them (false, the default). */
    public static void setPaying(boolean pays) {
        paying = pays;
    }

    /** For tests only: empties the store's purchases. */
    public static void clearPurchases() {
        held.clear();
    }

    private static SubscriptionOfferDetails offer(String token, String tag, PricingPhase... phases) {
        List<String> tags = tag == null ? Collections.emptyList() : Collections.singletonList(tag);
        return new SubscriptionOfferDetails(token, tags, new PricingPhases(Arrays.asList(phases)));
    }

    private static ProductDetails product(String productId, String price, String billingPeriod) {
        return new ProductDetails(productId, "subs", Collections.singletonList(
                offer(productId + "-base", null, new PricingPhase(price, "USD", billingPeriod))));
    }

    private static String productType(String productId) {
        for (ProductDetails details : CATALOGUE) {
            if (details.getProductId().equals(productId)) {
                return details.getProductType();
            }
        }
        return "";
    }

    public static Builder e(Context context) {
        return new Builder();
    }

    public static class Builder {
        private h_2 purchasesUpdatedListener;

        /** Pending purchases: the store completes each purchase at once, so it has none. */
        public Builder b() {
            return this;
        }

        public Builder c(h_2 purchasesUpdatedListener) {
            this.purchasesUpdatedListener = purchasesUpdatedListener;
            return this;
        }

        public d_2 a() {
            return new d_2(purchasesUpdatedListener);
        }
    }

    public void h(e_2 listener) {
        // Setup here always succeeds and ready turns true at once; the library can report a failed
        // setup or a disconnect, which this stub never does. The OK answer is posted to the main
        // looper, so tests must idle it to hear the answer.
        ready = true;
        mainHandler.post(() -> listener.onBillingSetupFinished(OK));
    }

    public boolean c() {
        return ready;
    }

    public void b() {
        ready = false;
    }

    public void g(i_2 params, g_2 listener) {
        List<Purchase> purchases = new ArrayList<>();
        for (Purchase purchase : held) {
            if (productType(purchase.d().get(0)).equals(params.productType)) {
                purchases.add(purchase);
            }
        }
        mainHandler.post(() -> listener.onQueryPurchasesResponse(OK, purchases));
    }

    public void f(com.android.billingclient.api.e_2 params, f_2 listener) {
        List<ProductDetails> found = new ArrayList<>();
        for (com.android.billingclient.api.e_2.b_2 asked : params.products) {
            for (ProductDetails details : CATALOGUE) {
                if (details.getProductId().equals(asked.productId) && details.getProductType().equals(asked.productType)) {
                    found.add(details);
                }
            }
        }
        mainHandler.post(() -> listener.onProductDetailsResponse(OK, found));
    }

    public void d(Activity activity, com.android.billingclient.api.b_2 params) {
        if (!paying) {
            // Unless setPaying(true) was called, every flow ends as user canceled with a null
            // purchase list and shows no purchase screen. The library shows its screen and reports
            // the user's choice.
            mainHandler.post(() -> purchasesUpdatedListener.onPurchasesUpdated(new c_2(1, "User canceled"), null));
            return;
        }
        if (params.replacement != null) {
            held.removeIf(old -> old.g().equals(params.replacement.oldPurchaseToken));
        }
        Purchase purchase = new Purchase("GPA." + UUID.randomUUID(), activity.getPackageName(),
                Collections.singletonList(params.products.get(0).productDetails.getProductId()),
                System.currentTimeMillis(), UUID.randomUUID().toString(), false);
        held.add(purchase);
        mainHandler.post(() -> purchasesUpdatedListener.onPurchasesUpdated(OK, Collections.singletonList(purchase)));
    }

    public void a(a_2 params, b_2 listener) {
        for (int i = 0; i < held.size(); i++) {
            Purchase p = held.get(i);
            if (p.g().equals(params.purchaseToken)) {
                held.set(i, new Purchase(p.a(), p.c(), p.d(), p.f(), p.g(), true));
                mainHandler.post(() -> listener.onAcknowledgePurchaseResponse(OK));
                return;
            }
        }
        mainHandler.post(() -> listener.onAcknowledgePurchaseResponse(new c_2(8, "Item not owned")));
    }
}
