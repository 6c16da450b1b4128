/*
 * Prints rather than asserts the results of one pass through the game's calls. It covers prices, a
 * purchase, an impression, the store-page jump and a vibration, then prints every message sent to
 * the game scene.
 */
package com.dordevo.brain.boom;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Vibrator;

import com.renbelio.shaketest.VibratorClass;
import com.yifants.sdk.purchase.GoogleBillingUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import timeserver.TimeResponder;

/**
 * Plays the Unity game's part: launches MyMainActivity, makes the game's calls and prints what
 * comes back. Run it with: mvn -q test -Dtest=UnityHostExample
 */
@RunWith(RobolectricTestRunner.class)
public class UnityHostExample {

	@Test
	public void play() throws Exception {
		try (TimeResponder responder = TimeResponder.start()) {
			// Prices are put before launch because the store is queried while the activity starts;
			// GetPrice then prints null for -1, 4 and any index without a price.
			GoogleBillingUtil.prices.put("com.dordevo.brain.boom.10keys", "$0.99");
			GoogleBillingUtil.prices.put("com.dordevo.brain.boom.noads", "$2.99");
			MyMainActivity activity = GameHost.launch();
			System.out.println("first open time: " + SpHelper.getInstance(activity).getLongInfo("firstOpen_time"));
			for (int kind = -1; kind <= 4; kind++)
				System.out.println("GetPrice(" + kind + ") = " + MyMainActivity.GetPrice(kind));
			// No reset runs before this test, so paid keeps whatever value it has in this JVM; run
			// alone it is false and the purchase fails.
			MyMainActivity.PurchaseInApp(0);
			MyMainActivity.Instance.OnImpression(1, 2, 3, 1.5);
			MyMainActivity.Instance.EvaluationJump();
			Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
			System.out.println("started: " + started.getAction() + " " + started.getData()
					+ " flags 0x" + Integer.toHexString(started.getFlags()));
			VibratorClass.GetInstance().DoVibrator(50, 100);
			Vibrator vibrator = activity.getApplication().getSystemService(Vibrator.class);
			// The printed length depends on amplitude control: VibratorClassTest expects 80 ms
			// without it and 50 ms with it.
			System.out.println("DoVibrator(50, 100) vibrates " + shadowOf(vibrator).getMilliseconds() + " ms");
			for (String message : GameHost.unityMessages())
				System.out.println("UnitySendMessage " + message);
		}
	}
}
