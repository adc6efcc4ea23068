/*
 * Drives SubscriptionIAP on Robolectric against a local AccountServer that each test starts and
 * stops, so orders never carry over between tests. Helpers open the screen in a given mode, choose
 * or buy a plan by adapter position, and wait for work posted from AccountServerRequest's thread
 * by idling the main looper. The tests check the three screen modes, plan listing and
 * highlighting, paid and unpaid purchases, replacing an existing subscription, restore by Play
 * account, and both ways of signing out. Shared process state, namely loginPrefs, AppConst and
 * SingletonData, is either reset here or checked by assertSignedOutTo.
 */
package com.valtavo.trainvpn.view.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.Purchase;
import com.valtavo.trainvpn.R;
import com.valtavo.trainvpn.misc.SingletonData;
import com.valtavo.trainvpn.misc.common.AppConst;

import de.blinkt.openvpn.LaunchVPN_IKEV2;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.strongswan.android.logic.VpnStateService;

import f2.d_2;
import f2.i_2;
import whmcs.AccountServer;

@RunWith(RobolectricTestRunner.class)
public class SubscriptionIAPTest {

    private AccountServer server;
    private final Context context = RuntimeEnvironment.getApplication();
    private final SharedPreferences loginPrefs = context.getSharedPreferences("loginPrefs", Context.MODE_PRIVATE);

    @Before
    public void setUp() throws Exception {
        // server.port() gives the port it actually listens on, and WHMCS_URL is pointed there so
        // every request from the app reaches this server.
        server = AccountServer.start(0, AccountServer.CLIENTS_FILE);
        AppConst.WHMCS_URL = "http://127.0.0.1:" + server.port() + "/";
        // Both d_2 calls run before every test. anUnpaidStoreBuysNothing relies on the
        // setPaying(false) here, and only the tests that need a purchase to go through call
        // setPaying(true).
        d_2.clearPurchases();
        d_2.setPaying(false);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Writes the loginPrefs keys the app reads. SubscriptionPresenter sends this username, and
     * assertSignedOutTo expects the whole file to be emptied again.
     */
    private void logIn(String email) {
        loginPrefs.edit().putString("username", email).putString("password", "secret").apply();
    }

    /**
     * Null extras open the plain plan list. from set to playstore_error or email_mismatch picks
     * the other two modes, and gpa is the Play account used for a restore.
     */
    private SubscriptionIAP open(String from, String gpa) {
        Intent intent = new Intent(context, SubscriptionIAP.class).putExtra("from", from).putExtra("gpa", gpa);
        SubscriptionIAP activity = Robolectric.buildActivity(SubscriptionIAP.class, intent).setup().get();
        // Idling runs whatever the activity posted during start-up, so the views are settled
        // before the test reads them.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Polls up to 1000 times with 10 ms sleeps, so about 10 s at most, idling the main looper each
     * round so that callbacks posted by AccountServerRequest can run. The final assert fails the
     * test if the condition never became true.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * RecyclerView creates holders only for rows that are laid out. The row is therefore scrolled
     * into view and the looper idled first, or findViewHolderForAdapterPosition may return null.
     */
    private static View row(SubscriptionIAP activity, int position) {
        activity.products_recycler_view.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return activity.products_recycler_view.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Each row's icon uses the iv_plan_1 ID. The shadow reports which drawable resource it was
     * created from, for example R.drawable.checked for the chosen row.
     */
    private static int drawableOf(View row) {
        return shadowOf(((android.widget.ImageView) row.findViewById(R.id.iv_plan_1)).getDrawable()).getCreatedFromResId();
    }

    private static void choose(SubscriptionIAP activity, int position) {
        // Clicking the row's ll_parent is what selects a plan.
        row(activity, position).findViewById(R.id.ll_parent).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void buy(SubscriptionIAP activity, int position) {
        // Choosing first means bt_purchase always acts on a selected plan.
        choose(activity, position);
        activity.bt_purchase.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static boolean loaderShowing() {
        // This is true only while the most recent dialog is still up. The tests use it to watch
        // the please-wait ProgressDialog.
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing();
    }

    private List<Purchase> heldPurchases() {
        List<Purchase> held = new ArrayList<>();
        // Collects every purchase the query callback reports for "subs". Idling the main looper
        // lets that callback run before the list is returned.
        d_2.e(context).b().c((result, purchases) -> { }).a()
                .g(i_2.a().b("subs").a(), (result, purchases) -> held.addAll(purchases));
        shadowOf(Looper.getMainLooper()).idle();
        return held;
    }

    private void assertSignedOutTo(SubscriptionIAP activity) {
        // Expects every part of the session to be gone: the loginPrefs file empty, both AppConst
        // values reset, LoginActivity started with exactly NEW_TASK and CLEAR_TOP, and this
        // activity finishing.
        assertTrue(loginPrefs.getAll().isEmpty());
        assertEquals("", AppConst.Profilename);
        assertEquals("", AppConst.serverMainIP);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP, next.getFlags());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void opensInEachOfItsThreeModes() {
        // With no login, the plan list shows all four plans, and the restore, error and sign-out
        // views stay hidden.
        SubscriptionIAP plans = open(null, null);
        assertEquals(View.VISIBLE, plans.products_recycler_view.getVisibility());
        assertEquals(4, plans.products_recycler_view.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, plans.bt_purchase.getVisibility());
        assertEquals(View.GONE, plans.ll_restore_purchase.getVisibility());
        assertEquals(View.GONE, plans.ll_playstore_error.getVisibility());
        assertEquals(View.GONE, plans.ll_signout_button.getVisibility());

        SubscriptionIAP error = open("playstore_error", null);
        assertEquals(View.VISIBLE, error.ll_playstore_error.getVisibility());
        assertEquals(View.VISIBLE, error.bt_ok.getVisibility());
        for (View hidden : new View[]{error.ll_restore_purchase, error.bt_purchase, error.products_recycler_view, error.sv_all_products}) {
            assertEquals(View.GONE, hidden.getVisibility());
        }

        SubscriptionIAP restore = open("email_mismatch", "GPA.1");
        assertEquals(View.VISIBLE, restore.ll_restore_purchase.getVisibility());
        for (View hidden : new View[]{restore.ll_playstore_error, restore.bt_purchase, restore.products_recycler_view, restore.sv_all_products}) {
            assertEquals(View.GONE, hidden.getVisibility());
        }
    }

    @Test
    public void listsTheStorePlansWithPriceAndCycleForALoggedInUser() {
        logIn("ana@example.com");
        SubscriptionIAP activity = open(null, null);
        assertEquals(View.VISIBLE, activity.ll_signout_button.getVisibility());
        // Adapter order is Monthly, Quarterly, Annually, Semi-Annually. Each row shows its cycle
        // text in a view with the tv_one_month_price_cycle ID.
        String[][] expected = {{"$4.99 USD", "Monthly"}, {"$12.99 USD", "Quarterly"},
                {"$39.99 USD", "Annually"}, {"$22.99 USD", "Semi-Annually"}};
        assertEquals(4, activity.products_recycler_view.getAdapter().getItemCount());
        for (int i = 0; i < expected.length; i++) {
            assertEquals(expected[i][0], text(row(activity, i), R.id.tv_price));
            assertEquals(expected[i][1], text(row(activity, i), R.id.tv_one_month_price_cycle));
        }
    }

    @Test
    public void choosingAPlanMovesTheHighlightAndNamesTheButton() {
        d_2.setPaying(true);
        SubscriptionIAP activity = open(null, null);
        // Pressing Purchase before choosing a plan must do nothing: no loader appears and no
        // purchase is held, even though the store would take payment.
        activity.bt_purchase.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(loaderShowing());
        assertTrue(heldPurchases().isEmpty());

        // Position 0 labels the button Continue and position 1 labels it Purchase. Moving the
        // choice off row 0 resets its icon to calendar and its background to the transparent
        // drawable.
        choose(activity, 0);
        assertEquals("Continue", activity.bt_purchase.getText().toString());
        assertEquals(R.drawable.checked, drawableOf(row(activity, 0)));
        assertEquals(R.drawable.white_background_subscription,
                shadowOf(row(activity, 0).findViewById(R.id.rl_background_1).getBackground()).getCreatedFromResId());

        choose(activity, 1);
        assertEquals("Purchase", activity.bt_purchase.getText().toString());
        assertEquals(R.drawable.checked, drawableOf(row(activity, 1)));
        assertEquals(R.drawable.calendar, drawableOf(row(activity, 0)));
        assertEquals(R.drawable.transparent_background_subscription,
                shadowOf(row(activity, 0).findViewById(R.id.rl_background_1).getBackground()).getCreatedFromResId());
    }

    @Test
    public void anUnpaidStoreBuysNothing() {
        logIn("ana@example.com");
        SubscriptionIAP activity = open(null, null);
        // With paying left false from setUp, the purchase never completes, so no loader appears,
        // the screen stays open and nothing is held.
        buy(activity, 1);
        assertFalse(loaderShowing());
        assertFalse(activity.isFinishing());
        assertTrue(heldPurchases().isEmpty());
    }

    @Test
    public void aPaidPurchaseIsOrderedAcknowledgedAndOpensTheVpn() throws Exception {
        logIn("ana@example.com");
        d_2.setPaying(true);
        SubscriptionIAP activity = open(null, null);
        buy(activity, 1);
        // Waiting for the activity to finish ensures the order has been recorded before orders()
        // is read.
        waitFor(activity::isFinishing);

        Map<String, String> order = server.orders().get(0);
        Purchase purchase = heldPurchases().get(0);
        assertEquals("7", order.get("clientid"));
        assertEquals("com.valtavo.trainvpn.product2", order.get("product"));
        assertEquals("paid", order.get("usertype"));
        assertEquals(String.valueOf(purchase.f()), order.get("purchasetime"));
        assertEquals(purchase.a(), order.get("orderid"));
        assertEquals(purchase.g(), order.get("token"));
        assertTrue(purchase.i());
        assertEquals("You are a premium user now", ShadowToast.getTextOfLatestToast());
        assertEquals(LaunchVPN_IKEV2.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void anOrderForAnUnknownClientHidesTheLoaderAndStays() throws Exception {
        logIn("nobody@example.com");
        d_2.setPaying(true);
        SubscriptionIAP activity = open(null, null);
        buy(activity, 1);
        // The ProgressDialog is up right after buying. For an unknown username, the server records
        // no order, the loader must still come down, and the screen must stay open.
        assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
        waitFor(() -> !loaderShowing());
        assertFalse(activity.isFinishing());
        assertTrue(server.orders().isEmpty());
    }

    @Test
    public void anExistingSubscriptionIsListedAloneAndReplacedByTheNewPurchase() throws Exception {
        logIn("ana@example.com");
        d_2.setPaying(true);
        SubscriptionIAP first = open(null, null);
        // Position 2 is the annual plan. Reopening the screen then lists that plan alone, as
        // Annually.
        buy(first, 2);
        waitFor(first::isFinishing);

        SubscriptionIAP second = open(null, null);
        assertEquals(1, second.products_recycler_view.getAdapter().getItemCount());
        assertEquals("Annually", text(row(second, 0), R.id.tv_one_month_price_cycle));
        buy(second, 0);
        waitFor(second::isFinishing);

        // One held purchase remains after the second buy, and its token is the second order's, so
        // the new purchase replaced the old one.
        List<Purchase> held = heldPurchases();
        assertEquals(1, held.size());
        assertEquals(server.orders().get(1).get("token"), held.get(0).g());
    }

    @Test
    public void restoreSignsInTheClientThatHoldsThePlayAccount() throws Exception {
        SubscriptionIAP activity = open("email_mismatch", "GPA.3311-0002-0002-00012");
        activity.bt_restore_purchase.performClick();
        waitFor(activity::isFinishing);
        assertEquals("ben@example.com", loginPrefs.getString("username", null));
        assertEquals(12, loginPrefs.getInt("user_id_int", 0));
        assertTrue(context.getSharedPreferences("sharedprefremberme", Context.MODE_PRIVATE).getBoolean("rememberMe", false));
        assertEquals(LaunchVPN_IKEV2.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // For a Play account the server does not know, the loader only comes down and the screen
        // stays open.
        SubscriptionIAP unknown = open("email_mismatch", "GPA.0000");
        unknown.bt_restore_purchase.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        waitFor(() -> !loaderShowing());
        assertFalse(unknown.isFinishing());
    }

    @Test
    public void signOutAsksFirstThenStopsTheVpnAndOpensLogin() {
        logIn("ana@example.com");
        // IKEv2 is registered as connected and OpenVPN as a lambda that records each stop
        // argument, so the test can see both services being stopped.
        VpnStateService ikev2 = new VpnStateService();
        ikev2.setState(VpnStateService.State.CONNECTED);
        List<Boolean> openVpnStops = new ArrayList<>();
        SingletonData.getInstance().setIKEV2Service(ikev2);
        SingletonData.getInstance().setOpenVPNService(replaceConnection -> openVpnStops.add(replaceConnection));
        AppConst.Profilename = "Paris";
        AppConst.serverMainIP = "198.51.100.7";
        SubscriptionIAP activity = open(null, null);

        activity.ll_signout_button.performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertEquals("Sign Out?", ((TextView) sheet.findViewById(dev.shreyaspatil.MaterialDialog.R.id.textView_title)).getText().toString());
        // The negative button on the Sign Out? sheet must close it and change nothing, leaving the
        // login saved.
        sheet.findViewById(dev.shreyaspatil.MaterialDialog.R.id.button_negative).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(sheet.isShowing());
        assertFalse(activity.isFinishing());
        assertEquals("ana@example.com", loginPrefs.getString("username", null));

        activity.ll_signout_button.performClick();
        ShadowDialog.getLatestDialog().findViewById(dev.shreyaspatil.MaterialDialog.R.id.button_positive).performClick();
        // Confirming disconnects IKEv2 to DISABLED, stops OpenVPN exactly once with false, and
        // then signs out.
        assertEquals(VpnStateService.State.DISABLED, ikev2.getState());
        assertEquals(List.of(false), openVpnStops);
        assertSignedOutTo(activity);
        // SingletonData lasts for the whole process, so both handles are cleared to keep them out
        // of later tests.
        SingletonData.getInstance().setIKEV2Service(null);
        SingletonData.getInstance().setOpenVPNService(null);
    }

    @Test
    public void okOnThePlayStoreErrorSignsOut() {
        logIn("ana@example.com");
        AppConst.Profilename = "Paris";
        SubscriptionIAP activity = open("playstore_error", null);
        activity.bt_ok.performClick();
        assertSignedOutTo(activity);
    }
}
