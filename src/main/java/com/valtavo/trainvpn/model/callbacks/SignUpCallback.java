/*
 * An empty type that ValidateUserInterface.signUP receives, with no data.
 */
package com.valtavo.trainvpn.model.callbacks;

public class SignUpCallback {
}
