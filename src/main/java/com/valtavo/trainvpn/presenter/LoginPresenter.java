/*
 * Sends the Play account check to the account server through AccountServerRequest and turns its
 * JSON answer into a ValidateGPACallback for the view. Failures pass their message to the same
 * view's onFailed.
 */
package com.valtavo.trainvpn.presenter;

import android.content.Context;

import com.valtavo.trainvpn.model.callbacks.ValidateGPACallback;
import com.valtavo.trainvpn.view.interfaces.ValidateUserInterface;

public class LoginPresenter {

    private final ValidateUserInterface validateUserInterface;

    public LoginPresenter(Context context, ValidateUserInterface validateUserInterface) {
        this.validateUserInterface = validateUserInterface;
    }

    /**
     * Asks the account server which client holds the Play account gpa.
     */
    public void validateGPA(String username, String gpa) {
        // optString turns a missing result, sc or email into an empty string. userid stays null
        // when the key is absent, and optInt gives 0 if it is present but not a number.
        AccountServerRequest.send(
                answer -> validateUserInterface.validateGPA(new ValidateGPACallback(answer.optString("result"),
                        answer.optString("sc"), answer.optString("email"), answer.has("userid") ? answer.optInt("userid") : null)),
                validateUserInterface::onFailed,
                "action", "ValidateGPA", "username", username, "gpa", gpa);
    }
}
