/*
 * Runs the carrier billing requests that CBGamePlatformApi.pay posts, on the looper the handler
 * was created on. Each pay message carries a 1-based item index in obj. The matching case turns
 * that index into the carrier's pay code or parameter map from CBGamePlatformApi and starts the
 * SDK payment, with the shared IAPListener as the callback.
 */
package com.alnebex.platform.api;

import android.os.Handler;
import android.os.Message;

import cn.cmgame.billing.api.GameInterface;
import cn.egame.terminal.paysdk.EgamePay;

import com.alnebex.zuma.wdj.Zuma;
import com.unicom.dcLoader.Utils;

import java.util.HashMap;

public class IAPHandler extends Handler {
    public static final int PAY_MSG_MOBILE = 1;
    public static final int PAY_MSG_UNICOM = 2;
    public static final int PAY_MSG_TELECOM = 3;
    public static final int PAY_MSG_MOBILE_SUC = 4;

    public static final int INIT_FINISH = 10000;
    public static final int BILL_FINISH = 10001;
    public static final int QUERY_FINISH = 10002;
    public static final int UNSUB_FINISH = 10003;

    private Zuma context;

    public IAPHandler(Zuma context) {
        this.context = context;
    }

    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
           // Bills nothing and reports success straight to native code.
           case IAPHandler.PAY_MSG_MOBILE_SUC: {
                CBGameJniCallback.nativePayCallback(0, "移动基地");
                break;
            }
        	case IAPHandler.PAY_MSG_MOBILE: {
                // The index must be in 1..13. There is no range check here, so other values throw.
                int  pos = (Integer) msg.obj;
                GameInterface.doBilling(context, true, true, CBGamePlatformApi.payCodes_YD[pos - 1], null,
                        CBGamePlatformApi.mListener);
                break;
            }
            case IAPHandler.PAY_MSG_UNICOM: {
                int pos = (Integer) msg.obj;
                // Indices past the end fall back to the code at index 1 instead of throwing, so
                // pos 20 bills payCodes_LT[1]. Zero or a negative index still throws.
                Utils.getInstances()
                        .pay(context, pos <= CBGamePlatformApi.payCodes_LT.length ? CBGamePlatformApi.payCodes_LT[pos - 1] : CBGamePlatformApi.payCodes_LT[1],
                                CBGamePlatformApi.mListener);
                break;
            }
            case IAPHandler.PAY_MSG_TELECOM: {
                int pos = (Integer) msg.obj;
                // Needs payList to have been filled by setPayCode, which initSDK does.
                HashMap<String, String> map= CBGamePlatformApi.payList.get(pos-1); 
                EgamePay.pay(context, map,CBGamePlatformApi.mListener);
                break;
            }
            default: {
                break;
            }
        }
    }
}
