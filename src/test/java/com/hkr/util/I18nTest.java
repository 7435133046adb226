/*
 * Checks that I18n.getMessage fills {n} from the nth argument in any order, writes null as null,
 * and leaves unmatched or non-numeric placeholders as written.
 */
package com.hkr.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class I18nTest {

	@Test
	public void getMessageFillsNumberedPlaceholders() {
		assertEquals("仓库:A01 数量:3/10", I18n.getMessage("仓库:{0} 数量:{2}/{1}", "A01", 10, 3));
		assertEquals("单号:null", I18n.getMessage("单号:{0}", (Object) null));
		assertEquals("成功:{0}", I18n.getMessage("成功:{0}"));
		assertEquals("{x} {1}", I18n.getMessage("{x} {1}", "a"));
	}
}
