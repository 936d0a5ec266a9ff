/*
 * Converts an object's string form to an int, keeping def for null, blank or unparsable input and
 * truncating decimals, e.g. "3.9" gives 3.
 */
package com.dramelia.xinhuagolden;

public class NumberParser {

	public static final int toInt(Object val, int def){
		if(val != null && !"".equals(val.toString().trim())){
			try {
				def = Integer.valueOf(val.toString());
			} catch (Exception e) {
				try {
					def = (int)Double.valueOf(val.toString()).doubleValue();
				} catch (Exception e2) {
				}
			}
		}
		return def;
	}
}
