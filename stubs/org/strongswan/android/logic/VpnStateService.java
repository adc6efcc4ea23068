// Stand-in for the strongSwan engine's IKEv2 state service (the engine drives a device, which isn't here).
package org.strongswan.android.logic;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class VpnStateService extends Service {
    public enum State { DISABLED, CONNECTING, CONNECTED, DISCONNECTING }

    private State state = State.DISABLED;

    @Override
    public IBinder onBind(Intent intent) {
        // Null here, while strongSwan's service returns its local binder.
        return null;
    }

    public State getState() {
        return state;
    }

    /** For tests: the state that the engine would reach. */
    public void setState(State state) {
        this.state = state;
    }

    public void disconnect() {
        state = State.DISABLED;
    }
}
