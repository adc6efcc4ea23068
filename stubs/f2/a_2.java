// Stand-in for Google Play billing (the store itself can't run here): see f2/d_2.
package f2;

/** Names the purchase to acknowledge. */
public class a_2 {
    final String purchaseToken;

    private a_2(String purchaseToken) {
        this.purchaseToken = purchaseToken;
    }

    public static Builder b() {
        return new Builder();
    }

    public static class Builder {
        private String purchaseToken;

        public Builder b(String purchaseToken) {
            this.purchaseToken = purchaseToken;
            return this;
        }

        /**
         * No check here, while Play billing throws when the token is unset.
         */
        public a_2 a() {
            return new a_2(purchaseToken);
        }
    }
}
