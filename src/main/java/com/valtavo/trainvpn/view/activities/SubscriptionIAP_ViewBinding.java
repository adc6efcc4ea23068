/*
 * Connects SubscriptionIAP to the views of its inflated layout: the constructor looks up every ID
 * in source and stores each view in the matching activity field. unbind reverses this once by
 * nulling the same fields. The activity's plan list, purchase and restore buttons, error panel and
 * sign-out row all act through these fields, so code that uses them must run between construction
 * and unbind.
 */
package com.valtavo.trainvpn.view.activities;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valtavo.trainvpn.R;

/**
 * Fills the activity's view fields from its layout. Each ID must exist with the given type, or
 * construction throws.
 */
public class SubscriptionIAP_ViewBinding implements Unbinder {
  /**
   * Held only so unbind can reach the same activity. It is null after unbind, which is how a
   * second unbind is detected.
   */
  private SubscriptionIAP target;

  /**
   * Must run after the layout exists in source, since every ID is searched for there. When it
   * returns without throwing, none of the fields it sets is null.
   */
  public SubscriptionIAP_ViewBinding(SubscriptionIAP target, View source) {
    this.target = target;

    // The quoted text names the field in the error raised when lookup fails, so it should change
    // together with the field if a binding is renamed.
    target.bt_ok = Utils.findRequiredViewAsType(source, R.id.bt_ok, "field 'bt_ok'", Button.class);
    target.bt_purchase = Utils.findRequiredViewAsType(source, R.id.bt_purchase, "field 'bt_purchase'", Button.class);
    target.iv_plan_1 = Utils.findRequiredViewAsType(source, R.id.iv_plan_1, "field 'iv_plan_1'", ImageView.class);
    target.iv_plan_2 = Utils.findRequiredViewAsType(source, R.id.iv_plan_2, "field 'iv_plan_2'", ImageView.class);
    target.iv_plan_3 = Utils.findRequiredViewAsType(source, R.id.iv_plan_3, "field 'iv_plan_3'", ImageView.class);
    target.iv_plan_4 = Utils.findRequiredViewAsType(source, R.id.iv_plan_4, "field 'iv_plan_4'", ImageView.class);
    // The subscription tests scroll to and click plan rows through this field, so the plan list
    // depends on it being a RecyclerView.
    target.products_recycler_view = Utils.findRequiredViewAsType(source, R.id.products_recycler_view, "field 'products_recycler_view'", RecyclerView.class);
    // This run of bindings covers four fixed plan blocks, each a RelativeLayout with a price and a
    // cycle TextView. They are bound in the order one month, one year, six months, three months,
    // not in order of length.
    target.rl_one_month = Utils.findRequiredViewAsType(source, R.id.rl_one_month, "field 'rl_one_month'", RelativeLayout.class);
    target.rl_one_year = Utils.findRequiredViewAsType(source, R.id.rl_one_year, "field 'rl_one_year'", RelativeLayout.class);
    target.tv_one_month_price = Utils.findRequiredViewAsType(source, R.id.tv_one_month_price, "field 'tv_one_month_price'", TextView.class);
    target.tv_one_month_price_cycle = Utils.findRequiredViewAsType(source, R.id.tv_one_month_price_cycle, "field 'tv_one_month_price_cycle'", TextView.class);
    target.tv_one_year_price = Utils.findRequiredViewAsType(source, R.id.tv_one_year_price, "field 'tv_one_year_price'", TextView.class);
    target.tv_one_year_price_cycle = Utils.findRequiredViewAsType(source, R.id.tv_one_year_price_cycle, "field 'tv_one_year_price_cycle'", TextView.class);
    target.rl_six_month = Utils.findRequiredViewAsType(source, R.id.rl_six_month, "field 'rl_six_month'", RelativeLayout.class);
    target.tv_six_month_price = Utils.findRequiredViewAsType(source, R.id.tv_six_month_price, "field 'tv_six_month_price'", TextView.class);
    target.tv_six_month_price_cycle = Utils.findRequiredViewAsType(source, R.id.tv_six_month_price_cycle, "field 'tv_six_month_price_cycle'", TextView.class);
    // The tests expect this sign-out row to be GONE when no username is saved and VISIBLE once one
    // is.
    target.ll_signout_button = Utils.findRequiredViewAsType(source, R.id.ll_signout_button, "field 'll_signout_button'", LinearLayout.class);
    target.rl_three_month = Utils.findRequiredViewAsType(source, R.id.rl_three_month, "field 'rl_three_month'", RelativeLayout.class);
    target.tv_three_month_price = Utils.findRequiredViewAsType(source, R.id.tv_three_month_price, "field 'tv_three_month_price'", TextView.class);
    target.tv_three_month_price_cycle = Utils.findRequiredViewAsType(source, R.id.tv_three_month_price_cycle, "field 'tv_three_month_price_cycle'", TextView.class);
    target.rl_plan_1 = Utils.findRequiredViewAsType(source, R.id.rl_plan_1, "field 'rl_plan_1'", RelativeLayout.class);
    target.rl_plan_2 = Utils.findRequiredViewAsType(source, R.id.rl_plan_2, "field 'rl_plan_2'", RelativeLayout.class);
    target.rl_plan_3 = Utils.findRequiredViewAsType(source, R.id.rl_plan_3, "field 'rl_plan_3'", RelativeLayout.class);
    target.rl_plan_4 = Utils.findRequiredViewAsType(source, R.id.rl_plan_4, "field 'rl_plan_4'", RelativeLayout.class);
    target.tv_terms_privacy = Utils.findRequiredViewAsType(source, R.id.tv_terms_privacy, "field 'tv_terms_privacy'", TextView.class);
    // The tests show ll_playstore_error when the intent's from extra is playstore_error, and
    // ll_restore_purchase with bt_restore_purchase when it is email_mismatch.
    target.ll_playstore_error = Utils.findRequiredViewAsType(source, R.id.ll_playstore_error, "field 'll_playstore_error'", LinearLayout.class);
    target.ll_restore_purchase = Utils.findRequiredViewAsType(source, R.id.ll_restore_purchase, "field 'll_restore_purchase'", LinearLayout.class);
    target.bt_restore_purchase = Utils.findRequiredViewAsType(source, R.id.bt_restore_purchase, "field 'bt_restore_purchase'", Button.class);
    target.rl_background_1 = Utils.findRequiredViewAsType(source, R.id.rl_background_1, "field 'rl_background_1'", RelativeLayout.class);
    target.rl_background_2 = Utils.findRequiredViewAsType(source, R.id.rl_background_2, "field 'rl_background_2'", RelativeLayout.class);
    target.rl_background_3 = Utils.findRequiredViewAsType(source, R.id.rl_background_3, "field 'rl_background_3'", RelativeLayout.class);
    target.rl_background_4 = Utils.findRequiredViewAsType(source, R.id.rl_background_4, "field 'rl_background_4'", RelativeLayout.class);
    // The tests expect sv_all_products to be hidden in both of those modes.
    target.sv_all_products = Utils.findRequiredViewAsType(source, R.id.sv_all_products, "field 'sv_all_products'", ScrollView.class);
  }

  @Override
  public void unbind() {
    SubscriptionIAP target = this.target;
    // A second unbind throws instead of silently passing, because the first one already cleared
    // target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference first makes the check above catch any repeat, and it stops this
    // binding from keeping the activity alive.
    this.target = null;

    // Nulling every view field lets the old view tree be collected while the activity object may
    // live on. Any later use of these fields throws NullPointerException, so unbind must follow
    // the last view access.
    target.bt_ok = null;
    target.bt_purchase = null;
    target.iv_plan_1 = null;
    target.iv_plan_2 = null;
    target.iv_plan_3 = null;
    target.iv_plan_4 = null;
    target.products_recycler_view = null;
    target.rl_one_month = null;
    target.rl_one_year = null;
    target.tv_one_month_price = null;
    target.tv_one_month_price_cycle = null;
    target.tv_one_year_price = null;
    target.tv_one_year_price_cycle = null;
    target.rl_six_month = null;
    target.tv_six_month_price = null;
    target.tv_six_month_price_cycle = null;
    target.ll_signout_button = null;
    target.rl_three_month = null;
    target.tv_three_month_price = null;
    target.tv_three_month_price_cycle = null;
    target.rl_plan_1 = null;
    target.rl_plan_2 = null;
    target.rl_plan_3 = null;
    target.rl_plan_4 = null;
    target.tv_terms_privacy = null;
    target.ll_playstore_error = null;
    target.ll_restore_purchase = null;
    target.bt_restore_purchase = null;
    target.rl_background_1 = null;
    target.rl_background_2 = null;
    target.rl_background_3 = null;
    target.rl_background_4 = null;
    target.sv_all_products = null;
  }
}
