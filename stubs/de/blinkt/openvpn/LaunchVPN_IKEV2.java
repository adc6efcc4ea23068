// Stand-in for the VPN engine's launcher activity (the OpenVPN and strongSwan engines drive a device,
// which isn't here): a plain screen that the subscription screen opens once the user may connect.
package de.blinkt.openvpn;

import android.app.Activity;

public class LaunchVPN_IKEV2 extends Activity {
}
