/*
 * Gathers small static helpers the screens share: UI feedback, stopping the VPN services kept in
 * SingletonData, resetting session values in AppConst, and hashing. The only state is
 * pleaseWaitLoader, which the show and hide pair share, so both must run on the main thread.
 * Because that dialog cannot be cancelled by the user, every show needs a later hide.
 */
package com.valtavo.trainvpn.misc.common;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.RemoteException;
import android.util.Log;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.valtavo.trainvpn.R;
import com.valtavo.trainvpn.misc.SingletonData;

import de.blinkt.openvpn.core.IOpenVPNServiceInternal;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import org.strongswan.android.logic.VpnStateService;

public class Utils {

    private static ProgressDialog pleaseWaitLoader;

    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Shows the one modal "Please wait" dialog, in place of any that is still showing.
     */
    public static void showPleaseWaitLoader(Context context) {
        // Hiding first drops any older dialog, which would otherwise stay on screen with no
        // reference left to dismiss it.
        hidePleaseWaitLoader();
        pleaseWaitLoader = new ProgressDialog(context);
        pleaseWaitLoader.setMessage("Please wait...");
        pleaseWaitLoader.setCancelable(false);
        pleaseWaitLoader.show();
    }

    public static void hidePleaseWaitLoader() {
        if (pleaseWaitLoader != null && pleaseWaitLoader.isShowing()) {
            pleaseWaitLoader.dismiss();
        }
        // The field is cleared even when the dialog was not showing, so a second hide is a no-op
        // and the old Context is no longer held.
        pleaseWaitLoader = null;
    }

    public static void stopIKEV2(Context context) {
        VpnStateService service = SingletonData.getInstance().getIKEV2Service();
        // Null means no IKEv2 service has been set, so there is nothing to stop.
        if (service != null) {
            service.disconnect();
        }
    }

    public static void stopOpenVPN(Context context) {
        IOpenVPNServiceInternal service = SingletonData.getInstance().getOpenVPNService();
        if (service != null) {
            try {
                // A RemoteException from the service is only logged and not rethrown, so callers
                // carry on as if the stop had happened.
                service.stopVPN(false);
            } catch (RemoteException e) {
                Log.e("honey", "stopOpenVPN: " + e.getMessage());
            }
        }
    }

    public static void clearAPPConst() {
        AppConst.Profilename = "";
        AppConst.serverMainIP = "";
    }

    /**
     * Lower-case hex MD5 of the text's UTF-8 bytes.
     */
    public static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            // BigInteger(1, ...) reads the digest as a positive number, and %032x pads back the
            // leading zeros it drops. For example, a digest starting with byte 0x0a prints as
            // "0a..." and not "a...".
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    public static void setStatusColor(Activity activity) {
        activity.getWindow().setStatusBarColor(ContextCompat.getColor(activity, R.color.colorBlack));
    }
}
