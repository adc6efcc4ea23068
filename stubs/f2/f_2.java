// Stand-in for Google Play billing (the store itself can't run here): see f2/d_2.
package f2;

import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.c_2;

import java.util.List;

/** Hears the product details that were asked for. */
public interface f_2 {
    void onProductDetailsResponse(c_2 billingResult, List<ProductDetails> productDetailsList);
}
