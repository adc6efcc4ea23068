package com.valtavo.trainvpn.model.callbacks;

/**
 * The account server's answer to an order: its result and the signature sc.
 */
public class AddOrderWhmcsCallback {

    /**
     * As built by SubscriptionPresenter, a missing key gives an empty string, not null.
     */
    private final String result;
    private final String sc;

    public AddOrderWhmcsCallback(String result, String sc) {
        this.result = result;
        this.sc = sc;
    }

    public String getResult() {
        return result;
    }

    public String getSc() {
        return sc;
    }
}
