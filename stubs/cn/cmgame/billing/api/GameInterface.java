package cn.cmgame.billing.api;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the China Mobile billing SDK, which no registry serves. Every payment answers
 * unpaid (result 2) at once; only a test's own call to setPaid makes it answer paid (result 1).
 */
public class GameInterface {

	public interface IPayCallback {
		void onResult(int resultCode, String billingIndex, Object obj);
	}

	public interface ILoginCallback {
		void onResult(int resultCode, String billingIndex, Object obj);
	}

	private static final String TAG = "GameInterface";
	private static boolean paid = false;

	public static void setPaid(boolean isPaid) {
		paid = isPaid;
	}

	public static void initializeApp(Activity activity) {
		Log.d(TAG, "initializeApp " + activity);
	}

	public static void doBilling(Context context, boolean useSms, boolean isRepeated, String payCode,
			String cpParam, IPayCallback callback) {
		Log.d(TAG, "doBilling " + payCode);
		callback.onResult(paid ? 1 : 2, payCode, null);
	}

	public static boolean isMusicEnabled() {
		return true;
	}

	public static void viewMoreGames(Context context) {
		Log.d(TAG, "viewMoreGames " + context);
	}
}
