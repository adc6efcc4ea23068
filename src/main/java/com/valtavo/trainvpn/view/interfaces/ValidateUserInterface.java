/*
 * Callbacks for login-side account checks. In this code, LoginPresenter calls only validateGPA,
 * with the parsed answer, and onFailed, with the error message.
 */
package com.valtavo.trainvpn.view.interfaces;

import com.valtavo.trainvpn.model.callbacks.GetValidateWhmcsUserCallback;
import com.valtavo.trainvpn.model.callbacks.SignUpCallback;
import com.valtavo.trainvpn.model.callbacks.ValidateGPACallback;

public interface ValidateUserInterface {

    void atStart();

    void onFinish(String s);

    void onFailed(String s);

    void validateGPA(ValidateGPACallback callback);

    void validateUser(GetValidateWhmcsUserCallback callback);

    void signUP(SignUpCallback callback);
}
