// Stand-in for Google Play billing (the store itself can't run here): see f2/d_2.
package com.android.billingclient.api;

import java.util.List;

/** Asks the store for the details of some products. */
public class e_2 {
    public final List<b_2> products;

    private e_2(List<b_2> products) {
        this.products = products;
    }

    public static Builder a() {
        return new Builder();
    }

    public static class Builder {
        private List<b_2> products;

        public Builder b(List<b_2> products) {
            this.products = products;
            return this;
        }

        /**
         * Builds without checks, while Play billing throws on an empty list or on mixed product
         * types.
         */
        public e_2 a() {
            return new e_2(products);
        }
    }

    /** One product asked for, by id and type. */
    public static class b_2 {
        public final String productId;
        public final String productType;

        private b_2(String productId, String productType) {
            this.productId = productId;
            this.productType = productType;
        }

        public static Builder a() {
            return new Builder();
        }

        public static class Builder {
            private String productId;
            private String productType;

            public Builder b(String productId) {
                this.productId = productId;
                return this;
            }

            public Builder c(String productType) {
                this.productType = productType;
                return this;
            }

            public b_2 a() {
                return new b_2(productId, productType);
            }
        }
    }
}
