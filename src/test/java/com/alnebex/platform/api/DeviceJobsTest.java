/*
 * Checks, under Robolectric, the device services that CBGamePlatformApi offers the game once Zuma
 * has started: phone identity, screen size, network state, web and share intents, level
 * statistics, more games and the exit toast. Each test first starts Zuma through
 * ZumaStartTest.start. It then sets or reads shadows of Android's telephony, connectivity, started
 * intents, log and toast, and compares them with what the API returns or sends.
 */
package com.alnebex.platform.api;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.telephony.TelephonyManager;

import com.alnebex.zuma.wdj.Zuma;
import com.umeng.analytics.MobclickAgent;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DeviceJobsTest {

	@Test
	public void phoneIdentityComesFromTheDevice() {
		Zuma zuma = ZumaStartTest.start("460001234567890");
		TelephonyManager tm = (TelephonyManager) zuma.getSystemService(Context.TELEPHONY_SERVICE);
		// These values are set only after start has run, so the assertions below pass only if the
		// API reads the device when it is called.
		shadowOf(tm).setLine1Number("+8613800000000");
		shadowOf(tm).setDeviceId("860000000000001");
		// The line number "+8613800000000" is expected back as "13800000000", without its "+86"
		// prefix.
		assertEquals("13800000000", CBGamePlatformApi.getPhoneNum());
		assertEquals("860000000000001", CBGamePlatformApi.getPhoneImei());
		assertEquals("460001234567890", CBGamePlatformApi.getPhoneImsi());
	}

	@Test
	@Config(qualifiers = "w400dp-h700dp-mdpi")
	public void appAndDeviceInfo() {
		Zuma zuma = ZumaStartTest.start("460001234567890");
		// At mdpi one dp is one pixel, so the 400dp by 700dp screen of the qualifiers is expected
		// as width "*" height, "400*700".
		assertEquals("400*700", CBGamePlatformApi.getDisplayMetrics());
		assertEquals("open", CBGamePlatformApi.getNetworkState());
		// Robolectric starts with an active network, which gives "open"; with no active network
		// the same call must give "close".
		shadowOf((ConnectivityManager) zuma.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		assertEquals("close", CBGamePlatformApi.getNetworkState());
		assertEquals("1", CBGamePlatformApi.isMusicEnabled());
	}

	@Test
	public void openWebViewsTheUrl() {
		Zuma zuma = ZumaStartTest.start("460001234567890");
		CBGamePlatformApi.openWeb("http://localhost/zuma");
		// Takes the intent that openWeb started from the activity, so the action and URL can be
		// checked.
		Intent intent = shadowOf(zuma).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals(Uri.parse("http://localhost/zuma"), intent.getData());
	}

	@Test
	public void shareSendsTextOrAnExistingImage() throws Exception {
		Zuma zuma = ZumaStartTest.start("460001234567890");
		// An empty image path is expected to make a plain-text share, wrapped in a chooser titled
		// "Zuma".
		CBGamePlatformApi.shareToApp("hello", "");
		Intent chooser = shadowOf(zuma).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals("Zuma", chooser.getCharSequenceExtra(Intent.EXTRA_TITLE).toString());
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("text/plain", share.getType());
		assertEquals("hello", share.getStringExtra(Intent.EXTRA_TEXT));

		// A real file is created because the test expects the image share only for an image that
		// exists; the stream is then that file's file: Uri.
		File image = File.createTempFile("share", ".png");
		CBGamePlatformApi.shareToApp("hello", image.getPath());
		share = shadowOf(zuma).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("image/*", share.getType());
		assertEquals(Uri.fromFile(image), share.getParcelableExtra(Intent.EXTRA_STREAM));
	}

	@Test
	public void levelStatisticsReachTheAnalyticsSdk() throws Exception {
		// Debug mode makes MobclickAgent write its warnings to the log, where ShadowLog can read
		// them.
		MobclickAgent.setDebugMode(true);
		ZumaStartTest.start("460001234567890");
		CBGamePlatformApi.startLevel("1");
		CBGamePlatformApi.finishLevel("1");
		CBGamePlatformApi.failLevel("never started");
		// The SDK logs from its own thread, in call order: only the level never started is warned of.
		String warning = "finishLevel(or failLevel) called before startLevel";
		// Polls for the warning at most 100 times, 50 ms apart, about 5 seconds in all, since it
		// is logged from another thread.
		for (int i = 0; i < 100 && !ShadowLog.getLogsForTag("MobclickAgent").toString().contains(warning); i++) {
			Thread.sleep(50);
		}
		// Exact matches are counted: level "1" was started before it finished, so it must add
		// none, and the level never started must add exactly one.
		int warnings = 0;
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("MobclickAgent")) {
			warnings += item.msg.equals(warning) ? 1 : 0;
		}
		assertEquals(1, warnings);
	}

	@Test
	public void viewMoreGamesReachesChinaMobile() {
		Zuma zuma = ZumaStartTest.start("460001234567890");
		CBGamePlatformApi.viewMoreGames();
		// Entry 1 rather than 0 is read because one GameInterface entry is expected to be logged
		// during start, before viewMoreGames.
		assertEquals("viewMoreGames " + zuma, ShadowLog.getLogsForTag("GameInterface").get(1).msg);
	}

	@Test
	public void firstExitShowsTheToast() {
		ZumaStartTest.start("460001234567890");
		CBGamePlatformApi.exitGame();
		// Only the first exitGame call is covered here; the toast text must match exactly.
		assertEquals("记得下次再来哦，大把的惊喜等着你~", ShadowToast.getTextOfLatestToast());
	}
}
