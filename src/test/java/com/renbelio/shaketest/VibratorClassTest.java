/*
 * Checks that VibratorClass.DoVibrator vibrates longer when the device has no amplitude control,
 * reading the length from Robolectric's shadow of the system vibrator.
 */
package com.renbelio.shaketest;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Vibrator;

import com.dordevo.brain.boom.GameHost;
import com.dordevo.brain.boom.MyMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowVibrator;

@RunWith(RobolectricTestRunner.class)
public class VibratorClassTest {

    @Test
    public void vibratesLongerWithoutAmplitudeControl() throws Exception {
        MyMainActivity activity = GameHost.launch();
        ShadowVibrator vibrator = shadowOf(activity.getApplication().getSystemService(Vibrator.class));

        // With amplitude control off, a call with 50 and 100 is expected to vibrate 80 ms; with it
        // on, the plain 50 ms.
        vibrator.setHasAmplitudeControl(false);
        VibratorClass.GetInstance().DoVibrator(50, 100);
        assertEquals(80, vibrator.getMilliseconds());

        vibrator.setHasAmplitudeControl(true);
        VibratorClass.GetInstance().DoVibrator(50, 100);
        assertEquals(50, vibrator.getMilliseconds());
    }
}
