package com.valtavo.trainvpn.model.callbacks;

/**
 * The account server's answer to a Play account check: its result, the signature sc, and the email
 * and id of the client that holds the Play account.
 */
public class ValidateGPACallback {

    private final String result;
    private final String sc;
    private final String email;
    /**
     * Boxed because LoginPresenter passes null when the answer lacks userid; unboxing without a
     * check can throw.
     */
    private final Integer userid;

    public ValidateGPACallback(String result, String sc, String email, Integer userid) {
        this.result = result;
        this.sc = sc;
        this.email = email;
        this.userid = userid;
    }

    public String getResult() {
        return result;
    }

    public String getSc() {
        return sc;
    }

    public String getEmail() {
        return email;
    }

    public Integer getUserid() {
        return userid;
    }
}
