/*
 * Drives CBGamePlatformApi.pay on each carrier's SIM and checks three results: the code or alias
 * that the carrier's billing SDK logged, the code and message that reached CBGameJniCallback, and
 * whether price statistics were printed. The SDK classes answer at once, unpaid until
 * setPaid(true), so each test pays once unpaid and then once paid.
 */
package com.alnebex.platform.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import cn.cmgame.billing.api.GameInterface;
import cn.egame.terminal.paysdk.EgamePay;

import com.unicom.dcLoader.Utils;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class PayTest {

	/** What IAPListener printed while the payment ran: its statistics lines name the item's price. */
	private String printed;

	@After
	public void unpaid() {
		// The paid flags are static, so a paid state set in one test would carry into the next
		// without this reset.
		GameInterface.setPaid(false);
		Utils.setPaid(false);
		EgamePay.setPaid(false);
		// Clearing the message makes a pay that never reaches the callback fail its check instead
		// of matching an earlier result.
		CBGameJniCallback.lastMessage = null;
	}

	/** Makes the game's pay call for item n and checks the code the carrier's SDK got and what the game was told. */
	private void pay(int n, String sdkTag, String sdkLog, int code, String message) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		PrintStream stdout = System.out;
		// Standard output is swapped only around the pay call and restored in finally, even when
		// pay throws.
		System.setOut(new PrintStream(out));
		try {
			CBGamePlatformApi.pay(n);
			// Runs anything the pay call posted to the main thread, so the results exist before
			// they are checked.
			shadowOf(Looper.getMainLooper()).idle();
		} finally {
			System.setOut(stdout);
		}
		printed = out.toString();
		List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag(sdkTag);
		// The SDK's last log entry names the code it was given, for example "doBilling 022" for
		// item 2 on China Mobile.
		assertEquals(sdkLog, logs.get(logs.size() - 1).msg);
		assertEquals(code, CBGameJniCallback.lastCode);
		assertEquals(message, CBGameJniCallback.lastMessage);
	}

	@Test
	public void chinaMobilePaysTheItemsCodeAndReportsTheResult() {
		ZumaStartTest.start("460001234567890");
		// Unpaid gives -500, paid gives 0, and both send the same carrier message; prices are
		// printed only when paid.
		pay(2, "GameInterface", "doBilling 022", -500, "移动基地");
		assertFalse(printed.contains("payPrices"));
		GameInterface.setPaid(true);
		pay(2, "GameInterface", "doBilling 022", 0, "移动基地");
		assertTrue(printed.contains("payPrices[i]10.0"));
	}

	@Test
	public void chinaUnicomPaysTheItemsCodeOrTheSecondAboveThirteen() {
		ZumaStartTest.start("460011234567890");
		pay(14, "Utils", "pay 025", -500, "联通沃");
		assertFalse(printed.contains("payPrices"));
		Utils.setPaid(true);
		pay(3, "Utils", "pay 035", 0, "联通沃");
		assertTrue(printed.contains("payPrices[i]2.0"));
	}

	@Test
	public void chinaTelecomPaysTheItemsAliasAndReportsTheResult() {
		ZumaStartTest.start("460031234567890");
		// Items 2 and 7 send aliases "5100557" and "5100562"; item 7's price is 4.0.
		pay(2, "EgamePay", "pay 5100557", -500, "电信爱游戏");
		assertFalse(printed.contains("payPrices"));
		EgamePay.setPaid(true);
		pay(7, "EgamePay", "pay 5100562", 0, "电信爱游戏");
		assertTrue(printed.contains("payPrices[i]4.0"));
	}
}
