// Stand-in for the OpenVPN engine's service interface (the engine drives a device, which isn't here).
package de.blinkt.openvpn.core;

import android.os.RemoteException;

public interface IOpenVPNServiceInternal {
    /**
     * This is the only method here, so tests can pass a lambda. The engine's interface declares
     * more, such as protect.
     */
    boolean stopVPN(boolean replaceConnection) throws RemoteException;
}
