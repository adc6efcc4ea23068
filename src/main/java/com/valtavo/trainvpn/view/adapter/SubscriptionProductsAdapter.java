/*
 * Shows Play Billing subscription products as selectable cards with price, currency and
 * billing-cycle label. Bind picks a pricing phase from the first offer, stores it in fields shared
 * by all rows, and turns the ISO-8601 billing period into a label. A tap reports the product to
 * the hosting SubscriptionIAP activity, records its product id as selected and rebinds every row,
 * so only the matching card gets the highlighted style. The context must be that activity, because
 * the click handler casts to it. OnFocusChangeAccountListener is a separate focus helper that sets
 * a background drawable and holds small animation helpers for a view.
 */
package com.valtavo.trainvpn.view.adapter;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.billingclient.api.ProductDetails;
import com.valtavo.trainvpn.R;
import com.valtavo.trainvpn.view.activities.SubscriptionIAP;

import java.util.List;

public class SubscriptionProductsAdapter extends RecyclerView.Adapter<SubscriptionProductsAdapter.ViewHolder> {

    Context context;
    List<ProductDetails> productDetailsList;
    /**
     * These are adapter fields, not locals, so their values persist from one bind to the next;
     * selectedItemProductId is set only by a tap.
     */
    String formattedPrice = "", formattedPriceCurrencyCode = "", billingPeriod = "", selectedItemProductId = "";

    /**
     * Callback shape for a tapped product, carrying its ProductDetails.
     */
    public interface subscriptionItemClick {
        void onItemClick(ProductDetails item);
    }


    /**
     * The list is kept by reference and read directly by getItemCount and bind, so it must not be
     * null.
     */
    public SubscriptionProductsAdapter(Context context, List<ProductDetails> itemArrayList) {

        this.context = context;
        this.productDetailsList = itemArrayList;

    }


    public static class ViewHolder extends RecyclerView.ViewHolder {


        @BindView(R.id.rl_one_month)
        RelativeLayout rl_one_month;
        @BindView(R.id.rl_plan_1)
        RelativeLayout rl_plan_1;
        @BindView(R.id.iv_plan_1)
        ImageView iv_plan_1;
        @BindView(R.id.tv_price)
        TextView tv_price;
        @BindView(R.id.rl_background_1)
        RelativeLayout rl_background_1;
        @BindView(R.id.tv_one_month_price_cycle)
        TextView tv_one_month_price_cycle;
        @BindView(R.id.ll_parent)
        LinearLayout ll_parent;


        public ViewHolder(View itemView) {


            super(itemView);
            ButterKnife.bind(this, itemView);


        }
    }

    @Override
    public SubscriptionProductsAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View layoutView = LayoutInflater.from(context).inflate(R.layout.cardview_layout_products_adapter_items, parent, false);
        SubscriptionProductsAdapter.ViewHolder viewHolder = new SubscriptionProductsAdapter.ViewHolder(layoutView);
        return viewHolder;

    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        try {
            ProductDetails productDetails = productDetailsList.get(position);
            // With more than one offer, the second pricing phase of the first offer is used. That
            // phase must exist, since get(1) throws otherwise. With a single offer, phase 0 is
            // used.
            if (productDetails.getSubscriptionOfferDetails() != null && productDetails.getSubscriptionOfferDetails().size() > 1) {
                if (productDetails.getSubscriptionOfferDetails() != null && productDetails.getSubscriptionOfferDetails().get(0) != null) {
                    if (productDetails.getSubscriptionOfferDetails().get(0).getPricingPhases() != null &&
                            productDetails.getSubscriptionOfferDetails().get(0).getPricingPhases().getPricingPhaseList() != null &&
                            productDetails.getSubscriptionOfferDetails().get(0).getPricingPhases().getPricingPhaseList().get(1) != null) {
                        formattedPrice = productDetails.getSubscriptionOfferDetails()
                                .get(0).getPricingPhases().getPricingPhaseList().get(1).getFormattedPrice();

                        formattedPriceCurrencyCode = productDetails.getSubscriptionOfferDetails()
                                .get(0).getPricingPhases().getPricingPhaseList().get(1).getPriceCurrencyCode();
                        billingPeriod = productDetails.getSubscriptionOfferDetails()
                                .get(0).getPricingPhases().getPricingPhaseList().get(1).getBillingPeriod();
                    }

                }
            } else if (productDetails.getSubscriptionOfferDetails() != null && productDetails.getSubscriptionOfferDetails().get(0) != null) {
                if (productDetails.getSubscriptionOfferDetails().get(0).getPricingPhases() != null &&
                        productDetails.getSubscriptionOfferDetails().get(0).getPricingPhases().getPricingPhaseList() != null &&
                        productDetails.getSubscriptionOfferDetails().get(0).getPricingPhases().getPricingPhaseList().get(0) != null) {
                    formattedPrice = productDetails.getSubscriptionOfferDetails()
                            .get(0).getPricingPhases().getPricingPhaseList().get(0).getFormattedPrice();

                    formattedPriceCurrencyCode = productDetails.getSubscriptionOfferDetails()
                            .get(0).getPricingPhases().getPricingPhaseList().get(0).getPriceCurrencyCode();
                    billingPeriod = productDetails.getSubscriptionOfferDetails()
                            .get(0).getPricingPhases().getPricingPhaseList().get(0).getBillingPeriod();
                }
            }


            // For example, "$4.99" with currency code "USD" shows "$4.99 USD".
            holder.tv_price.setText(formattedPrice + " " + formattedPriceCurrencyCode);
            // Only three-character periods are labelled, with charAt(1) as the count and charAt(2)
            // as the unit. P1M gives Monthly, P3M Quarterly, P6M Semi-Annually, and any year count
            // gives Annually. Longer periods such as P12M, week units, or other month counts leave
            // the cycle text unchanged.
            if(billingPeriod.length()==3) {
                char c1 = billingPeriod.charAt(1);
                char c2 = billingPeriod.charAt(2);
                if (c2 == 'Y') {
                    holder.tv_one_month_price_cycle.setText("Annually");
                } else if (c2 == 'M') {
                    if (c1 == '6') {
                        holder.tv_one_month_price_cycle.setText("Semi-Annually");
                    } else if (c1 == '3') {
                        holder.tv_one_month_price_cycle.setText("Quarterly");
                    } else if (c1 == '1') {
                        holder.tv_one_month_price_cycle.setText("Monthly");
                    }
                } else if (c2 == 'D') {
                    // A char plus a String concatenates, so P7D yields "7Day" with no space.
                    holder.tv_one_month_price_cycle.setText(c1 + "Day");
                }
            }
        } catch (Exception e){
            // Any failure while reading pricing is wrapped and rethrown, so a malformed product
            // ends the bind with an exception rather than showing a partial card.
            throw new RuntimeException(e);
        }
        // The listener is reattached on every bind and reads position as captured then.
        holder.ll_parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((SubscriptionIAP) context).onItemClick(productDetailsList.get(position));
                // The selection is stored as a product id rather than a position.
                // notifyDataSetChanged then rebinds every row, which removes the highlight from
                // the previously selected card.
                selectedItemProductId = productDetailsList.get(position).getProductId();

                notifyDataSetChanged();
            }
        });


        // The selected card gets black text, a white background and the checked icon; the others
        // get white text, a transparent background and the calendar icon. Both branches set all
        // four styled views, so a recycled holder keeps no stale highlight.
        if (productDetailsList.get(position).getProductId().equals(selectedItemProductId)) {
            holder.tv_price.setTextColor(context.getResources().getColor(R.color.colorBlack));
            holder.tv_one_month_price_cycle.setTextColor(context.getResources().getColor(R.color.colorBlack));
            holder.rl_background_1.setBackground(context.getResources().getDrawable(R.drawable.white_background_subscription));
            holder.iv_plan_1.setImageResource(R.drawable.checked);
        } else {
            holder.tv_price.setTextColor(context.getResources().getColor(R.color.colorWhite));
            holder.tv_one_month_price_cycle.setTextColor(context.getResources().getColor(R.color.colorWhite));
            holder.rl_background_1.setBackground(context.getResources().getDrawable(R.drawable.transparent_background_subscription));
            holder.iv_plan_1.setImageResource(R.drawable.calendar);
        }
    }

    @Override
    public int getItemCount() {
        // Reads the list passed to the constructor, so a null list throws here.
        return productDetailsList.size();
    }


    /**
     * Focus listener holding a view for its animation helpers and a context used to load the
     * background drawable.
     */
    public static class OnFocusChangeAccountListener implements View.OnFocusChangeListener {

        private View view;
        private Activity activity;
        private Context context;

        public OnFocusChangeAccountListener(View view, Context activity) {

            this.view = view;
            this.context = activity;

        }

        /**
         * Performs an alpha animation.
         *
         * @param b is text fields in focus or out of focus.
         */
        private void performAlphaAnimation(boolean b) {


            // Only a focus gain animates, fading the stored view to 0.6 alpha over 150 ms; losing
            // focus leaves alpha unchanged.
            if (b) {

                float alpha = 0.5f;

                if (b) {

                    alpha = 0.6f;
                }

                ObjectAnimator animator = ObjectAnimator.ofFloat(view, "alpha", alpha);
                animator.setDuration(150);
                animator.start();

            }
        }


        /**
         * Animates the stored view's horizontal scale from its current value to f over 150 ms; the
         * vertical helper below does the same on the Y axis.
         */
        private void performScaleXAnimation(float f) {

            ObjectAnimator animator = ObjectAnimator.ofFloat(view, "scaleX", f);
            animator.setDuration(150);
            animator.start();
        }

        private void performScaleYAnimation(float f) {

            ObjectAnimator animator = ObjectAnimator.ofFloat(view, "scaleY", f);
            animator.setDuration(150);
            animator.start();
        }


        @SuppressLint("ResourceType")
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            // The same drawable is set whether focus is gained or lost, and on the view that
            // changed focus rather than the stored one.
            v.setBackground(context.getResources().getDrawable(R.drawable.selector_login_fields));

        }
    }

}
