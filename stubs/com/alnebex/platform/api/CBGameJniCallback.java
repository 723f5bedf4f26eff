package com.alnebex.platform.api;

import android.util.Log;

/**
 * Stand-in for the game's native side, which is not part of this project. It logs each pay
 * result and keeps the last code and message, so that a run can read what the game was told.
 */
public class CBGameJniCallback {

	public static int lastCode;
	public static String lastMessage;

	public static void nativePayCallback(int code, String message) {
		Log.d("CBGameJniCallback", "nativePayCallback " + code + " " + message);
		lastCode = code;
		lastMessage = message;
	}
}
