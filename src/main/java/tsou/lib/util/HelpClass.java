package tsou.lib.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class HelpClass {
	/** True when str equals any of others; a null array is false. */
	public static boolean isEqual(String str, String... others) {
		if (others == null) {
			return false;
		}
		for (String other : others) {
			if (other == null ? str == null : other.equals(str)) {
				return true;
			}
		}
		return false;
	}

	public static boolean isEmpty(String str) {
		return str == null || str.length() == 0;
	}

	/** Parses a server time such as 2026-05-01 12:30:45.0; null when it is not one. */
	public static Date getDateByString(String str) {
		try {
			return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(str);
		} catch (ParseException e) {
			return null;
		}
	}
}
