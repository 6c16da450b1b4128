package com.dordevo.brain.boom;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.unity3d.player.UnityPlayer;
import com.yifants.sdk.purchase.GoogleBillingUtil;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/** Plays Android's and the Unity game's part around MyMainActivity in tests and the example. */
public final class GameHost {

	private GameHost() {
	}

	/** Clears what outlives one Robolectric test: the store's state, the prices read and SpHelper. */
	static void reset() throws ReflectiveOperationException {
		GoogleBillingUtil.prices.clear();
		GoogleBillingUtil.paid = false;
		MyMainActivity.priceTable.clear();
		Field helper = SpHelper.class.getDeclaredField("mSpHelper");
		helper.setAccessible(true);
		helper.set(null, null);
	}

	/** Launches MyMainActivity as Android does, and waits until its first-open thread has finished. */
	public static MyMainActivity launch() throws InterruptedException {
		int finished = firstOpenRuns();
		MyMainActivity activity = Robolectric.buildActivity(MyMainActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		long deadline = System.currentTimeMillis() + 10_000;
		while (firstOpenRuns() == finished) {
			if (System.currentTimeMillis() > deadline)
				throw new AssertionError("the first-open thread did not finish");
			Thread.sleep(10);
		}
		return activity;
	}

	private static int firstOpenRuns() {
		int runs = 0;
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("DordevoOverseaSDK"))
			if (item.msg.startsWith("currentTime = "))
				runs++;
		return runs;
	}

	/** What was sent into the game scene, in order. */
	static List<String> unityMessages() {
		List<String> messages = new ArrayList<>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(UnityPlayer.TAG))
			messages.add(item.msg);
		return messages;
	}
}
