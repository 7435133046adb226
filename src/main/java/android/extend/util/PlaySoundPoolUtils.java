package android.extend.util;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

/**
 * Prompt sounds of the screens, played from the app's raw resource "barcodebeep" through one
 * SoundPool. init loads it once (BaseFragment does so when a screen is attached); until then the
 * play calls are silent. Each prompt is the beep at its own pitch and count, so they sound apart.
 */
public class PlaySoundPoolUtils {

	private static SoundPool soundPool;
	private static int beepId;

	/** Loads the beep; calling it again keeps the pool already loaded. */
	public static synchronized void init(Context context) {
		// Only the first call loads the sound. Without the raw resource soundPool stays null, so
		// later calls try again and every prompt stays silent.
		if (soundPool == null) {
			Context app = context.getApplicationContext();
			int resId = app.getResources().getIdentifier("barcodebeep", "raw", app.getPackageName());
			if (resId != 0) {
				// Up to 10 streams at once, so quick prompts overlap rather than cut each other
				// off.
				soundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 5);
				// SoundPool loads asynchronously, so a prompt played before loading ends may not
				// sound.
				beepId = soundPool.load(app, resId, 1);
			}
		}
	}

	/**
	 * Plays prompt number type: 1 the scan beep; 2 a refused or repeated read (two low beeps);
	 * 3 a short high acknowledgement; 5 a read resolved (two high beeps); 6 a finished case or
	 * order (three beeps); any other number the plain beep.
	 */
	public static void play(int type) {
		switch (type) {
			case 2:
				beep(1, 0.75f);
				break;
			case 3:
				beep(0, 1.5f);
				break;
			case 5:
				beep(1, 1.25f);
				break;
			case 6:
				beep(2, 1.0f);
				break;
			default:
				beep(0, 1.0f);
				break;
		}
	}

	/** One prompt of number type, as play; a locating screen calls it once per signal level. */
	public static void play1(int type) {
		play(type);
	}

	/** The alarm of a failed operation: three low beeps. */
	public static void playErrorSound() {
		beep(2, 0.5f);
	}

	/** A barcode that could not be used. */
	public static void playScanError() {
		playErrorSound();
	}

	/** A barcode that was taken. */
	public static void playScanSuccess() {
		play(1);
	}

	/** Plays the beep 1 + loop times at the given rate (0.5 is an octave lower, 2 an octave higher). */
	private static synchronized void beep(int loop, float rate) {
		if (soundPool != null) {
			// loop counts extra repeats: loop 2 plays three times. Full volume on both channels.
			soundPool.play(beepId, 1, 1, 0, loop, rate);
		}
	}
}
