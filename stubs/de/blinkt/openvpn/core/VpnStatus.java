// Stand-in for the OpenVPN engine's status (the engine drives a device, which isn't here).
package de.blinkt.openvpn.core;

public class VpnStatus {
    private static boolean vpnActive;

    public static boolean isVPNActive() {
        return vpnActive;
    }

    /** For tests: what the engine would report once a tunnel is up or down. */
    public static void setVPNActive(boolean active) {
        vpnActive = active;
    }
}
