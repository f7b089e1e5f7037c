package app.asset;

import android.content.Context;
import android.os.Build;
import android.os.Vibrator;

import com.game.core.android.GameActivity;

public final class VibrationHelper {
    private static boolean enabled = true;
    private static Vibrator vibrator;

    public static void init(GameActivity activity) {
        // Taken while vibration is switched off too, so that switching it on later can use it.
        if (canVibrate() || !enabled) {
            vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
        }
    }

    public static void setEnabled(boolean enable) {
        enabled = enable;
    }

    public static void vibrate(int duration) {
        // The vibrator is null until init has run.
        if (canVibrate() && vibrator != null) {
            vibrator.vibrate(duration);
        }
    }

    private static boolean canVibrate() {
        final int sdk = Build.VERSION.SDK_INT;
        // Reports false on SDK levels 19, 20 and 27 and whenever vibration is disabled. Both init
        // and vibrate check it.
        return !(sdk == Build.VERSION_CODES.KITKAT || sdk == Build.VERSION_CODES.KITKAT_WATCH
                || sdk == Build.VERSION_CODES.O_MR1) && enabled;
    }
}
