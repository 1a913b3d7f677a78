/*
 * Checks the key, signing and property helpers: generated and PEM key pairs round-trip through
 * SignatureData.sign and VerifySignature.run, missing files or keys give an IOException or null,
 * and repeated property lookups must not leave files open.
 */
package com.selvidex.acp.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

public class SignatureTest {
	private final VerifySignature verify = new VerifySignature();

	@Test
	public void generatedPairSignsAndVerifies() {
		Map<String, String> a = new GenerateKeyPair().generateKeyPair("000001");
		Map<String, String> b = new GenerateKeyPair().generateKeyPair("000001");
		String sig = new SignatureData().sign("000001张三", a.get("priKey"));
		assertTrue(verify.run("000001张三", a.get("pubKey"), sig));
		// Changed text, another pair's public key and a non-hex signature must all return false
		// rather than throw.
		assertFalse(verify.run("000001张四", a.get("pubKey"), sig));
		assertFalse(verify.run("000001张三", b.get("pubKey"), sig));
		assertFalse(verify.run("000001张三", a.get("pubKey"), "zz"));
	}

	@Test
	public void pemKeysSignAndVerify() throws Exception {
		String pri = SignatureCertificate.getPemPrivateKeySignStr(new File("stubs/gateway_key.pem"));
		String pub = SignatureCertificate.getPemPublicKeySignStr(new File("src/test/resources/public_key.pem"));
		// The PEM public key and pubKey in merchant_info must be the same hex string, so either
		// can be passed to run.
		assertEquals(PropertiesUtil.getSrcProperty("merchant_info", "pubKey"), pub);
		assertTrue(verify.run("info", pub, new SignatureData().sign("info", pri)));
	}

	@Test(expected = IOException.class)
	public void missingPemFileThrows() throws Exception {
		SignatureCertificate.getPemPublicKeySignStr(new File("no_such_key.pem"));
	}

	@Test
	public void missingPropertiesGiveNull() {
		assertNull(PropertiesUtil.getSrcProperty("merchant_info", "noSuchKey"));
		assertNull(PropertiesUtil.getSrcProperty("no_such_file", "pubKey"));
		// A blank path also yields null rather than an exception.
		assertNull(PropertiesUtil.getPropertyFromPath(" ", "merchant_info", "pubKey"));
	}

	@Test
	public void propertyLookupsCloseTheirFiles() {
		// Counts open descriptors through /proc/self/fd, which Linux provides; 200 lookups must
		// add fewer than 100.
		int before = new File("/proc/self/fd").list().length;
		for (int i = 0; i < 200; i++)
			PropertiesUtil.getSrcProperty("merchant_info", "pubKey");
		assertTrue(new File("/proc/self/fd").list().length < before + 100);
	}

	@Test
	public void signatureStringTakesValuesInOrderAndDropsNull() {
		Map<String, String> data = new HashMap<String, String>();
		data.put("phone", "138");
		data.put("merchId", "000001");
		data.put("acctName", "NULL");
		data.put("tranId", "T1");
		// The values are joined with no separator in merchId, tranId, phone order whatever the map
		// order, and the "NULL" acctName is dropped, giving 000001T1138.
		assertEquals("000001T1138", SignatureStrUtil.getBankSignatureString(data, "UTF-8"));
	}
}
