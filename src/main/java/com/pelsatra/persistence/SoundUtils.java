package com.pelsatra.persistence;

import android.content.Context;
import android.extend.util.PlaySoundPoolUtils;

/**
 * The prompt sounds under the name the scanning screens and readers use: the same sounds as
 * PlaySoundPoolUtils (play(type), playErrorSound()), inherited from it, so both names play one
 * SoundPool loaded once.
 */
public class SoundUtils extends PlaySoundPoolUtils {

    /**
     * Loads the scan beep; the readers call it when they start, and a second call keeps the pool
     * already loaded.
     */
    public static void initSoundPool(Context context) {
        // Has the same effect as calling init on PlaySoundPoolUtils; nothing else is set up here.
        init(context);
    }
}
