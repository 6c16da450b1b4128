/*
 * Gives Unity one vibration helper, attached to the current Unity activity as a headless fragment.
 * GetInstance creates it on first use and registers it with the activity's fragment manager under
 * the class-name tag. The constructor fetches the system vibrator and leaves it null if the
 * activity, the application or the service is missing. DoVibrator plays a one-shot effect only on
 * API 26 (O) and above; on older versions it does nothing.
 */
package com.renbelio.shaketest;

import android.app.Fragment;
import android.content.Context;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.util.Log;

import com.unity3d.player.UnityPlayer;

public class VibratorClass extends Fragment {

    private static final String TAG = VibratorClass.class.getSimpleName();

    private Vibrator mVibrator;
    private static VibratorClass Instance;

    public static VibratorClass GetInstance() {
        if (Instance == null)
        {
            Instance = new VibratorClass();
            if (Instance != null)
            {
                UnityPlayer.currentActivity.getFragmentManager().beginTransaction().add(Instance, TAG).commit();
            }
        }
        return Instance;
    }

    public VibratorClass() {
        if(UnityPlayer.currentActivity==null) return;
        if(UnityPlayer.currentActivity.getApplication()==null) return;
        if(UnityPlayer.currentActivity.getApplication().getSystemService(Context.VIBRATOR_SERVICE)==null) return;
        mVibrator= (Vibrator) UnityPlayer.currentActivity.getApplication().getSystemService(Context.VIBRATOR_SERVICE);
    }


    public void DoVibrator(long milliseconds,int amplitude){

        if(mVibrator==null) {
            Log.v("mVibrator == ", "null");
            return;
        }
        if(!mVibrator.hasVibrator()) {
            Log.v("mVibrator:","has not Vibrator");
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if(!mVibrator.hasAmplitudeControl()) {
                Log.v("mVibrator:","has not AmplitudeControl");
                // Without amplitude control the effect is made 30 ms longer at full strength; for
                // example, 50 ms at 100 becomes 80 ms at 255.
                milliseconds+=30;
                amplitude=VibrationEffect.MAX_AMPLITUDE;
            }
            mVibrator.vibrate(VibrationEffect.createOneShot(milliseconds, amplitude));
        }
    }


}
