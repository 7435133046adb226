/*
 * Checks EPC conversions for several clients: UR SKUs round-trip through a 32-character EPC, YGE
 * EPCs are built from a brand code and a flow, and the default and VIP_Max rules read the unique
 * code, SKU and product back. epcToUniqueCode and uniqueToSku take no client argument, so each
 * test calls ClientFactory.createInstance before them.
 */
package com.pelsatra.Client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.pelsatra.Client.peacebird.VIPConvert;
import com.pelsatra.Client.ur.UrConvert;

import org.junit.Test;

public class EpcToUniqueTest {

	@Test
	public void urEpcRoundTrip() {
		String epc = EpcToUnique.skuAndFlowToEpc("UR", "AB12-X", "85", "JGO");
		assertEquals(32, epc.length());
		assertEquals('1', epc.charAt(30));
		assertEquals('1', epc.charAt(31));
		ClientFactory.createInstance(ClientEnum.UR);
		assertEquals("AB12-X", EpcToUnique.epcToUniqueCode(epc));
		assertEquals("AB12-X", EpcToUnique.uniqueToSku(EpcToUnique.epcToUniqueCode(epc)));
		assertEquals("AB12-X", UrConvert.toSkuPeacebird(epc));
		// 16 characters fill the tag; one more, a character outside the table or a flow over 20 bits does not fit
		assertEquals("ABCDEFGH12345678", UrConvert.toSkuPeacebird(UrConvert.toEpc("ABCDEFGH12345678", "1048575", "UR")));
		assertNull(UrConvert.toEpc("ABCDEFGH123456789", "1", "UR"));
		assertNull(UrConvert.toEpc("AB_1", "1", "UR"));
		assertNull(UrConvert.toEpc("AB1", "1048576", "UR"));
		// the sample of EpcCoder's 8+4+4 layout decodes; other layouts and lengths are not UR tags
		assertEquals("HP02TJJE411W00L", UrConvert.toSkuPeacebird("AB4590027534CE510218000150005536"));
		assertNull(EpcToUnique.epcToUniqueCode("AB4590027534CE510218000150005526"));
		assertNull(EpcToUnique.epcToUniqueCode("E2801160600002"));
	}

	@Test
	public void ygeEpcIsBrandCodeAndFlow() {
		// The brand code is upper-cased and the flow left-padded with zeros to 24 characters:
		// E2A1, 17 zeros, 123; the barcode does not appear in the result.
		assertEquals("E2A100000000000000000123", EpcToUnique.skuAndFlowToEpc("YGE", "e2a1", "6901234567890123456789", "123"));
		assertNull(EpcToUnique.skuAndFlowToEpc("YGE", "XYZ", "6901", "123"));
		// A 23-digit flow is too long to sit beside the 4-character brand code within 24
		// characters.
		assertNull(EpcToUnique.skuAndFlowToEpc("YGE", "E2A1", "6901", "12345678901234567890123"));
	}

	@Test
	public void defaultRuleReadsNinetyFiveEpcs() {
		ClientFactory.createInstance(ClientEnum.KM);
		// "95", "10203", 0x4B = 'K', then "456789000012345"
		String unique = EpcToUnique.epcToUniqueCode("95102034B456789000012345");
		assertEquals("10203K456789000012345", unique);
		// the 5-character serial and then one trailing "0" are cut off
		assertEquals("10203K456789000", EpcToUnique.uniqueToSku(unique));
		assertEquals("10203K456", EpcToUnique.uniqueToPrudoct(EpcToUnique.uniqueToSku(unique)));
		// A leading 96 instead of 95 is not read by this rule.
		assertNull(EpcToUnique.epcToUniqueCode("96102034B456789000012345"));
	}

	@Test
	public void vipEpcCarriesBarcodeAndSerial() {
		// "6901234" + serial "00042" in ASCII
		String epc = "363930313233343030303432";
		ClientFactory.createInstance(ClientEnum.VIP_Max);
		assertEquals("690123400042", EpcToUnique.epcToUniqueCode(epc));
		assertEquals("6901234", EpcToUnique.uniqueToSku("690123400042"));
		// Trailing zeros after the 24 characters still decode to the barcode, while an FF in the
		// last byte or a 10-character input gives null.
		assertEquals("6901234", VIPConvert.toVIPSku(epc + "00000000"));
		assertNull(VIPConvert.toVIPSku("3639303132333430303034FF"));
		assertNull(VIPConvert.toVIPSku("3639300031"));
	}
}
