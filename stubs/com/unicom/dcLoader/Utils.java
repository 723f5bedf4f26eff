package com.unicom.dcLoader;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the China Unicom billing SDK, which no registry serves. Every payment answers
 * unpaid (result 2) at once; only a test's own call to setPaid makes it answer paid (result 9).
 */
public class Utils {

	public interface UnipayPayResultListener {
		void PayResult(String payCode, int result, String description);
	}

	private static final String TAG = "Utils";
	private static final Utils instance = new Utils();
	private static boolean paid = false;

	public static Utils getInstances() {
		return instance;
	}

	public static void setPaid(boolean isPaid) {
		paid = isPaid;
	}

	public void initSDK(Context context, int mode) {
		Log.d(TAG, "initSDK " + mode);
	}

	public void pay(Context context, String payCode, UnipayPayResultListener listener) {
		Log.d(TAG, "pay " + payCode);
		listener.PayResult(payCode, paid ? 9 : 2, paid ? "paid" : "unpaid");
	}
}
