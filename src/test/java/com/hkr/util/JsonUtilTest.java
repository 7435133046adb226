/*
 * Checks that JsonUtil.isJson accepts only a whole JSON object or array, surrounding spaces
 * allowed, and rejects trailing text, truncation, plain text, a bare string, empty input and null.
 */
package com.hkr.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class JsonUtilTest {

	@Test
	public void isJsonAcceptsOnlyACompleteObjectOrArray() {
		assertTrue(JsonUtil.isJson("{\"message\":\"no such order\",\"success\":false}"));
		assertTrue(JsonUtil.isJson(" [{\"message\":\"x\"}] "));

		assertFalse(JsonUtil.isJson("{\"message\":\"bad request\"}400"));
		assertFalse(JsonUtil.isJson("{\"message\":"));
		assertFalse(JsonUtil.isJson("failed to connect, message: timeout"));
		assertFalse(JsonUtil.isJson("\"message\""));
		assertFalse(JsonUtil.isJson(""));
		assertFalse(JsonUtil.isJson(null));
	}
}
