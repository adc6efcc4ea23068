/*
 * Turns a completed Play purchase into an AddOrder request for the account server, naming the
 * client by the username saved in the loginPrefs file. The server's result and sc go to
 * SubscriptionInterface.addOrder, or the failure message goes to onFailed, both on the main
 * thread.
 */
package com.valtavo.trainvpn.presenter;

import android.content.Context;

import com.valtavo.trainvpn.model.callbacks.AddOrderWhmcsCallback;
import com.valtavo.trainvpn.view.interfaces.SubscriptionInterface;

public class SubscriptionPresenter {

    private final Context context;
    private final SubscriptionInterface subscriptionInterface;

    public SubscriptionPresenter(Context context, SubscriptionInterface subscriptionInterface) {
        this.context = context;
        this.subscriptionInterface = subscriptionInterface;
    }

    /**
     * Records a Play purchase as an order of the logged-in client on the account server.
     */
    public void addOrder(String product, String userType, String purchaseTime, String orderId, String purchaseToken) {
        // If no username has been saved, an empty string is sent as the username.
        String username = context.getSharedPreferences("loginPrefs", Context.MODE_PRIVATE).getString("username", "");
        // Each purchase detail travels as its own form field. optString turns any missing key in
        // the answer into an empty string.
        AccountServerRequest.send(
                answer -> subscriptionInterface.addOrder(new AddOrderWhmcsCallback(answer.optString("result"), answer.optString("sc"))),
                subscriptionInterface::onFailed,
                "action", "AddOrder", "username", username, "product", product, "usertype", userType,
                "purchasetime", purchaseTime, "orderid", orderId, "token", purchaseToken);
    }
}
