// Stand-in for Google Play billing (the store itself can't run here): see f2/d_2.
package com.android.billingclient.api;

import java.util.List;

/** What a billing flow buys: the product and offer, and the purchase that it replaces, if any. */
public class b_2 {
    public final List<b_3> products;
    public final c_2 replacement;

    private b_2(List<b_3> products, c_2 replacement) {
        this.products = products;
        this.replacement = replacement;
    }

    public static Builder a() {
        return new Builder();
    }

    public static class Builder {
        private List<b_3> products;
        private c_2 replacement;

        public Builder b(List<b_3> products) {
            this.products = products;
            return this;
        }

        public Builder c(c_2 replacement) {
            this.replacement = replacement;
            return this;
        }

        /**
         * Builds without checks, while Play billing's builder throws when no product is given.
         */
        public b_2 a() {
            return new b_2(products, replacement);
        }
    }

    /** One product of the flow with the offer that is bought. */
    public static class b_3 {
        public final ProductDetails productDetails;
        public final String offerToken;

        private b_3(ProductDetails productDetails, String offerToken) {
            this.productDetails = productDetails;
            this.offerToken = offerToken;
        }

        public static Builder a() {
            return new Builder();
        }

        public static class Builder {
            private ProductDetails productDetails;
            private String offerToken;

            public Builder c(ProductDetails productDetails) {
                this.productDetails = productDetails;
                return this;
            }

            public Builder b(String offerToken) {
                this.offerToken = offerToken;
                return this;
            }

            public b_3 a() {
                return new b_3(productDetails, offerToken);
            }
        }
    }

    /** The old purchase that the new one replaces. */
    public static class c_2 {
        public final String oldPurchaseToken;

        private c_2(String oldPurchaseToken) {
            this.oldPurchaseToken = oldPurchaseToken;
        }

        public static Builder a() {
            return new Builder();
        }

        public static class Builder {
            private String oldPurchaseToken;

            public Builder b(String oldPurchaseToken) {
                this.oldPurchaseToken = oldPurchaseToken;
                return this;
            }

            /** The store replaces the old purchase at once, whatever the mode. */
            public Builder e(int replacementMode) {
                return this;
            }

            public b_2.c_2 a() {
                return new b_2.c_2(oldPurchaseToken);
            }
        }
    }
}
