package com.selvidex.acp.util;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.interfaces.RSAPublicKey;
import java.util.HashMap;
import java.util.Map;

import org.bouncycastle.util.encoders.Hex;

public class GenerateKeyPair {

	/**
	 * Makes a fresh RSA pair: priKey is the hex of its DER PKCS#8 encoding, pubKey the hex of its
	 * DER RSAPublicKey (modulus, exponent), the form VerifySignature reads.
	 */
	public Map<String, String> generateKeyPair(String merchId) {
		try {
			KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
			generator.initialize(2048);
			KeyPair pair = generator.generateKeyPair();
			RSAPublicKey pub = (RSAPublicKey) pair.getPublic();
			Map<String, String> keys = new HashMap<String, String>();
			keys.put("priKey", Hex.toHexString(pair.getPrivate().getEncoded()));
			keys.put("pubKey", Hex.toHexString(new org.bouncycastle.asn1.pkcs.RSAPublicKey(
					pub.getModulus(), pub.getPublicExponent()).getEncoded()));
			return keys;
		} catch (GeneralSecurityException | IOException e) {
			throw new IllegalStateException(e);
		}
	}
}
