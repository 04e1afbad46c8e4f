package com.pelridor.xchat_core.im.state;

import android.telephony.TelephonyManager;

import com.pelridor.xchat_framework.coremanager.BaseCoreManager;

/**
 * Follows the phone's call state from the TelephonyManager.EXTRA_STATE values ("IDLE", "RINGING",
 * "OFFHOOK"): a ringing phone is an incoming call, off-hook after ringing is a call answered
 * (DIALING_IN), off-hook from idle is an outgoing call (DIALING_OUT).
 */
public class PhoneCallStateCoreImpl extends BaseCoreManager implements IPhoneCallStateCore {

    public enum PhoneCallStateEnum {
        IDLE, INCOMING_CALL, DIALING_OUT, DIALING_IN
    }

    private PhoneCallStateEnum state = PhoneCallStateEnum.IDLE;

    @Override
    public synchronized void callStateChanged(String message) {
        if (TelephonyManager.EXTRA_STATE_RINGING.equals(message)) {
            state = PhoneCallStateEnum.INCOMING_CALL;
        } else if (TelephonyManager.EXTRA_STATE_OFFHOOK.equals(message)) {
            state = state == PhoneCallStateEnum.INCOMING_CALL ? PhoneCallStateEnum.DIALING_IN : PhoneCallStateEnum.DIALING_OUT;
        } else if (TelephonyManager.EXTRA_STATE_IDLE.equals(message)) {
            state = PhoneCallStateEnum.IDLE;
        }
    }

    @Override
    public synchronized PhoneCallStateEnum getPhoneCallState() {
        return state;
    }
}
