// Stand-in for Google Play billing (the store itself can't run here): see f2/d_2.
package f2;

import com.android.billingclient.api.c_2;

/** Hears whether the connection to the store came up. */
public interface e_2 {
    void onBillingSetupFinished(c_2 billingResult);

    void onBillingServiceDisconnected();
}
