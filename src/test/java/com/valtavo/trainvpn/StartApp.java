package com.valtavo.trainvpn;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valtavo.trainvpn.misc.common.AppConst;
import com.valtavo.trainvpn.view.activities.SubscriptionIAP;

import java.net.URL;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import whmcs.AccountServer;

/**
 * Starts the app on Robolectric, its host here: the account server stand-in on the port of
 * AppConst.WHMCS_URL, then the launcher activity SubscriptionIAP, and prints what its screen shows.
 * Run by the README's start command; the test suite leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        AccountServer server = AccountServer.start(new URL(AppConst.WHMCS_URL).getPort(), AccountServer.CLIENTS_FILE);
        SubscriptionIAP activity = Robolectric.buildActivity(SubscriptionIAP.class).setup().get();
        // Runs only what is already queued on the main looper; later answers from request threads
        // are not awaited.
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("SubscriptionIAP shows:");
        print(activity.getWindow().getDecorView());
        server.stop();
    }

    private static void print(View view) {
        // A hidden view hides everything under it, so its children are skipped too.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty text is left out.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
