// Stand-in for Google Play billing (the store itself can't run here): see f2/d_2.
package f2;

/** Asks the store for the purchases of one product type. */
public class i_2 {
    final String productType;

    private i_2(String productType) {
        this.productType = productType;
    }

    public static Builder a() {
        return new Builder();
    }

    public static class Builder {
        private String productType;

        public Builder b(String productType) {
            this.productType = productType;
            return this;
        }

        /**
         * No check here, while Play billing throws when the product type is unset.
         */
        public i_2 a() {
            return new i_2(productType);
        }
    }
}
