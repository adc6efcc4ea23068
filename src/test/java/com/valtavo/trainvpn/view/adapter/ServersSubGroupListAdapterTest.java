/*
 * Robolectric tests for ServersSubGroupListAdapter. Each test puts a real RecyclerView into a
 * LoginActivity, binds the five servers and idles the main looper, so rows are laid out before
 * their views are read. The tests cover row text, latency colour bands, flag loading, tap
 * reporting and the check mark that follows the active profile and live tunnel state. One more
 * test covers a focus listener from SubscriptionProductsAdapter. The check-mark test changes
 * static state in AppConst, SingletonData and VpnStatus, so tearDown resets it after every test;
 * otherwise a later test could see a live tunnel.
 */
package com.valtavo.trainvpn.view.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valtavo.trainvpn.R;
import com.valtavo.trainvpn.misc.SingletonData;
import com.valtavo.trainvpn.misc.common.AppConst;
import com.valtavo.trainvpn.misc.common.Utils;
import com.valtavo.trainvpn.model.ServerListModel;
import com.valtavo.trainvpn.view.activities.LoginActivity;

import de.blinkt.openvpn.core.VpnStatus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.strongswan.android.logic.VpnStateService;

@RunWith(RobolectricTestRunner.class)
public class ServersSubGroupListAdapterTest {

    /**
     * JUnit 4 makes a new instance for each test method, so every test gets a fresh activity,
     * server list and click log.
     */
    private final Activity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
    /**
     * Each latency hits one case that the first test checks: 0 shows N/A, 100 is green, 150.7 is
     * yellow and shown truncated as 150ms, 200.5 is red, and -5 is red. The second Berlin has
     * another IP, so it must not take the check mark.
     */
    private final ArrayList<ServerListModel> servers = new ArrayList<>(Arrays.asList(
            new ServerListModel("Paris", "file:///flags/fr.png", "198.51.100.1", 0f),
            new ServerListModel("Berlin", "", "198.51.100.2", 100f),
            new ServerListModel("Rome", null, "198.51.100.3", 150.7f),
            new ServerListModel("Oslo", null, "198.51.100.4", 200.5f),
            new ServerListModel("Berlin", null, "198.51.100.9", -5f)));
    /**
     * Each tap appends two entries: the list passed to the callback, then the position.
     */
    private final List<Object> clicks = new ArrayList<>();

    @After
    public void tearDown() {
        SingletonData.getInstance().setOpenVPNService(null);
        SingletonData.getInstance().setIKEV2Service(null);
        VpnStatus.setVPNActive(false);
        Utils.clearAPPConst();
    }

    private RecyclerView show() {
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(new ServersSubGroupListAdapter(activity, servers, (holder, serverList, position) -> {
            clicks.add(serverList);
            clicks.add(position);
        }));
        activity.setContentView(list);
        // Without idling, the layout pass has not run, so getChildAt would return null.
        shadowOf(Looper.getMainLooper()).idle();
        return list;
    }

    private static TextView latency(RecyclerView list, int position) {
        // The child index equals the adapter position only while the list is unscrolled and all
        // five rows are laid out.
        return list.getChildAt(position).findViewById(R.id.tv_latency);
    }

    private static List<Integer> checked(RecyclerView list) {
        List<Integer> positions = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Returns child indices, not server names, so the expected lists below are row
            // positions.
            if (list.getChildAt(i).findViewById(R.id.iv_checkbox).getVisibility() == View.VISIBLE) {
                positions.add(i);
            }
        }
        return positions;
    }

    @Test
    public void rowsShowNameLatencyAndFlagAndReportTaps() {
        RecyclerView list = show();
        assertEquals("Rome", ((TextView) list.getChildAt(2).findViewById(R.id.tv_server_name)).getText().toString());
        String[] texts = {"N/A", "100ms", "150ms", "200ms", "-5ms"};
        // A 0 entry marks the N/A row, whose colour is not checked.
        int[] colours = {0, R.color.colorGreen, R.color.colorYellow, R.color.colorRed, R.color.colorRed};
        for (int i = 0; i < texts.length; i++) {
            assertEquals(texts[i], latency(list, i).getText().toString());
            if (colours[i] != 0) {
                assertEquals(activity.getColor(colours[i]), latency(list, i).getCurrentTextColor());
            }
        }
        // Glide leaves its target tag on a view once a load starts: Paris has a URL, but Berlin's
        // empty string starts no load.
        assertNotNull(list.getChildAt(0).findViewById(R.id.iv_flag).getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag));
        assertNull(list.getChildAt(1).findViewById(R.id.iv_flag).getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag));

        // The callback must receive the adapter's own list instance and position 3 (Oslo).
        list.getChildAt(3).performClick();
        assertSame(servers, clicks.get(0));
        assertEquals(3, clicks.get(1));
    }

    @Test
    public void checkMarkShowsOnlyOnTheActiveProfileWhileATunnelIsLive() {
        AppConst.Profilename = "Berlin";
        AppConst.serverMainIP = "198.51.100.2";
        // The profile name and IP alone don't mark any row while no tunnel service is set.
        assertEquals(List.of(), checked(show()));

        SingletonData.getInstance().setOpenVPNService(replaceConnection -> true);
        // An OpenVPN service is set, but the check mark appears only after VpnStatus reports
        // active, and then only on row 1; row 4 shares the name but not the IP.
        assertEquals(List.of(), checked(show()));
        VpnStatus.setVPNActive(true);
        assertEquals(List.of(1), checked(show()));

        // The OpenVPN service stays set but inactive here, so any mark now comes from the IKEv2
        // state: CONNECTING counts as live, DISCONNECTING does not.
        VpnStatus.setVPNActive(false);
        VpnStateService ikev2 = new VpnStateService();
        SingletonData.getInstance().setIKEV2Service(ikev2);
        ikev2.setState(VpnStateService.State.CONNECTING);
        assertEquals(List.of(1), checked(show()));
        ikev2.setState(VpnStateService.State.DISCONNECTING);
        assertEquals(List.of(), checked(show()));
    }

    @Test
    public void aLoginFieldGetsTheSelectorBackgroundWhenItsFocusChanges() {
        EditText field = new EditText(activity);
        activity.setContentView(field);
        field.setOnFocusChangeListener(new SubscriptionProductsAdapter.OnFocusChangeAccountListener(field, activity));
        // Clearing and then requesting focus makes sure an actual focus change fires the listener.
        field.clearFocus();
        field.requestFocus();
        assertEquals(R.drawable.selector_login_fields, shadowOf(field.getBackground()).getCreatedFromResId());
    }
}
