/*
 * restartListener defaults to true as in pjsua2, but this stub's handleIpChange ignores it and
 * only re-registers; pjsua2's restart-delay field is absent.
 */
package org.pjsip.pjsua2;

/** Stand-in for pjsua2's IpChangeParam (see Endpoint.handleIpChange). */
public class IpChangeParam {
    private boolean restartListener = true;

    public boolean getRestartListener() {
        return restartListener;
    }

    public void setRestartListener(boolean restartListener) {
        this.restartListener = restartListener;
    }
}
