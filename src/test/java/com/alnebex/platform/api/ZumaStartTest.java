/*
 * Provides start, which every test class here uses to launch Zuma on a chosen SIM, and checks what
 * starting does. The subscriber ID sets SIM_TYPE, and payList gets one entry for each telecom
 * alias.
 */
package com.alnebex.platform.api;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.alnebex.zuma.wdj.Zuma;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ZumaStartTest {

	/** Starts Zuma as the app starts, on a SIM with the given subscriber ID. */
	static Zuma start(String imsi) {
		// payList is static and is cleared here, so each start's entries are counted alone: 13,
		// not a sum across tests.
		CBGamePlatformApi.payList.clear();
		ActivityController<Zuma> controller = Robolectric.buildActivity(Zuma.class);
		// The subscriber ID is set on the created activity before setup runs onCreate, which is
		// where the carrier is expected to be read.
		shadowOf((TelephonyManager) controller.get().getSystemService(Context.TELEPHONY_SERVICE))
				.setSubscriberId(imsi);
		return controller.setup().get();
	}

	@Test
	public void startReadsTheCarrierAndFillsTheTelecomAliases() {
		start("460011234567890");
		assertEquals(CBGamePlatformApi.SIM_TYPE_CUCC, CBGamePlatformApi.SIM_TYPE);
		// A Unicom SIM still gets the 13 telecom aliases, in payCodes_DX order.
		assertEquals(13, CBGamePlatformApi.payList.size());
		for (int i = 0; i < 13; i++) {
			assertEquals(CBGamePlatformApi.payCodes_DX[i], CBGamePlatformApi.payList.get(i).get("toolsAlias"));
		}
		assertEquals("3", CBGamePlatformApi.getVersionCode());
	}

	@Test
	public void unknownCarrierLeavesTheSimTypeAsItWas() {
		// Presetting CTCC shows that an unrecognised subscriber ID leaves SIM_TYPE unchanged.
		CBGamePlatformApi.SIM_TYPE = CBGamePlatformApi.SIM_TYPE_CTCC;
		start("310260000000000");
		assertEquals(CBGamePlatformApi.SIM_TYPE_CTCC, CBGamePlatformApi.SIM_TYPE);
	}
}
