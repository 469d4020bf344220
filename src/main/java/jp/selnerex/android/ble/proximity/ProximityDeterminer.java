package jp.selnerex.android.ble.proximity;

import android.bluetooth.BluetoothDevice;
import android.os.Build;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import jp.selnerex.android.ble.beacon.Beacon;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProximityDeterminer {
	/**
	 * Used when the model has no entry of its own or its entry cannot be parsed.
	 */
	private static final String STANDARD_PATHLOSS_TABLE = "" + 
			"{" + 
			"\"pathloss\":" + 
			"{" + 
			"\"I\":53," +
			"\"N\":73," +
			"\"F\":99" +
			"}" + 
			"}";

	private static final String TABLE_302HW		= createTable("302HW",		48, 68, 94);
	private static final String TABLE_304SH		= createTable("304SH",		47, 67, 93);
	private static final String TABLE_AST21		= createTable("AST21",		54, 74, 100);
	private static final String TABLE_CPF50AK	= createTable("CP-F50ak",	70, 90, 116);
	private static final String TABLE_F05F		= createTable("F-05F",		52, 72, 98);
	private static final String TABLE_F06F		= createTable("F-06F",		54, 74, 100);
	private static final String TABLE_FT142D	= createTable("FT142D",		53, 73, 99);
	private static final String TABLE_HTL23		= createTable("HTL23",		51, 71, 97);
	private static final String TABLE_G6L22		= createTable("HUAWEI G6-L22", 63, 83, 109);
	private static final String TABLE_I9505G	= createTable("GT-I9505G",	50, 70, 96);
	private static final String TABLE_K010		= createTable("K010",		49, 69, 95);
	private static final String TABLE_K011		= createTable("K011",		45, 65, 91);
	private static final String TABLE_K014		= createTable("K014",		50, 70, 96);
	private static final String TABLE_KYY23		= createTable("KYY23",		52, 72, 98);
	private static final String TABLE_KYY24		= createTable("KYY24",		53, 73, 99);
	private static final String TABLE_B8080F	= createTable("Lenovo B8080-F", 56, 76, 101);
	private static final String TABLE_LGD620	= createTable("LG-D620",	54, 74, 100);
	private static final String TABLE_LGL24		= createTable("LGL24",		53, 73, 99);
	private static final String TABLE_SC01F		= createTable("SC-01F",		58, 78, 104);
	private static final String TABLE_SC02F		= createTable("SC-02F",		45, 65, 91);
	private static final String TABLE_SC04E		= createTable("SC-04E",		51, 71, 97);
	private static final String TABLE_SC04F		= createTable("SC-04F",		61, 81, 107);
	private static final String TABLE_SCL22		= createTable("SCL22",		54, 74, 100);
	private static final String TABLE_SCL23		= createTable("SCL23",		60, 80, 106);
	private static final String TABLE_SH04F		= createTable("SH-04F",		48, 68, 94);
	private static final String TABLE_SH06F		= createTable("SH-06F",		55, 75, 101);
	private static final String TABLE_SHL25		= createTable("SHL25",		53, 73, 99);
	private static final String TABLE_SMT700	= createTable("SM-T700",	63, 83, 109);
	private static final String TABLE_SMT800	= createTable("SM-T800",	51, 71, 97);
	private static final String TABLE_SO03F		= createTable("SO-03F",		58, 78, 104);
	private static final String TABLE_SO04F		= createTable("SO-04F",		58, 78, 104);
	private static final String TABLE_SO05F		= createTable("SO-05F",		54, 74, 100);
	private static final String TABLE_SOL25		= createTable("SOL25",		57, 77, 103);
	private static final String TABLE_SOT21		= createTable("SOT21",		52, 72, 98);
	private static final String TABLE_VENUE8	= createTable("Venue 8 3840",49, 69, 95);

	/**
	 * Every table record ends with a comma, so the array ends with a trailing comma before "]";
	 * the org.json parser accepts this.
	 */
	private static final String PATHLOSS_TABLE = "" + 
			"{" + 
			"\"Table\":[" + 
					TABLE_302HW + 
					TABLE_304SH + 
					TABLE_AST21 + 
					TABLE_CPF50AK +		// FLEAZ F5
					TABLE_F05F +
					TABLE_F06F +
					TABLE_FT142D +
					TABLE_I9505G +		// Galaxy S4 Global
					TABLE_HTL23 +		// HTC J butterfly
					TABLE_G6L22 +
					TABLE_K010 +
					TABLE_K011 +
					TABLE_K014 +
					TABLE_KYY23 +
					TABLE_KYY24 +
					TABLE_B8080F +
					TABLE_LGD620 +
					TABLE_LGL24 +
					TABLE_SC01F +
					TABLE_SC02F +
					TABLE_SC04E +
					TABLE_SC04F +
					TABLE_SCL22 +
					TABLE_SCL23 +
					TABLE_SH04F +
					TABLE_SH06F +
					TABLE_SHL25 +
					TABLE_SMT700 +
					TABLE_SMT800 +		// Galaxy Tab S 10.5
					TABLE_SO03F +
					TABLE_SO04F +
					TABLE_SO05F +
					TABLE_SOL25 +
					TABLE_SOT21 +
					TABLE_VENUE8 +
			"]" + 
			"}";

	/**
	 * <p>
	 * Pathloss table using at estimating proximity.
	 * Key is in the format with a colon key prefix and a model name.
	 * Table value is path-loss values at immediate, near, far distance.
	 * </p>
	 * <pre class="prettyprint">
	 * {
	 *   "central":"a:302HW",	// Key (string)
	 *   "pathloss":
	 *   {
	 *     "I":48,				// Value(int): Pathloss at Immediate
	 *     "N":68,				// Value(int): Pathloss at Near
	 *     "F":94				// Value(int): Pathloss at Far
	 *   }
	 * }
	 * </pre>
	 *  
	 * @param model Model name of the device
	 * @param immediate Pathloss at Immediate
	 * @param near Pathloss at Near
	 * @param far Pathloss at Far
	 * @return Pathloss table records in String format
	 */
	private static String createTable(String model, int immediate, int near, int far) {
		String table = String.format(
			"{" + 
			"\"central\":\"a:%s\"," + 
			"\"pathloss\":" + 
			"{" + 
			"\"I\":%d," + 
			"\"N\":%d," + 
			"\"F\":%d" + 
			"}" + 
			"},", model, immediate, near, far);

		return table;
	}

	private static Map sTxPowerLevelMap = new ConcurrentHashMap();

	public static Beacon.Proximity determine(BluetoothDevice device, int rssi, int beaconRssiAt1m) {
		Beacon.Proximity proximity = Beacon.Proximity.Unknown;
		// Keys are upper-case addresses recorded by reportTxPowerLevel.
		Byte powerLevel = (Byte)sTxPowerLevelMap.get(device.getAddress().toUpperCase());

		if (powerLevel == null) {
			/* If TxPower not available, determine the proximity simply
			 * by using an RSSI at 1m stored in the advertised data
			 */
			final int difference = rssi - beaconRssiAt1m;
			// It is required to tweak the constant value of 10dB for a particular
			// mobile device to reflect the difference of it's Bluetooth performance.
			proximity = ((10 <= difference) ? Beacon.Proximity.Immediate :
							((-10 <= difference) ? Beacon.Proximity.Near :
								Beacon.Proximity.Far));
		} else {
			/* Calculating pathloss value
			 */
			final int pathloss = powerLevel - rssi;

			/* Offsetting pathloss
			 */
			final int mpOffset = getMeasuredPowerDifference(powerLevel, beaconRssiAt1m);
			final JSONObject json = getLocalPathlossTable();
			final int[] thresholds = getPathlossTable(json);
			if (thresholds != null) {
				// Each threshold is moved by the measured power offset. A pathloss above the far
				// threshold leaves the result as Unknown.
				if (pathloss <= mpOffset + thresholds[0]) {
					proximity = Beacon.Proximity.Immediate;
				} else if (pathloss <= mpOffset + thresholds[1]) {
					proximity = Beacon.Proximity.Near;
				} else if (pathloss <= mpOffset + thresholds[2]) {
					proximity = Beacon.Proximity.Far;
				}
			}
		}

		return proximity;
	}

	/**
	 * The table is parsed again on every call. The model name is matched without regard to case
	 * against the "a:" key.
	 */
	private static JSONObject getLocalPathlossTable() {
		JSONObject json = null;

		/* Checks if there's values for proximity in the TableList for the connected device.
		 * Note: If contained values for the device in JSON is wrong:
		 *        Proximity will be determined by using standard path-loss table.
		 */
		String key = String.format("a:%s", Build.MODEL);

		try {
			JSONObject jsonTableList = new JSONObject(PATHLOSS_TABLE);
			JSONArray jsonTable = jsonTableList.getJSONArray("Table");
			int len = jsonTable.length();

			for (int i = 0; i < len; i++) {
				JSONObject jsonEntity = jsonTable.getJSONObject(i);
				String value = jsonEntity.getString("central");

				if (key.equalsIgnoreCase(value)) {
					json = jsonEntity.getJSONObject("pathloss");
					break;
				}
			}
		} catch (JSONException e) {
			// ignore
		}

		// Also reached when the array cannot be parsed, which may happen after a partial scan.
		if (json == null) {
			// Uses standard table data
			try {
				json = new JSONObject(STANDARD_PATHLOSS_TABLE).getJSONObject("pathloss");
			} catch (JSONException e) {
				// ignore
			}
		}
		
		return json;
	}

	/**
	 * Takes the first row whose power level bound is at or above the given type. Example: type -12
	 * with a measured power of -72 gives -74 - (-72) = -2. A type above 2 gets an offset of 0.
	 */
	private static int getMeasuredPowerDifference(byte type, int measuredPower) {
		int offset = 0;
		
		int[][] mapMeasuredPowerDiff = {
			{-18, -77},
			{-14, -75},
			{-10, -74},
			{-6, -69},
			{-2, -65},
			{2, -63},
		};
		
		for (int i = 0; i < mapMeasuredPowerDiff.length; i++) {
			if (type <= mapMeasuredPowerDiff[i][0]) {
				offset = mapMeasuredPowerDiff[i][1] - measuredPower;
				break;
			}
		}
		
		return offset;
	}

	private static int[] getPathlossTable(JSONObject json) {
		int[] thresholds = null;

		if (json != null) {
			// Index 3 is never read here. The -128 values are overwritten or the array is dropped.
			thresholds = new int[4];	// {immediate, near, far, other}
			thresholds[3] = -128;
			thresholds[2] = -128;
			thresholds[1] = -128;
			thresholds[0] = -128;

			try {
				thresholds[0] = json.getInt("I");
				thresholds[1] = json.getInt("N");
				// If any of I, N or F is missing, null is returned and determine reports Unknown.
				thresholds[2] = json.getInt("F");
			} catch (JSONException e) {
				// Returns unknown level
				thresholds = null;
			}
		}

		return thresholds;
	}

	public static void reportTxPowerLevel(BluetoothDevice device, byte txPowerLevel) {
		String address = device.getAddress().toUpperCase();
		String tmp = address;
		byte[] b = {0};
		// The first address octet is hexadecimal
		b[0] = (byte)(0xc0 | Integer.parseInt(tmp.split(":")[0], 16));
		// toHexString drops a leading zero, but the OR with 0xc0 always gives two digits.
		tmp = address.replaceFirst("[0-9A-F]{2}", Integer.toHexString(b[0] & 0xff)).toUpperCase();

		sTxPowerLevelMap.put(address, txPowerLevel);
		sTxPowerLevelMap.put(tmp, txPowerLevel);
	}

}
