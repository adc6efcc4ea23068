/*
 * Callbacks the subscription screen gets from SubscriptionPresenter: the parsed order answer, or
 * the error message.
 */
package com.valtavo.trainvpn.view.interfaces;

import com.valtavo.trainvpn.model.callbacks.AddOrderWhmcsCallback;

public interface SubscriptionInterface {

    void atStart();

    void onFinish(String s);

    void onFailed(String s);

    void addOrder(AddOrderWhmcsCallback callback);
}
