// Stand-in for Google Play billing (the store itself can't run here): see f2/d_2.
package f2;

import com.android.billingclient.api.c_2;

/** Hears whether a purchase was acknowledged. */
public interface b_2 {
    void onAcknowledgePurchaseResponse(c_2 billingResult);
}
