/*
 * Checks IdCard.IDCardValidate. It returns an empty string for a valid 18-character number, with a
 * final X in either case. Otherwise it returns one message each for bad length, a non-digit in the
 * first 17, an impossible birth date or a wrong check character.
 */
package com.fenrerix.liaojian.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class IdCardTest {

	@Test
	public void acceptsEighteenDigitsWithRealBirthDateAndCheckCharacter() {
		assertEquals("", IdCard.IDCardValidate("11010519491231002X"));
		assertEquals("", IdCard.IDCardValidate("11010519491231002x"));
		assertEquals("", IdCard.IDCardValidate("110105200002290013"));
		assertEquals("身份证号码长度应该为18位", IdCard.IDCardValidate("11010519491231002"));
		assertEquals("身份证号码前17位应该都为数字", IdCard.IDCardValidate("1101051949123100AX"));
		// 1900 is not a leap year, so its 29 February fails, while 2000's passes above.
		assertEquals("身份证出生日期无效", IdCard.IDCardValidate("110105190002290011"));
		assertEquals("身份证出生日期无效", IdCard.IDCardValidate("110105209901010011"));
		assertEquals("身份证校验码错误", IdCard.IDCardValidate("110105199001011233"));
	}
}
