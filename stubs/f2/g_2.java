// Stand-in for Google Play billing (the store itself can't run here): see f2/d_2.
package f2;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.c_2;

import java.util.List;

/** Hears the purchases that the store holds. */
public interface g_2 {
    void onQueryPurchasesResponse(c_2 billingResult, List<Purchase> purchases);
}
