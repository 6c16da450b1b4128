/*
 * Robolectric tests that drive MyMainActivity through the calls the game makes, then check the
 * messages sent to the game scene, the stored preferences and any started intent. Each test starts
 * from GameHost.reset and launches the activity with GameHost.launch. Game messages are read back
 * in order through GameHost.unityMessages. Tests that need a server time open a TimeResponder
 * around the launch; without one, the first-open time is expected to be stored as 0.
 */
package com.dordevo.brain.boom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.format.DateUtils;

import com.yifants.sdk.purchase.GoogleBillingUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;

import timeserver.TimeResponder;

@RunWith(RobolectricTestRunner.class)
public class MyMainActivityTest {

	/**
	 * Prefix of the message sent when an ad-value tier is reached; the tests append "low)" or
	 * "high)" to form the full expected message.
	 */
	private static final String DAY_EVENTS = "IAPCallbackListener.onImpressionCallback(ads_value_";

	@Before
	public void freshState() throws ReflectiveOperationException {
		// Static prices, the paid flag, the price table and the SpHelper singleton outlive a test
		// in the same JVM, so they are cleared before each test.
		GameHost.reset();
	}

	@Test
	public void startQueriesTheStorePricesForGetPrice() throws Exception {
		GoogleBillingUtil.prices.put("com.dordevo.brain.boom.10keys", "$0.99");
		GoogleBillingUtil.prices.put("com.dordevo.brain.boom.noads", "$2.99");
		// Prices must be put before launch, because the store is queried during start-up and
		// GetPrice reads what that query returned.
		GameHost.launch();

		assertEquals("$0.99", MyMainActivity.GetPrice(0));
		// No price was put for the product at index 1, so the query returns no details for it and
		// GetPrice is expected to give null.
		assertNull(MyMainActivity.GetPrice(1));
		assertEquals("$2.99", MyMainActivity.GetPrice(3));
		// Indexes outside 0 to 3 are expected to give null rather than throw.
		assertNull(MyMainActivity.GetPrice(-1));
		assertNull(MyMainActivity.GetPrice(4));
	}

	@Test
	public void purchaseFailsUnpaidAndReportsTheVerifiedIndexWhenPaid() throws Exception {
		GameHost.launch();

		// With paid still false the store answers onPurchaseFailed, which is expected to reach the
		// game as onPurchaseFail().
		MyMainActivity.PurchaseInApp(2);
		GoogleBillingUtil.paid = true;
		MyMainActivity.PurchaseInApp(2);
		// Indexes 4 and -1 are expected to send nothing, so the list holds exactly two messages.
		MyMainActivity.PurchaseInApp(4);
		MyMainActivity.PurchaseInApp(-1);

		assertEquals(Arrays.asList("IAPCallbackListener.onPurchaseFail()",
				"IAPCallbackListener.onPurchaseSuccess(2)"), GameHost.unityMessages());
	}

	@Test
	public void firstLaunchStoresTheServerTimeOnceAndLaterLaunchesKeepIt() throws Exception {
		try (TimeResponder responder = TimeResponder.start()) {
			// Rounded down to whole seconds because the HTTP Date header carries only seconds, for
			// example 12345678901234 becomes 12345678901000.
			long before = System.currentTimeMillis() / 1000 * 1000;
			MyMainActivity first = GameHost.launch();
			SpHelper prefs = SpHelper.getInstance(first);
			long firstOpen = prefs.getLongInfo("firstOpen_time");
			assertTrue(firstOpen >= before && firstOpen <= System.currentTimeMillis());
			assertEquals(firstOpen, first.currentTime);
			assertFalse(prefs.isFirstOpen());

			// Waits one second so that the second launch's server time, also in whole seconds, is
			// strictly later than the stored first-open time.
			Thread.sleep(1000);
			MyMainActivity second = GameHost.launch();
			assertTrue(second.currentTime > firstOpen);
			// The second launch must not overwrite the stored first-open time.
			assertEquals(firstOpen, prefs.getLongInfo("firstOpen_time"));
		}
	}

	@Test
	public void firstLaunchWithoutATimeServerStoresZero() throws Exception {
		// No TimeResponder is open here, so the time lookup is expected to fail and 0 is kept both
		// as the current time and as the first-open time.
		MyMainActivity activity = GameHost.launch();

		assertEquals(0, activity.currentTime);
		assertEquals(0, SpHelper.getInstance(activity).getLongInfo("firstOpen_time"));
		assertFalse(SpHelper.getInstance(activity).isFirstOpen());
	}

	@Test
	public void firstDayAdValueFiresEachReachedTierOnce() throws Exception {
		MyMainActivity activity;
		try (TimeResponder responder = TimeResponder.start()) {
			activity = GameHost.launch();
		}

		// Running total of the values is 0.6, 1.4, 3.2, 4.2; 0.6 alone reaches no tier, so nothing
		// has been sent yet.
		activity.OnImpression(1, 2, 3, 0.6);
		assertEquals(Collections.emptyList(), GameHost.unityMessages());
		activity.OnImpression(1, 2, 3, 0.8);
		activity.OnImpression(1, 2, 3, 1.8);
		// This impression raises the total to 4.2 but must not send either tier a second time.
		activity.OnImpression(1, 2, 3, 1.0);

		assertEquals(Arrays.asList(DAY_EVENTS + "low)", DAY_EVENTS + "high)"), GameHost.unityMessages());
		assertEquals(4.2, SpHelper.getInstance(activity).getDoubleInfo("ads_value"), 1e-6);
	}

	@Test
	public void adValueCountsNothingAfterTheFirstDayOrWithoutTheTime() throws Exception {
		MyMainActivity withoutTime = GameHost.launch();
		// Without a server time this impression is expected to be ignored, not counted.
		withoutTime.OnImpression(1, 2, 3, 1.5);

		SpHelper prefs = SpHelper.getInstance(withoutTime);
		try (TimeResponder responder = TimeResponder.start()) {
			MyMainActivity laterDay = GameHost.launch();
			// Moves the stored first-open time one day before this launch's time, so the
			// impression falls after the first day.
			prefs.setLongInfo("firstOpen_time", laterDay.currentTime - DateUtils.DAY_IN_MILLIS);
			laterDay.OnImpression(1, 2, 3, 1.5);
		}

		assertEquals(Collections.emptyList(), GameHost.unityMessages());
		// Neither impression may add to the stored total, so it stays 0.
		assertEquals(0, prefs.getDoubleInfo("ads_value"), 0);
	}

	@Test
	public void evaluationJumpOpensTheStorePageInANewTask() throws Exception {
		MyMainActivity activity = GameHost.launch();
		activity.EvaluationJump();

		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, started.getAction());
		assertEquals("market://details?id=com.dordevo.brain.boom", started.getDataString());
		// The flags are masked so that only the new-task bit is checked, whatever other flags are
		// set.
		assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
	}
}
