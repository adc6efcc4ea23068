/*
 * Keeps one eagerly created instance holding the two VPN service handles for any code in the
 * process. Each getter returns null until its setter runs, and passing null clears a handle again.
 * The stop helpers in Utils read these handles and skip a null one.
 */
package com.valtavo.trainvpn.misc;

import de.blinkt.openvpn.core.IOpenVPNServiceInternal;

import org.strongswan.android.logic.VpnStateService;

/**
 * Holds the VPN services for the whole app, once whoever binds them has set them.
 */
public class SingletonData {

    private static final SingletonData instance = new SingletonData();

    private IOpenVPNServiceInternal openVPNService;
    private VpnStateService iKEV2Service;

    public static SingletonData getInstance() {
        return instance;
    }

    public IOpenVPNServiceInternal getOpenVPNService() {
        return openVPNService;
    }

    public void setOpenVPNService(IOpenVPNServiceInternal openVPNService) {
        this.openVPNService = openVPNService;
    }

    public VpnStateService getIKEV2Service() {
        return iKEV2Service;
    }

    public void setIKEV2Service(VpnStateService iKEV2Service) {
        this.iKEV2Service = iKEV2Service;
    }
}
