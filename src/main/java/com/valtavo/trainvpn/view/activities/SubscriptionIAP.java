/*
 * Runs a subscription purchase screen: it builds a billing client, lists subscription products,
 * starts purchase flows and hands completed purchases to a presenter and to verifySubPurchase.
 * When no "from" extra selects an error panel, onCreate calls init, which starts the connection; a
 * successful setup leads to showProducts, then showProductDetails, then setAdapter. onResume calls
 * queryPurchases, which can save a previous purchase's token and product id, pre-select a plan row
 * and hide plan backgrounds. Tapping an adapter row stores the product in itemSubmitProductDetail,
 * and the purchase button launches the flow for it, adding upgrade parameters when a previous
 * token was saved. Presenter answers in addOrder and validateGPA open LaunchVPN_IKEV2 only after
 * the returned sc value matches a locally computed md5.
 */
package com.valtavo.trainvpn.view.activities;

import com.google.common.collect.ImmutableList;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.valtavo.trainvpn.R;
import com.valtavo.trainvpn.misc.common.AppConst;
import com.valtavo.trainvpn.misc.common.Utils;
import com.valtavo.trainvpn.model.callbacks.AddOrderWhmcsCallback;
import com.valtavo.trainvpn.model.callbacks.GetValidateWhmcsUserCallback;
import com.valtavo.trainvpn.model.callbacks.SignUpCallback;
import com.valtavo.trainvpn.model.callbacks.ValidateGPACallback;
import com.valtavo.trainvpn.presenter.LoginPresenter;
import com.valtavo.trainvpn.presenter.SubscriptionPresenter;
import com.valtavo.trainvpn.view.adapter.SubscriptionProductsAdapter;
import com.valtavo.trainvpn.view.interfaces.SubscriptionInterface;
import com.valtavo.trainvpn.view.interfaces.ValidateUserInterface;

import de.blinkt.openvpn.LaunchVPN_IKEV2;

import dev.shreyaspatil.MaterialDialog.AbstractDialog;
import dev.shreyaspatil.MaterialDialog.BottomSheetMaterialDialog;
import dev.shreyaspatil.MaterialDialog.interfaces.DialogInterface;

import f2.f_2;
import f2.g_2;
import f2.h_2;
import f2.i_2;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the presenters' result sink through SubscriptionInterface and ValidateUserInterface, and
 * as the product list's click listener, whose clicks arrive in onItemClick.
 */
public class SubscriptionIAP extends AppCompatActivity implements
        SubscriptionInterface, ValidateUserInterface, SubscriptionProductsAdapter.subscriptionItemClick {

    @BindView(R.id.bt_ok)
    Button bt_ok;
    @BindView(R.id.bt_purchase)
    Button bt_purchase;
    @BindView(R.id.iv_plan_1)
    ImageView iv_plan_1;
    @BindView(R.id.iv_plan_2)
    ImageView iv_plan_2;
    @BindView(R.id.iv_plan_3)
    ImageView iv_plan_3;
    @BindView(R.id.iv_plan_4)
    ImageView iv_plan_4;
    /**
     * Built only in init, so it stays null when onCreate takes either error branch; onDestroy sets
     * it back to null after its shutdown calls.
     */
    private f2.d_2 billingClient;
    /**
     * Replaced on every successful product details response and then handed to setAdapter on the
     * UI thread.
     */
    List<ProductDetails> finalProductDetailsList;
    @BindView(R.id.products_recycler_view)
    RecyclerView products_recycler_view;
    SubscriptionProductsAdapter subscriptionProductsAdapter;
    Animation zoomin;
    Animation zoomout;
    @BindView(R.id.rl_one_month)
    RelativeLayout rl_one_month;
    @BindView(R.id.rl_one_year)
    RelativeLayout rl_one_year;
    @BindView(R.id.tv_one_month_price)
    TextView tv_one_month_price;
    @BindView(R.id.tv_one_month_price_cycle)
    TextView tv_one_month_price_cycle;
    @BindView(R.id.tv_one_year_price)
    TextView tv_one_year_price;
    @BindView(R.id.tv_one_year_price_cycle)
    TextView tv_one_year_price_cycle;
    @BindView(R.id.rl_six_month)
    RelativeLayout rl_six_month;
    @BindView(R.id.tv_six_month_price)
    TextView tv_six_month_price;
    @BindView(R.id.tv_six_month_price_cycle)
    TextView tv_six_month_price_cycle;
    private List<ProductDetails> AllProductsGlobal;
    private Activity activity;
    private Context context;
    private SharedPreferences loginPreferencesAfterLogin;
    private SharedPreferences.Editor loginPreferencesAfterLoginEditor;
    private BottomSheetMaterialDialog mAnimatedBottomSheetDialog;
    @BindView(R.id.ll_signout_button)
    LinearLayout ll_signout_button;
    /**
     * The product from the last row tapped in the list; the purchase button ignores taps while
     * this is null.
     */
    ProductDetails itemSubmitProductDetail;
    /**
     * Empty means a plain purchase; hideButtonAndSaveToken fills it from an active purchase, and
     * from then on both launch methods attach replacement parameters built from it.
     */
    private String purchaseTokenOld = "";
    private String product_id_of_old = "";

    /**
     * These four ids are the only ones queried in showProductDetails and the only ones
     * hideButtonAndSaveToken and checkIfAnyPlanAlreadySelected match against.
     */
    private String product_id_1 = "com.valtavo.trainvpn.product1";
    private String product_id_2 = "com.valtavo.trainvpn.product2";
    private String product_id_3 = "com.valtavo.trainvpn.product4";
    private String product_id_4 = "com.valtavo.trainvpn.product3";

    @BindView(R.id.rl_three_month)
    RelativeLayout rl_three_month;
    @BindView(R.id.tv_three_month_price)
    TextView tv_three_month_price;
    @BindView(R.id.tv_three_month_price_cycle)
    TextView tv_three_month_price_cycle;
    @BindView(R.id.rl_plan_1)
    RelativeLayout rl_plan_1;
    @BindView(R.id.rl_plan_2)
    RelativeLayout rl_plan_2;
    @BindView(R.id.rl_plan_3)
    RelativeLayout rl_plan_3;
    @BindView(R.id.rl_plan_4)
    RelativeLayout rl_plan_4;
    @BindView(R.id.tv_terms_privacy)
    TextView tv_terms_privacy;
    @BindView(R.id.ll_playstore_error)
    LinearLayout ll_playstore_error;
    @BindView(R.id.ll_restore_purchase)
    LinearLayout ll_restore_purchase;
    @BindView(R.id.bt_restore_purchase)
    Button bt_restore_purchase;
    @BindView(R.id.rl_background_1)
    RelativeLayout rl_background_1;
    @BindView(R.id.rl_background_2)
    RelativeLayout rl_background_2;
    @BindView(R.id.rl_background_3)
    RelativeLayout rl_background_3;
    @BindView(R.id.rl_background_4)
    RelativeLayout rl_background_4;
    @BindView(R.id.sv_all_products)
    ScrollView sv_all_products;
    /**
     * Recomputed by checkIfAnyPlanAlreadySelected before purchases are processed; while true, the
     * simulated row clicks in hideButtonAndSaveToken and showProducts are skipped unless they
     * concern the same plan.
     */
    private boolean byDefaultClickPerformed = false;
    private String byDefaultSelectedPlan = "";
    private SubscriptionPresenter subscriptionPresenter;
    private LoginPresenter loginPresenter;
    private SharedPreferences loginPreferencesRemember;
    private SharedPreferences.Editor loginPreferencesRememberEditor;
    /**
     * Read from loginPrefs in onCreate; both must be non-empty for the sign-out button to show,
     * and whmcsUser is also sent with gpa when restoring.
     */
    private String whmcsUser = "";
    private String whmcsPassword = "";
    /**
     * Intent extras read in onCreate: from chooses which panel is shown, and gpa is passed to the
     * presenter by validateGPA.
     */
    private String from = "";
    private String gpa = "";

    /**
     * Pulses the purchase button by scaling it from 1.0 to 1.1 over 800 ms and back, repeating
     * without end; halfway through a cycle both scales are 1.05.
     */
    private void animationPurchaseButton() {
        try {
            ValueAnimator animator = ValueAnimator.ofFloat(1.0f, 1.1f);
            animator.setDuration(800);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    bt_purchase.setScaleX((float) valueAnimator.getAnimatedValue());
                    bt_purchase.setScaleY((float) valueAnimator.getAnimatedValue());
                }
            });

            // INFINITE with REVERSE makes the scale go 1.0 to 1.1 to 1.0 rather than jumping back
            // to 1.0 each cycle.
            animator.setRepeatCount(ValueAnimator.INFINITE);
            animator.setRepeatMode(ValueAnimator.REVERSE);
            animator.start();
        } catch (Exception e) {
            Log.e("honey", "animationPurchaseButton: " + e.getMessage());
        }

    }

    /**
     * Checks the four plan icons in order 1 to 4 and takes the first whose tag equals the string
     * "true"; if icons 2 and 3 are both tagged, the result is product_id_2. A tag of another type,
     * such as Boolean true, does not match.
     */
    private void checkIfAnyPlanAlreadySelected() {
        try {
            // Reset first so that a call with no tagged icon, or one that throws, leaves the flag
            // false and the plan empty.
            byDefaultClickPerformed = false;
            byDefaultSelectedPlan = "";
            if (iv_plan_1.getTag() != null && iv_plan_1.getTag().equals("true")) {
                byDefaultClickPerformed = true;
                byDefaultSelectedPlan = product_id_1;
            } else if (iv_plan_2.getTag() != null && iv_plan_2.getTag().equals("true")) {
                byDefaultClickPerformed = true;
                byDefaultSelectedPlan = product_id_2;
            } else if (iv_plan_3.getTag() != null && iv_plan_3.getTag().equals("true")) {
                byDefaultClickPerformed = true;
                byDefaultSelectedPlan = product_id_3;
            } else if (iv_plan_4.getTag() != null && iv_plan_4.getTag().equals("true")) {
                byDefaultClickPerformed = true;
                byDefaultSelectedPlan = product_id_4;
            }
        } catch (Exception e) {

        }
    }

    /**
     * Removes every key in loginPrefs; the remember-me preferences are not touched here.
     */
    private void clearPref() {
        if (loginPreferencesAfterLoginEditor != null) {
            loginPreferencesAfterLoginEditor.clear();
            loginPreferencesAfterLoginEditor.apply();
        }
    }

    /**
     * Registers the setup listener; on disconnection it calls itself again at once, with no delay
     * and no retry limit.
     */
    private void establishConnection() {
        try {

            billingClient.h(new f2.e_2() {

                @Override
                public void onBillingServiceDisconnected() {
                    // Retry the connection
                    establishConnection();
                    Log.e("honey", "onBillingServiceDisconnected");
                }

                @Override
                public void onBillingSetupFinished(com.android.billingclient.api.c_2 billingResult) {

                    // A result of 0 moves on to showProducts; any other value only shows a toast
                    // with the result's b() and a() values, and the product list stays empty.
                    if (billingResult.b() == 0) {


                        showProducts();

                    } else {
                        // The toast is posted with runOnUiThread so it is shown on the UI thread
                        // whatever thread delivers this callback.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Utils.showToast(context, "Error Code:" + billingResult.b() + " => " + billingResult.a());
                            }
                        });


                    }

                }
            });
        } catch (Exception e) {

        }
    }

    /**
     * Saves the purchase's g() value and first product id so a later purchase can replace it,
     * hides that plan's background, then simulates taps on duration rows. Only the first product
     * id is examined; an id matching none of the four still saves the token and then returns with
     * no click.
     */
    private void hideButtonAndSaveToken(Purchase p) {
        try {
            View view1 = null;
            purchaseTokenOld = p.g();
            product_id_of_old = p.d().get(0);
            if (p.d().get(0).equals(product_id_1)) {
                rl_background_1.setVisibility(View.GONE);
                // Returning here keeps a plan that was already selected: with product_id_3
                // pre-selected and a purchase of product_id_1, background 1 is hidden but no row
                // is clicked.
                if (byDefaultClickPerformed && !byDefaultSelectedPlan.equals(product_id_1)) {
                    return;
                }

                byDefaultClickPerformed = true;
                view1 = rl_three_month;
            } else if (p.d().get(0).equals(product_id_2)) {
                rl_background_2.setVisibility(View.GONE);
                if (byDefaultClickPerformed && !byDefaultSelectedPlan.equals(product_id_2)) {
                    return;
                }

                byDefaultClickPerformed = true;
                // Clicked before view1, so the final selection is the view1 row; for product_id_2
                // the sequence is rl_six_month then rl_one_year.
                rl_six_month.performClick();
                view1 = rl_one_year;
            } else if (p.d().get(0).equals(product_id_3)) {
                rl_background_3.setVisibility(View.GONE);
                if (byDefaultClickPerformed && !byDefaultSelectedPlan.equals(product_id_3)) {
                    return;
                }

                byDefaultClickPerformed = true;
                view1 = rl_one_year;
            } else if (p.d().get(0).equals(product_id_4)) {

                rl_background_4.setVisibility(View.GONE);

                if (byDefaultClickPerformed && !byDefaultSelectedPlan.equals(product_id_4)) {
                    return;
                }

                byDefaultClickPerformed = true;
                rl_six_month.performClick();
                view1 = rl_three_month;
            }

            if (view1 == null) {
                return;
            }

            view1.performClick();
        } catch (Exception e) {

        }


    }

    /**
     * Creates the presenter and the billing client with its purchase listener, then starts the
     * connection; it relies on context already being set in onCreate.
     */
    private void init() {
        subscriptionPresenter = new SubscriptionPresenter(this, this);

        billingClient = f2.d_2.e(context)
                .b()
                .c(new h_2() {
            @Override
            public void onPurchasesUpdated(com.android.billingclient.api.c_2 billingResult, List<Purchase> purchases) {
                // A null purchase list or a non-zero result is ignored, so nothing is reported to
                // the presenter.
                if (billingResult.b() == 0 && purchases != null) {
                    for (Purchase p : purchases) {

                        // Only a purchase for this package whose e() returns 1 is handled; the
                        // return below stops the loop at the first such purchase.
                        if (p.c().equals(getApplicationContext().getPackageName()) && p.e() == 1) {
                            // Grant entitlement to the user and acknowledge

                            String userType = "paid";
                            // The user type becomes "free" only when the purchase button's tag
                            // equals this exact string; every other case, including no tag, sends
                            // "paid".
                            if (bt_purchase != null && bt_purchase.getTag() != null && bt_purchase.getTag().equals("YOUR_FREE_OFFER_TAG")) {
                                userType = "free";
                            }


                            String orderID = p.a();
                            String productabc = (String) p.d().get(0);
                            String purchaseTime = String.valueOf(p.f());
                            // The loader shown here is hidden by the presenter's answer in
                            // addOrder or onFailed.
                            Utils.showPleaseWaitLoader(context);
                            try {
                                // An exception here is swallowed, so verifySubPurchase below still
                                // runs even when the order could not be sent.
                                subscriptionPresenter.addOrder(productabc, userType, purchaseTime, orderID, p.g());
                            } catch (Exception e) {

                            }
                            Log.e("honey", "purchased");
                            verifySubPurchase(p);


                            return;

                        }

                    }

                    return;
                }
            }
        })
        .a();


        // Must come after the builder has finished, since establishConnection uses billingClient
        // directly.
        establishConnection();


    }

    /**
     * Picks the product at index from the given list and then builds the same parameters as
     * launchBillingFlowNew; a bad index throws inside the try and is only logged.
     */
    private void launchBillingFlow(List<ProductDetails> productDetailsList, int index) {
        try {

            ProductDetails productDetails = productDetailsList.get(index);

            String offerToken = "";
            // Only the first offer is used; a product with no offers keeps the empty token.
            if (productDetails.getSubscriptionOfferDetails() != null && productDetails.getSubscriptionOfferDetails().size() > 0) {
                if (productDetails.getSubscriptionOfferDetails().get(0) != null) {
                    if (productDetails.getSubscriptionOfferDetails().get(0).getOfferToken() != null) {

                        offerToken = productDetails.getSubscriptionOfferDetails().get(0).getOfferToken();
                    }

                }

            }

            // Without a saved purchase only the product entry is sent; with one, a second block
            // built from purchaseTokenOld is added.
            com.android.billingclient.api.b_2 billingFlowParams = null;
            // Old Upgrade Token
            if (purchaseTokenOld.equals("")) {
                billingFlowParams = com.android.billingclient.api.b_2.a()
                        .b(
                                ImmutableList.of(
                                        com.android.billingclient.api.b_2.b_3.a()
                                                .c(productDetails)
                                                .b(offerToken)
                                                .a()
                                )
                        ).a();
            } else {
                billingFlowParams = com.android.billingclient.api.b_2.a()
                        .b(
                                ImmutableList.of(
                                        com.android.billingclient.api.b_2.b_3.a()
                                                .c(productDetails)
                                                .b(offerToken)
                                                .a()
                                )
                        ).c(
                                com.android.billingclient.api.b_2.c_2.a()
                                        .b(purchaseTokenOld)
                                        // Replacement mode for the old subscription
                                        .e(5)
                                        .a()
                        ).a();
            }

            billingClient.d(activity, billingFlowParams);
        } catch (Exception e) {
            Log.e("honey", "launchBillingFlow: " + e.getMessage());
        }
    }

    /**
     * Called by the purchase button with the tapped product; a product with two offers always uses
     * the offer token of the one at index 0.
     */
    private void launchBillingFlowNew(ProductDetails productDetails) {
        try {


            String offerToken = "";
            if (productDetails.getSubscriptionOfferDetails() != null && productDetails.getSubscriptionOfferDetails().size() > 0) {
                if (productDetails.getSubscriptionOfferDetails().get(0) != null) {
                    if (productDetails.getSubscriptionOfferDetails().get(0).getOfferToken() != null) {

                        offerToken = productDetails.getSubscriptionOfferDetails().get(0).getOfferToken();
                    }

                }

            }

            com.android.billingclient.api.b_2 billingFlowParams = null;
            // Old Upgrade Token
            if (purchaseTokenOld.equals("")) {
                billingFlowParams = com.android.billingclient.api.b_2.a()
                        .b(
                                ImmutableList.of(
                                        com.android.billingclient.api.b_2.b_3.a()
                                                .c(productDetails)
                                                .b(offerToken)
                                                .a()
                                )
                        ).a();
            } else {
                billingFlowParams = com.android.billingclient.api.b_2.a()
                        .b(
                                ImmutableList.of(
                                        com.android.billingclient.api.b_2.b_3.a()
                                                .c(productDetails)
                                                .b(offerToken)
                                                .a()
                                )
                        ).c(
                                com.android.billingclient.api.b_2.c_2.a()
                                        .b(purchaseTokenOld)
                                        // Replacement mode for the old subscription
                                        .e(5)
                                        .a()
                        ).a();
            }

            billingClient.d(activity, billingFlowParams);
        } catch (Exception e) {
            Log.e("honey", "launchBillingFlow: " + e.getMessage());
        }
    }

    /**
     * Shows a non-cancelable confirmation sheet; only "Yes" signs out, and "No" just closes the
     * sheet.
     */
    private void logout() {
        mAnimatedBottomSheetDialog = new BottomSheetMaterialDialog
                .Builder(SubscriptionIAP.this)
                .setTitle("Sign Out?")
                .setMessage("Are you sure want to Sign Out?")
                .setCancelable(false)
                .setPositiveButton("Yes", new AbstractDialog.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Disconnect OpenVPN or others
                        Utils.stopIKEV2(context);
                        Utils.stopOpenVPN(context);


                        // Clears the stored login and the shared app constants after the VPN
                        // stops, so LoginActivity starts without a saved account.
                        clearPref();
                        Utils.clearAPPConst();

                        dialog.dismiss();


                        Intent intent = new Intent(context, LoginActivity.class);

                        // Start the login screen in a new task with a cleared back stack
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);

                        // Closes this activity and those below it in the same task, so Back cannot
                        // return to the subscription screen.
                        finishAffinity();
                    }
                })
                .setNegativeButton("No", new AbstractDialog.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .build();

        mAnimatedBottomSheetDialog.show();
    }

    /**
     * Reads itemSubmitProductDetail at tap time, so the product launched is whichever row was
     * tapped last.
     */
    private void purchaseButtonClick() {
        try {
            bt_purchase.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ProductDetails productDetails = itemSubmitProductDetail;

                    if (productDetails != null) {
                        launchBillingFlowNew(productDetails);
                    }


                }
            });
        } catch (Exception e) {

        }

    }

    /**
     * Runs on every resume, so purchases are re-examined after returning from a purchase flow; the
     * null check covers the error panels where init never ran.
     */
    private void queryPurchases() {
        try {
            i_2 queryPurchasesParams = i_2.a()
                    .b("subs")
                    .a();

            if (billingClient != null) {
                billingClient.g(queryPurchasesParams, new g_2() {
                    @Override
                    public void onQueryPurchasesResponse(com.android.billingclient.api.c_2 billingResult, List<Purchase> list) {
                        // Non-zero results are dropped without any message.
                        if (billingResult.b() == 0) {

                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Recomputed first so hideButtonAndSaveToken knows whether a
                                    // plan row is already selected.
                                    checkIfAnyPlanAlreadySelected();
                                    for (Purchase p : list) {
                                        if (
                                                p.c().equals(getApplicationContext().getPackageName())
                                        ) {
                                            // Only the first purchase for this package whose e()
                                            // returns 1 is handled; the break leaves any later
                                            // ones untouched.
                                            if (p.e() == 1) {
                                                hideButtonAndSaveToken(p);
                                                verifySubPurchase(p);
                                                break;
                                            }
                                        }

                                    }

                                }
                            });


                        }
                    }

                });
            }
        } catch (Exception e) {

        }

    }

    /**
     * Builds a new adapter each time, replacing the previous one, with the activity as click
     * listener.
     */
    private void setAdapter(List<ProductDetails> list) {
        try {
            subscriptionProductsAdapter = new SubscriptionProductsAdapter(this, list);
            products_recycler_view.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
            products_recycler_view.setAdapter(subscriptionProductsAdapter);

        } catch (Exception e) {
            // Unlike the rest of the class, a failure is rethrown unchecked, so it escapes the
            // runOnUiThread Runnable that called this.
            throw new RuntimeException(e);
        }

    }

    /**
     * Makes all four plan backgrounds visible again, reversing what hideButtonAndSaveToken hides.
     */
    private void showAllButtons() {
        try {
            rl_background_1.setVisibility(View.VISIBLE);
            rl_background_2.setVisibility(View.VISIBLE);
            rl_background_3.setVisibility(View.VISIBLE);
            rl_background_4.setVisibility(View.VISIBLE);
        } catch (Exception e) {

        }

    }

    /**
     * Shows the loader before the presenter call; it is hidden by validateGPA(ValidateGPACallback)
     * or onFailed, or here if the call itself throws.
     */
    private void validateGPA() {
        try {
            Utils.showPleaseWaitLoader(context);
            loginPresenter.validateGPA(whmcsUser, gpa);
        } catch (Exception e) {
            Utils.hidePleaseWaitLoader();
            e.printStackTrace();
        }
    }

    /**
     * Leaves the screen only when the result is "success" in any letter case and sc equals the md5
     * of the constant string followed by AppConst.RANDOM_NUMBER; any other answer hides the loader
     * and stays here silently.
     */
    @Override
    public void addOrder(AddOrderWhmcsCallback callback) {
        try {
            Utils.hidePleaseWaitLoader();

            if (callback != null) {
                String phpResp = null;
                if (callback.getResult() != null && callback.getResult().equalsIgnoreCase("success")) {
                    phpResp = Utils.md5("YOUR_RESPONSE_SALT" + AppConst.RANDOM_NUMBER);
                    if (callback.getSc() != null && !callback.getSc().isEmpty() && callback.getSc().equals(phpResp)) {
                        Intent noInt2 = new Intent(context, LaunchVPN_IKEV2.class);
                        startActivity(noInt2);
                        finish();
                    }
                }


            }

        } catch (Exception e) {

        }

    }

    @Override
    public void atStart() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate because init and the click listeners use these fields.
        context = this;
        activity = this;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subscription_iap);
        // Binding has to follow setContentView, since the bound views come from that layout.
        ButterKnife.bind(this);
        Utils.setStatusColor(this);

        // Makes links inside the terms text respond to taps.
        tv_terms_privacy.setMovementMethod(LinkMovementMethod.getInstance());

        loginPreferencesAfterLogin = getSharedPreferences("loginPrefs", MODE_PRIVATE);
        loginPreferencesRemember = context.getSharedPreferences("sharedprefremberme", MODE_PRIVATE);

        loginPreferencesAfterLoginEditor = loginPreferencesAfterLogin.edit();
        loginPreferencesRememberEditor = loginPreferencesRemember.edit();
        whmcsUser = loginPreferencesAfterLogin.getString("username", "");
        whmcsPassword = loginPreferencesAfterLogin.getString("password", "");

        if (whmcsUser != null && !whmcsUser.isEmpty() && whmcsPassword != null && !whmcsPassword.isEmpty()) {
            ll_signout_button.setVisibility(View.VISIBLE);
        } else {
            ll_signout_button.setVisibility(View.GONE);
        }

        // Created before the restore button's listener is set, since that listener calls
        // validateGPA.
        loginPresenter = new LoginPresenter(this, this);


        animationPurchaseButton();
        purchaseButtonClick();
        ll_signout_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                logout();
            }
        });

        bt_restore_purchase.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                validateGPA();
            }
        });
        // Performs the same sign-out as the "Yes" path in logout, but without asking first.
        bt_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {

                    // Disconnect OpenVPN or others
                    Utils.stopIKEV2(context);
                    Utils.stopOpenVPN(context);

                    clearPref();
                    Utils.clearAPPConst();


                    Intent intent = new Intent(context, LoginActivity.class);

                    // Start the login screen in a new task with a cleared back stack
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);

                    finishAffinity();
                } catch (Exception e) {

                }

            }
        });
        try {
            from = getIntent().getStringExtra("from");
            gpa = getIntent().getStringExtra("gpa");
            // "email_mismatch" shows the restore panel and "playstore_error" the error panel; both
            // hide the purchase views and skip init, so no billing client exists. A missing or
            // other value runs init.
            if (from != null && from.equals("email_mismatch")) {
                ll_restore_purchase.setVisibility(View.VISIBLE);
                ll_playstore_error.setVisibility(View.GONE);
                bt_purchase.setVisibility(View.GONE);
                products_recycler_view.setVisibility(View.GONE);

                sv_all_products.setVisibility(View.GONE);
            } else if (from != null && from.equals("playstore_error")) {
                ll_playstore_error.setVisibility(View.VISIBLE);
                ll_restore_purchase.setVisibility(View.GONE);
                bt_purchase.setVisibility(View.GONE);
                products_recycler_view.setVisibility(View.GONE);
                sv_all_products.setVisibility(View.GONE);
            } else {
                init();
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void onDestroy() {
        // The b() shutdown call is made only when c() returns true; the field is cleared only in
        // that case too.
        if (billingClient != null && billingClient.c()) {
            billingClient.b();
            billingClient = null;
        }
        super.onDestroy();

    }

    /**
     * Only hides the loader; the message s is not shown.
     */
    @Override
    public void onFailed(String s) {
        try {
            Utils.hidePleaseWaitLoader();
        } catch (Exception e) {

        }
    }

    @Override
    public void onFinish(String s) {

    }

    /**
     * Stores the tapped product and sets the button text: if the first offer's tags contain
     * "free", for example tags "free" and "intro", the text is continue_button; otherwise it is
     * purchase.
     */
    @Override
    public void onItemClick(ProductDetails productDetails) {
        itemSubmitProductDetail = productDetails;

        boolean isFreeProduct = false;
        if (productDetails.getSubscriptionOfferDetails().get(0).getOfferTags().size() > 0) {
            for (int i = 0; i < productDetails.getSubscriptionOfferDetails().get(0).getOfferTags().size(); i++) {
                if (productDetails.getSubscriptionOfferDetails().get(0).getOfferTags().contains("free")) {
                    isFreeProduct = true;
                    bt_purchase.setText(getResources().getString(R.string.continue_button));

                    break;
                }
            }
        }

        // This check sets the final text, so the text set inside the loop does not need to be
        // kept.
        if (isFreeProduct) {
            bt_purchase.setText(getResources().getString(R.string.continue_button));
        } else {
            bt_purchase.setText(getResources().getString(R.string.purchase));
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs after every onCreate as well as on returns to the activity.
        queryPurchases();

    }

    /**
     * Queries the current purchases; on result 0 it posts UI work that shows the list and button,
     * pre-selects rl_one_month when there are no purchases and no plan was already selected, then
     * passes the purchases on to showProductDetails.
     */
    public void showProducts() {
        try {
            i_2 queryPurchasesParams = i_2.a()
                    .b("subs")
                    .a();

            billingClient.g(queryPurchasesParams, new g_2() {
                @Override
                public void onQueryPurchasesResponse(com.android.billingclient.api.c_2 billingResult, List<Purchase> list) {
                    if (billingResult.b() == 0) {

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                products_recycler_view.setVisibility(View.VISIBLE);
                                bt_purchase.setVisibility(View.VISIBLE);
                                checkIfAnyPlanAlreadySelected();
                                // With one or more purchases no default click is made here;
                                // queryPurchases selects the row for the purchased plan instead.
                                if ((list == null || (list != null && list.size() == 0)) && !byDefaultClickPerformed) {
                                    rl_one_month.performClick();
                                }
                                for (Purchase p : list) {
                                    if (p.c().equals(getApplicationContext().getPackageName())) {
                                        p.e();
                                    }
                                }


                                showProductDetails(list);
                            }
                        });

                    }
                }

            });
        } catch (Exception e) {

        }
    }

    /**
     * Requests details for the four product ids; with no purchases every returned product is
     * listed, otherwise only those whose id is the first product id of some purchase, so a
     * purchase of product_id_2 leaves just that product in the list.
     */
    public void showProductDetails(List<Purchase> purchasedList) {
        try {// Query Play Store product details
            com.android.billingclient.api.e_2 queryProductDetailsParams =
                    com.android.billingclient.api.e_2.a()
                            .b(
                                    ImmutableList.of(
                                            com.android.billingclient.api.e_2.b_2.a()
                                                    .b(product_id_1)
                                                    .c("subs")
                                                    .a(),
                                            com.android.billingclient.api.e_2.b_2.a()
                                                    .b(product_id_2)
                                                    .c("subs")
                                                    .a(),
                                            com.android.billingclient.api.e_2.b_2.a()
                                                    .b(product_id_3)
                                                    .c("subs")
                                                    .a(),
                                            com.android.billingclient.api.e_2.b_2.a()
                                                    .b(product_id_4)
                                                    .c("subs")
                                                    .a()
                                    )
                            )
                            .a();


            billingClient.f(queryProductDetailsParams, new f_2() {

                @Override
                public void onProductDetailsResponse(com.android.billingclient.api.c_2 responseCode, List<ProductDetails> productDetailsList) {
                    if (responseCode.b() == 0) {

                        // Built before the UI Runnable is posted, and that Runnable reads the
                        // field rather than a local copy.
                        finalProductDetailsList = new ArrayList<>();


                        // An empty or null details list leaves the current adapter unchanged.
                        if (productDetailsList != null && productDetailsList.size() > 0) {
                            if (purchasedList == null || (purchasedList != null && purchasedList.size() <= 0)) {
                                finalProductDetailsList = productDetailsList;
                            } else {
                                ArrayList<String> purchasedItemsID = new ArrayList<>();
                                for (int i = 0; i < purchasedList.size(); i++) {
                                    purchasedItemsID.add(purchasedList.get(i).d().get(0));
                                }

                                for (int i = 0; i < productDetailsList.size(); i++) {
                                    if (purchasedItemsID.contains(productDetailsList.get(i).getProductId())) {
                                        finalProductDetailsList.add(productDetailsList.get(i));
                                    }
                                }
                            }

                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    setAdapter(finalProductDetailsList);
                                }
                            });
                        }
                    }
                }
            });

        } catch (Exception e) {

        }
    }

    @Override
    public void signUP(SignUpCallback callback) {

    }

    /**
     * On a "success" result with a matching sc, stores the returned email as username with an
     * empty password, writes the remember-me values and opens LaunchVPN_IKEV2; any other answer
     * only hides the loader.
     */
    @Override
    public void validateGPA(ValidateGPACallback callback) {
        Utils.hidePleaseWaitLoader();
        if (callback != null) {
            String phpResp = null;
            if (callback.getResult() != null && callback.getResult().equalsIgnoreCase("success")) {
                phpResp = Utils.md5("YOUR_RESPONSE_SALT" + AppConst.RANDOM_NUMBER);
                if (callback.getSc() != null && !callback.getSc().isEmpty() && callback.getSc().equals(phpResp)) {

                    loginPreferencesAfterLoginEditor.putString("username", callback.getEmail());
                    loginPreferencesAfterLoginEditor.putString("password", "");

                    // The user id is written to loginPrefs only when the callback has one.
                    if (callback.getUserid() != null) {
                        loginPreferencesAfterLoginEditor.putInt("user_id_int", callback.getUserid());
                    }

                    loginPreferencesAfterLoginEditor.apply();

                    // The remember-me preferences get empty credentials and the constant api_key,
                    // so the saved account rests on the stored user id.
                    loginPreferencesRememberEditor.putBoolean("rememberMe", true);
                    loginPreferencesRememberEditor.putString("username", "");
                    loginPreferencesRememberEditor.putString("password", "");
                    loginPreferencesRememberEditor.putString("api_key", "YOUR_API_KEY");
                    loginPreferencesRememberEditor.putInt("user_id_int", callback.getUserid());
                    loginPreferencesRememberEditor.apply();

                    Intent intent = new Intent(context, LaunchVPN_IKEV2.class);
                    startActivity(intent);
                    finish();

                }
            }


        }
    }

    @Override
    public void validateUser(GetValidateWhmcsUserCallback callback) {

    }

    /**
     * Acts only when i() is false and e() returns 1, sending parameters built from the purchase's
     * g() value; a response of 0 shows a toast. Both the purchase listener and queryPurchases call
     * this, and the i() check skips purchases for which it returns true.
     */
    public void verifySubPurchase(Purchase purchases) {
        if (!purchases.i()) {
            if (purchases.e() == 1) {
                f2.a_2 acknowledgePurchaseParams = f2.a_2.b().b(purchases.g()).a();
                f2.b_2 acknowledgePurchaseResponseListener = new f2.b_2() {
                    @Override
                    public void onAcknowledgePurchaseResponse(com.android.billingclient.api.c_2 billingResult) {
                        if (billingResult.b() == 0) {

                            Toast.makeText(SubscriptionIAP.this, "You are a premium user now", Toast.LENGTH_SHORT).show();

                        }
                    }
                };
                // The response listener runs later; the log lines below run straight after this
                // call, whatever the response turns out to be.
                billingClient.a(
                        acknowledgePurchaseParams,
                        acknowledgePurchaseResponseListener
                );

                // Logs
                Log.d("honey", "Purchase Time: " + purchases.f());
                Log.d("honey", "Purchase OrderID: " + purchases.a());

            }
        }
    }


}
