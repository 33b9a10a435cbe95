package com.fenrerix.liaojian.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Checks an 18-digit citizen ID number: 17 digits, a real birth date and the
 * ISO 7064 MOD 11-2 check character.
 */
public class IdCard {
	private static final int[] WEIGHT = { 7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2 };
	private static final String CHECK = "10X98765432";

	/** "" when the number is valid, otherwise the reason. */
	public static String IDCardValidate(String id) {
		if (id == null || id.length() != 18) {
			return "身份证号码长度应该为18位";
		}
		id = id.toUpperCase();
		int sum = 0;
		for (int i = 0; i < 17; i++) {
			char c = id.charAt(i);
			if (c < '0' || c > '9') {
				return "身份证号码前17位应该都为数字";
			}
			sum += (c - '0') * WEIGHT[i];
		}
		SimpleDateFormat f = new SimpleDateFormat("yyyyMMdd");
		f.setLenient(false);
		try {
			Date birth = f.parse(id.substring(6, 14));
			if (birth.after(new Date()) || Integer.parseInt(id.substring(6, 10)) < 1900) {
				return "身份证出生日期无效";
			}
		} catch (ParseException e) {
			return "身份证出生日期无效";
		}
		if (id.charAt(17) != CHECK.charAt(sum % 11)) {
			return "身份证校验码错误";
		}
		return "";
	}
}
