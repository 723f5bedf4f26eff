package com.alnebex.zuma.wdj;

import android.app.Activity;
import android.os.Bundle;

import com.alnebex.platform.api.CBGamePlatformApi;
import com.umeng.analytics.game.UMGameAgent;

/**
 * The game's activity: starts the analytics SDK, then the billing bridge that the native code calls.
 */
public class Zuma extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		UMGameAgent.init(this);
		// The tests set the SIM's subscriber ID before this runs; the carrier and pay list come
		// from it.
		CBGamePlatformApi.initChannelHandle(this);
	}
}
