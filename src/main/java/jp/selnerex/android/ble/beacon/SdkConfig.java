package jp.selnerex.android.ble.beacon;

import android.os.Build;
import android.os.SystemClock;

/**
 * Per-model scan workarounds and the timing constants that follow from them.
 */
class SdkConfig {
	private static final String LOG_TAG = "BeaconSdk";
	private static final String LOG_NAME = SdkConfig.class.getSimpleName() + ".";
	private static final boolean VERBOSE = false;
	private static final boolean DEBUG = false;

	/**
	 * Upper-cased once, so every prefix test below must be written in upper case, for example
	 * "CP-F50AK".
	 */
	private static final String MODEL = Build.MODEL.toUpperCase();

	/*
	 * Get the elapsed realtime in millis.
	 */
	public static long elapsedRealtime() {
		return SystemClock.elapsedRealtime();
	}

	/**
	 * <p>
	 * Returns whether the 304SH is being used or not.
	 * </p>
	 */
	public static boolean is304SH() {
		return MODEL.startsWith("304SH");
	}

	/**
	 * <p>
	 * Returns whether the Asus MemoPad 7 ME572CL is being used or not.
	 * </p>
	 */
	public static boolean isAsusMemoPad7() {
		return MODEL.startsWith("K013");
	}

	/**
	 * <p>
	 * Returns whether the Asus MemoPad 8 ME181C is being used or not.
	 * </p>
	 */
	public static boolean isAsusMemoPad8() {
		return MODEL.startsWith("K011");
	}

	/**
	 * <p>
	 * Returns whether the Asus PadPhone8 AST21 is being used or not.
	 * </p>
	 */
	public static boolean isAsusMemoPad8AST() {
		return MODEL.startsWith("AST21");
	}

	/**
	 * <p>
	 * Returns whether the Asus PadTF103C is being used or not.
	 * </p>
	 */
	public static boolean isAsusPadTF103C() {
		return MODEL.startsWith("K010");
	}

	/**
	 * <p>
	 * Returns whether the Asus PadTF303CL is being used or not.
	 * </p>
	 */
	public static boolean isAsusPadTF303CL() {
		return MODEL.startsWith("K014");
	}

	/**
	 * <p>
	 * Returns whether the FLEAZ F5 CP-F50ak is being used or not.
	 * </p>
	 */
	public static boolean isFLEAZF5() {
		return MODEL.startsWith("CP-F50AK");
	}

	/**
	 * <p>
	 * Returns whether the Galaxy J SC-02F is being used or not.
	 * </p>
	 */
	public static boolean isGalaxyJ() {
		return MODEL.startsWith("SC-02F");
	}

	/**
	 * <p>
	 * Returns whether the Galaxy Note3 SCL22 is being used or not.
	 * </p>
	 */
	public static boolean isGalaxyNote3Au() {
		return MODEL.startsWith("SCL22");
	}

	/**
	 * <p>
	 * Returns whether the Galaxy Note3 SC-01F is being used or not.
	 * </p>
	 */
	public static boolean isGalaxyNote3Docomo() {
		return MODEL.startsWith("SC-01F");
	}

	/**
	 * <p>
	 * Returns whether the Galaxy S4 SC-04E is being used or not.
	 * </p>
	 */
	public static boolean isGalaxyS4Docomo() {
		return MODEL.startsWith("SC-04E");
	}

	/**
	 * <p>
	 * Returns whether the Galaxy S4 Grobal is being used or not.
	 * </p>
	 */
	public static boolean isGalaxyS4Grobal() {
		return MODEL.startsWith("GT-I9505G");
	}

	/**
	 * <p>
	 * Returns whether the Galaxy S5 SCL23 is being used or not.
	 * </p>
	 */
	public static boolean isGalaxyS5Au() {
		return MODEL.startsWith("SCL23");
	}

	/**
	 * <p>
	 * Returns whether the Galaxy S5 SC-04F is being used or not.
	 * </p>
	 */
	public static boolean isGalaxyS5Docomo() {
		return MODEL.startsWith("SC-04F");
	}

	/**
	 * <p>
	 * Returns whether the Galaxy Tab S 10.5 is being used or not.
	 * </p>
	 */
	public static boolean isGalaxySTab10() {
		return MODEL.startsWith("SM-T800");
	}

	/**
	 * <p>
	 * Returns whether the Galaxy Tab S 8.4 is being used or not.
	 * </p>
	 */
	public static boolean isGalaxySTab8() {
		return MODEL.startsWith("SM-T700");
	}

	/**
	 * <p>
	 * Returns whether the Nexus 7 is being used or not.
	 * </p>
	 * 
	 * @return {@code true} if Nexus 7.
	 */
	public static boolean isNexus7() {
		return MODEL.startsWith("NEXUS 7");
	}

	/**
	 * <p>
	 * Returns whether the Nexus 4 is being used or not.
	 * </p>
	 * 
	 * @return {@code true} if Nexus 4.
	 */
	public static boolean isNexus4() {
		return MODEL.startsWith("NEXUS 4");
	}

	/**
	 * <p>
	 * Returns whether the Nexus 5 is being used or not.
	 * </p>
	 * 
	 * @return {@code true} if Nexus 5.
	 */
	public static boolean isNexus5() {
		return MODEL.startsWith("NEXUS 5");
	}

	/**
	 * <p>
	 * Returns whether the Venue 8 3840 is being used or not.
	 * </p>
	 * 
	 * @return {@code true} if Dell Venue 8 3840.
	 */
	public static boolean isVenue8() {
		return MODEL.startsWith("VENUE 8 3840");
	}

	/**
	 * <p>
	 * Returns whether the Stream S 302HW is being used or not.
	 * </p>
	 * 
	 * @return {@code true} if Stream S 302HW.
	 */
	public static boolean isStreamS302HW() {
		return MODEL.startsWith("302HW");
	}

	/**
	 * <p>
	 * Returns whether the Xperia Z2 SOL25 is being used or not.
	 * </p>
	 */
	public static boolean isXperiaZ2Au() {
		return MODEL.startsWith("SOL25");
	}

	/**
	 * <p>
	 * Returns whether the Xperia Z2 Tablet SOT21 is being used or not.
	 * </p>
	 * 
	 * @return {@code true} if Xperia Z2 Tablet SOT21.
	 */
	public static boolean isXperiaZ2TabletAu() {
		return MODEL.startsWith("SOT21");
	}

	/**
	 * <p>
	 * Returns whether the Xperia Z2 Tablet SO-05F is being used or not.
	 * </p>
	 * 
	 * @return {@code true} if Xperia Z2 Tablet SO-05F.
	 */
	public static boolean isXperiaZ2TabletDocomo() {
		return MODEL.startsWith("SO-05F");
	}

	/**
	 * <p>
	 * Returns whether the Xperia Z2 SO-03F is being used or not.
	 * </p>
	 */
	public static boolean isXperiaZ2docomo() {
		return MODEL.startsWith("SO-03F");
	}

	/**
	 * Models listed here set NOT_LESCAN_RECOVERY, which in foreground mode turns off the restart
	 * delay and callback timeout.
	 */
	private static final boolean notLeScanRecovery() {
		return (isNexus5()
				|| isGalaxyS4Grobal()
				|| isGalaxyS4Docomo()
				|| isGalaxyNote3Au()
				|| isGalaxyNote3Docomo()
				|| isGalaxyJ()
				|| isGalaxyS5Docomo()
				|| isGalaxyS5Au()
				|| isGalaxySTab8()
				|| isGalaxySTab10()
				|| isXperiaZ2docomo()
				|| isXperiaZ2Au()
				|| isXperiaZ2TabletDocomo()
				|| isXperiaZ2TabletAu()
				|| isAsusMemoPad7()
				|| isAsusMemoPad8()
				|| isAsusPadTF103C()
				|| isAsusPadTF303CL()
				|| isAsusMemoPad8AST()
				|| isStreamS302HW()
				|| isFLEAZF5()
				|| isVenue8());
	}

	private static final long TIMEUNIT_SEC = 1000L;
	private static final long TIMEUNIT_MIN = 60000L;
	private static final long TIMEUNIT_HOUR = TIMEUNIT_MIN * 60L;

	/**
	 * <p>
	 * Whether this device model runs without LE scan recovery.
	 * </p>
	 */
	public static final boolean NOT_LESCAN_RECOVERY = notLeScanRecovery();
	public static final long LESCAN_AUTOSTOP_TIMEOUT = 30L * TIMEUNIT_MIN;

	public static final long BEACON_SWEEP_INTERVAL = 1000L;
	/**
	 * In foreground mode, or on a listed model, this is 10000 ms; otherwise it is 20000 ms.
	 */
	public static final long BEACON_EXPIRED_TIME(boolean backgroundMode) {
		return (NOT_LESCAN_RECOVERY
				|| !backgroundMode ?
						BEACON_SWEEP_INTERVAL * 10L :
						BEACON_SWEEP_INTERVAL * 20L);
	}
	/**
	 * Nine sweeps less than the expiry time: 1000 ms when expiry is 10000 ms and 11000 ms when it
	 * is 20000 ms.
	 */
	public static final long BEACON_PROXIMITY_TIMEOUT(boolean backgroundMode) {
		return BEACON_EXPIRED_TIME(backgroundMode) - BEACON_SWEEP_INTERVAL * 9L;
	}

	public static final long MONITORING_EXPIRATION_TIMEOUT = 10 * TIMEUNIT_SEC;

	/**
	 * <p>
	 * Timeout for a region state request.
	 * </p>
	 */
	public static final long REGION_REQUEST_STATE_TIMEOUT = 3 * TIMEUNIT_SEC;

	/**
	 * <p>
	 * Returns the leScanFlushTimeout from a collection.
	 * </p>
	 * 
	 * @param backgroundMode
	 * @return {@code -1} or leScanFlushTimeout.
	 */
	public static final long getLeScanCallbackTimeout(boolean backgroundMode) {
		// -1 means no callback timeout is used.
		if (!backgroundMode && NOT_LESCAN_RECOVERY) {
			return -1L;
		}

		// The counter starts at -1, so the first call returns 800, then 1000, 700, 1200, 1100, and
		// then it wraps. Read and increment are separate steps, so concurrent callers may get the
		// same entry.
		sLeScanCallbackTimeoutCounter =
				(sLeScanCallbackTimeoutCounter + 1) % LESCAN_CALLBACK_TIMEOUT.length;
		final long timeout = LESCAN_CALLBACK_TIMEOUT[sLeScanCallbackTimeoutCounter];

		return timeout;
	}

	/**
	 * 900 ms plus the next restart delay, so the first call gives 1100. Each call moves the
	 * restart delay counter on by one.
	 */
	public static final long getLeScanCallbackTimeoutInSweep(boolean backgroundMode) {
		if (!backgroundMode && NOT_LESCAN_RECOVERY) {
			return -1L;
		}

		return 900L + getLeScanRestartDelay(backgroundMode);
	}

	/**
	 * <p>
	 * Returns the leScanRestartDelay from a collection. This way we use all of
	 * the leScanRestartDelay available in the collection in turn.
	 * </p>
	 * 
	 * @param backgroundMode
	 * @return {@code -1} or leScanRestartDelay
	 */
	public static final long getLeScanRestartDelay(boolean backgroundMode) {
		// -1 means the scan is not restarted after a stop in foreground mode on a listed model.
		if (!backgroundMode && NOT_LESCAN_RECOVERY) {
			return -1L;
		}

		// Round robin that starts at 200 and then gives 70, 130, 110.
		sLeScanRestartDelayCounter =
				(sLeScanRestartDelayCounter + 1) % LESCAN_RESTART_DELAY.length;
		final long delay = LESCAN_RESTART_DELAY[sLeScanRestartDelayCounter];

		return delay;
	}

	/**
	 * <p>
	 * Time to wait before restarting LE scans after a stopLeScan().
	 * </p>
	 */
	static final long[] LESCAN_RESTART_DELAY = {
		200,
		70,
		130,
		110,
	};

	/**
	 * <p>
	 * Round robin index into LESCAN_RESTART_DELAY.
	 * </p>
	 */
	private static volatile int sLeScanRestartDelayCounter = -1;

	/**
	 * <p>
	 * Timeouts for the LE scan callback.
	 * </p>
	 */
	static final long[] LESCAN_CALLBACK_TIMEOUT = {
		800,
		1000,
		700,
		1200,
		1100,
	};

	/**
	 * <p>
	 * Round robin index into LESCAN_CALLBACK_TIMEOUT.
	 * </p>
	 */
	private static volatile int sLeScanCallbackTimeoutCounter = -1;

	private static final long LESCAN_RESTART_DELAY_DEFAULT = 200; // ms
	private static final long LESCAN_CALLBACK_TIMEOUT_DEFAULT = 800; // ms
}
