/*
 * Builds order numbers as "CG11" plus a two-character serial whose second character counts 1-9,
 * then A-Z.
 */
package com.braverel;

public class ImportOrderNo {
	public static void main(String[] args) throws Exception {
		ImportOrderNo t = new ImportOrderNo();
		String serialNo = "A0";
		String no = "";
		for (int i = 0; i < 700; i++) {
			no = t.getOrderNo(serialNo);
			System.out.println(no);
			serialNo = no.substring(4);
		}
	}

	public String getOrderNo(String serialNo) throws Exception {
		String partNo = "CG11";
		char[] serial = serialNo.toCharArray();
		// "AZ" becomes "B1" and "A9" becomes "AA"; main strips the prefix and feeds each result
		// back in, ending at "CG11TZ".
		if (serial[1] == 'Z') {
			int temp = serial[0];
			serial[0] = (char) (temp + 1);
			serial[1] = '1';
		} else {
			int temp = serial[1];
			if (temp == '9') {
				serial[1] = 'A';
			} else {
				serial[1] = (char) (temp + 1);
			}
		}
		serialNo = String.valueOf(serial);
		StringBuffer sb = new StringBuffer();
		sb.append(partNo).append(serialNo);
		return sb.toString();
	}
}
