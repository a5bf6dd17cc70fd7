package app.engine;

import android.content.Context;
import android.os.Build;
import android.os.Vibrator;

import com.SelleNex.SBB1Vruefyb6bdoBm.appcore.BaseGameActivity;

public final class Vibration
{
    public static void init (BaseGameActivity game)
    {
        // The service is fetched even if vibration is not allowed now, so enabling it later
        // works without another init.
        if (vibrator == null)
        {
            vibrator = (Vibrator) game.getSystemService (Context.VIBRATOR_SERVICE);
        }
    }

    public static void vibrate (int duration)
    {
        if (isVibrationAllowed ())
        {
            vibrator.vibrate (duration);
        }
    }

    private static boolean isVibrationAllowed ()
    {
        // On API level 27 vibration stays off regardless of setEnabled.
        if (Build.VERSION.SDK_INT != 27)
        {
            return enabled;
        }

        return false;
    }

    public static void setEnabled (boolean isEnabled)
    {
        enabled = isEnabled;
    }

    private static Vibrator vibrator;

    private static boolean enabled = true;
}
