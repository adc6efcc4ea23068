/*
 * Binds the seven view fields of a subscription card holder to views found by id in the card
 * layout, and nulls them again on unbind. Each lookup fails with an error naming the field if the
 * id is missing or the view has another type, so the layout and the holder's fields must stay in
 * step.
 */
package com.valtavo.trainvpn.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valtavo.trainvpn.R;

public class SubscriptionProductsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SubscriptionProductsAdapter.ViewHolder target;

  public SubscriptionProductsAdapter$ViewHolder_ViewBinding(SubscriptionProductsAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.rl_background_1 = Utils.findRequiredViewAsType(source, R.id.rl_background_1, "field 'rl_background_1'", RelativeLayout.class);
    target.rl_one_month = Utils.findRequiredViewAsType(source, R.id.rl_one_month, "field 'rl_one_month'", RelativeLayout.class);
    target.rl_plan_1 = Utils.findRequiredViewAsType(source, R.id.rl_plan_1, "field 'rl_plan_1'", RelativeLayout.class);
    target.iv_plan_1 = Utils.findRequiredViewAsType(source, R.id.iv_plan_1, "field 'iv_plan_1'", ImageView.class);
    target.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", TextView.class);
    target.tv_one_month_price_cycle = Utils.findRequiredViewAsType(source, R.id.tv_one_month_price_cycle, "field 'tv_one_month_price_cycle'", TextView.class);
    target.ll_parent = Utils.findRequiredViewAsType(source, R.id.ll_parent, "field 'll_parent'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    SubscriptionProductsAdapter.ViewHolder target = this.target;
    // The target reference is cleared before the fields, so unbind may run only once; a second
    // call finds null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl_background_1 = null;
    target.rl_one_month = null;
    target.rl_plan_1 = null;
    target.iv_plan_1 = null;
    target.tv_price = null;
    target.tv_one_month_price_cycle = null;
    target.ll_parent = null;
  }
}
