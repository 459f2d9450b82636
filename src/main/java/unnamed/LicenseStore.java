/*
 * Keeps string key/value settings in one RMS record and uses them to activate and recheck a
 * ten-digit license code. The constructor loads record 1 into the table, and the getters and
 * putters touch only the table until save() writes it back. activate() checks a code against its
 * encoded date window and stores it with "stamp" and "last" times. verifyPeriodically() later
 * rechecks the stored code against the stamp and the clock. Both report every failure as false,
 * parse errors included.
 */
package unnamed;

import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

public final class LicenseStore {

	private String recordName;

	private Hashtable values;

	public LicenseStore(String recordName) {
		this.recordName = recordName;
		values = new Hashtable();

		String loaded;
		// loadRecord returns an empty string when the store or record can't be read, so a fresh
		// install starts with an empty table.
		if ((loaded = loadRecord()).length() > 0) {
			parseEntries(loaded);
		}
	}

	/**
	 * Writes the table as key:value pairs joined by commas, in Hashtable order (unspecified); a
	 * comma inside a key or value would split that entry on reload.
	 */
	private byte[] encodeValues() {
		StringBuffer buf = new StringBuffer();

		Enumeration keys = values.keys();

		for (boolean first = true; keys.hasMoreElements(); first = false) {
			String key = (String) keys.nextElement();
			String val = (String) values.get(key);

			if (first == false) {
				buf.append(',');
			}
			buf.append(key);
			buf.append(':');
			buf.append(val);
		}

		return buf.toString().getBytes();
	}

	private void parseEntry(String s) {
		int colon;
		// Splits at the first colon, so values may contain colons; the test > 0 drops entries that
		// have no colon or an empty key.
		if ((colon = s.indexOf(':')) > 0) {
			values.put(s.substring(0, colon), s.substring(colon + 1));
		}
	}

	private void parseEntries(String s) {
		while (true) {
			int comma;
			if ((comma = s.indexOf(',')) > 0) {
				parseEntry(s.substring(0, comma));
				s = s.substring(comma + 1);
				continue;
			}
			if (s.length() > 0) {
				parseEntry(s);
				return;
			}
		}
	}

	/**
	 * Speichert die aktuellen Keys/Values in RMS
	 */
	public final void save() {
		try {
			RecordStore rs = RecordStore.openRecordStore(this.recordName, true);

			byte[] data = encodeValues();

			// A new store has no records, so the first save adds one, which gets id 1; later saves
			// overwrite record 1, the one loadRecord reads.
			if (rs.getNumRecords() == 0) {
				rs.addRecord(data, 0, data.length);
			} else {
				rs.setRecord(1, data, 0, data.length);
			}
		} catch (RecordStoreException ex) {
			return;
		}
	}

	/**
	 * Liest den Daten-Record aus
	 */
	private String loadRecord() {
		try {
			RecordStore rs = RecordStore.openRecordStore(this.recordName, false);
			byte[] data = rs.getRecord(1);

			return new String(data);
		} catch (RecordStoreException ex) {
			return "";
		}
	}

	public final int getInt(String key, int def) {
		if (values.get(key) != null) {
			return Integer.parseInt((String) values.get(key));
		} else {
			return def;
		}
	}

	private long getLong(String key, long def) {
		if (values.get(key) != null) {
			return Long.parseLong((String) values.get(key));
		} else {
			return def;
		}
	}

	public final String getString(String key, String def) {
		if (values.get(key) != null) {
			return (String) values.get(key);
		} else {
			return def;
		}
	}

	private void putLong(String key, long value) {
		this.values.put(key, String.valueOf(value));
	}

	public final void putString(String key, String value) {
		this.values.put(key, value);
	}

	/**
	 * Adds each character's digit value (char minus '0') and keeps the last digit, e.g.
	 * "123456789" sums to 45, giving 5.
	 */
	private static int getCodeCheckSum(String code) {
		int sum = 0;
		for (int i = 0; i < code.length(); i++) {
			sum = sum + ((int) code.charAt(i) - 48);
		}
		sum = sum % 10;
		return sum;
	}

	/**
	 * Reads the ten-character code as a ring starting at index (100 - offset) % 10: nine payload
	 * digits, then a check digit. Offset 3 starts at index 7, so the payload is indices 7,8,9,0..5
	 * and the check digit is at 6. A checksum mismatch returns null; otherwise the result is the
	 * payload minus (the constant plus offset), zero-padded to nine digits.
	 */
	private String decode(String code, int offset) {
		int mid = 100 - offset;
		String hash = "" + code.charAt(mid % 10) + code.charAt((mid + 1) % 10) + code.charAt((mid + 2) % 10)
				+ code.charAt((mid + 3) % 10) + code.charAt((mid + 4) % 10) + code.charAt((mid + 5) % 10)
				+ code.charAt((mid + 6) % 10) + code.charAt((mid + 7) % 10) + code.charAt((mid + 8) % 10);
		String check = "" + code.charAt((mid + 9) % 10);

		int checkSum = Integer.parseInt(check);
		if (getCodeCheckSum(hash) != checkSum) {
			return null;
		}

		long hashlong = Long.parseLong(hash);
		long encoded = hashlong - (730830124 + offset);
		String result = String.valueOf(encoded);

		while (result.length() < 9) {
			result = "0" + result;
		}

		return result;
	}

	/**
	 * Shifts the calendar by a fixed millisecond span per code: -1 back one day, 0 one day, 1
	 * three days, 2 seven, 3 fourteen, 4 thirty, 8 four thousand days; any other code leaves it
	 * unchanged.
	 */
	private static Calendar addDate(Calendar cal, int days) {
		switch (days) {
		case -1: // 1 tag früher
			cal.setTime(new Date(cal.getTime().getTime() - 86400000));
			break;
		case 0: // 1 tag
			cal.setTime(new Date(cal.getTime().getTime() + 86400000));
			break;
		case 1: // 3 tage
			cal.setTime(new Date(cal.getTime().getTime() + 259200000));
			break;
		case 2: // 1 woche
			cal.setTime(new Date(cal.getTime().getTime() + 604800000));
			break;
		case 3: // 2 wochen
			cal.setTime(new Date(cal.getTime().getTime() + 1209600000));
			break;
		case 4: // 1 monat
			cal.setTime(new Date(cal.getTime().getTime() + 2592000000L));
			break;
		case 8: // 4000 tage
			cal.setTime(new Date(cal.getTime().getTime() + 345600000000L));
			break;
		default:
			break;
		}

		return cal;
	}

	/**
	 * True when now lies between one day before the decoded date and that date plus the span
	 * picked by payload digit 5.
	 */
	private boolean isCodeValidToday(String code, int offset) {

		String checkCode;
		if ((checkCode = decode(code, offset)) == null)
			return false;

		Calendar validDate = Calendar.getInstance();

		// Payload layout: digit 0 is the year after 2010, digits 1-2 the month (Calendar months
		// start at 0, hence the - 1), and digits 3-4 the day of month.
		validDate.set(Calendar.YEAR, 2010 + Integer.parseInt(checkCode.substring(0, 1)));
		validDate.set(Calendar.MONTH, Integer.parseInt(checkCode.substring(1, 3)) - 1);
		validDate.set(Calendar.DAY_OF_MONTH, Integer.parseInt(checkCode.substring(3, 5)));
		validDate.set(Calendar.HOUR_OF_DAY, 0);
		validDate.set(Calendar.MINUTE, 0);
		validDate.set(Calendar.SECOND, 0);

		Calendar dateSafetyMin = Calendar.getInstance();
		dateSafetyMin.setTime(validDate.getTime());
		dateSafetyMin = addDate(dateSafetyMin, -1); // 1 tag früher

		long validTo = dateSafetyMin.getTime().getTime();

		Calendar dateSafetyMax = Calendar.getInstance();
		dateSafetyMax.setTime(validDate.getTime());
		dateSafetyMax = addDate(dateSafetyMax, Integer.parseInt(checkCode.substring(5, 6)));

		long validFrom = dateSafetyMax.getTime().getTime();

		final long now = System.currentTimeMillis();

		if (now >= validTo && now <= validFrom) {
			return true;
		} else {
			return false;
		}

	}

	/**
	 * The window here starts from the activation time instead of the decoded date and ends at the
	 * span picked by payload digit 6. The result is inverted: true means outside the window or
	 * undecodable.
	 */
	private boolean isCodeExpired(String code, int offset, long activated) {
		String checkCode;
		if ((checkCode = decode(code, offset)) == null)
			return true;

		Calendar validDate = Calendar.getInstance();
		Date encoded = new Date(activated);
		validDate.setTime(encoded);

		Calendar safeMin = Calendar.getInstance();
		safeMin.setTime(validDate.getTime());
		safeMin = addDate(safeMin, -1); // 1 tag früher
		long from = safeMin.getTime().getTime();

		Calendar safeMax = Calendar.getInstance();
		safeMax.setTime(validDate.getTime());
		safeMax = addDate(safeMax, Integer.parseInt(checkCode.substring(6, 7)));
		long to = safeMax.getTime().getTime();

		final long now = System.currentTimeMillis();

		if (now >= from && now <= to) {
			return false;
		} else {
			return true;
		}
	}

	/**
	 * Stores the code only when both date checks pass against now; a non-numeric offset or a short
	 * code throws into the catch and yields false.
	 */
	public final boolean activate(String code, String numericOffset) {
		boolean successful = false;

		try {
			int offset = Integer.parseInt(numericOffset);

			if (!isCodeValidToday(code, offset)) {
				successful = false;
			} else if (isCodeExpired(code, offset, System.currentTimeMillis())) {
				successful = false;
			} else {
				this.putString("code", code);
				this.putLong("stamp", System.currentTimeMillis());
				this.putLong("last", System.currentTimeMillis());
				this.save();

				successful = true;
			}
		} catch (Exception ex) {
			successful = false;
		}

		return successful;
	}

	private static String readBundledCode() {
		Vector lines = new ResourceLineReader().readLines("/miki/brass/core/data");
		if (lines.size() > 0) {
			return (String) lines.elementAt(0);
		}
		return null;
	}

	public final boolean verifyPeriodically(String numericOffset) {
		boolean successful = false;

		try {
			int offset = Integer.parseInt(numericOffset);

			String code = this.getString("code", "");

			// With no stored code, tries activating the bundled code once; the result of that call
			// is ignored and the stored code is read again.
			if (code.length() < 1) {
				String bundled;
				if ((bundled = readBundledCode()) != null) {
					this.activate(bundled, numericOffset);
				}

				code = this.getString("code", "");
			}

			long stamp = this.getLong("stamp", -1);
			long last = this.getLong("last", -1);

			if (code.length() != 10 || stamp <= 0L || last <= 0L) {
				successful = false;
			} else if (isCodeExpired(code, offset, stamp)) {
				successful = false;
			} else if (last >= System.currentTimeMillis()) {
				successful = false;
			} else {
				this.putLong("last", System.currentTimeMillis());
				this.save();

				successful = true;
			}
		} catch (Exception ex) {
			successful = false;
		}

		return successful;
	}

}
