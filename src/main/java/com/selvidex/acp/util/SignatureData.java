package com.selvidex.acp.util;

import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;

import org.bouncycastle.util.encoders.Hex;

public class SignatureData {

	/**
	 * Signs the UTF-8 bytes of info with SHA1withRSA. priKey is the hex of a DER PKCS#8 private
	 * key; the result is the hex signature that VerifySignature.run checks.
	 */
	public String sign(String info, String priKey) {
		try {
			KeyFactory kf = KeyFactory.getInstance("RSA");
			Signature signet = Signature.getInstance("SHA1withRSA");
			signet.initSign(kf.generatePrivate(new PKCS8EncodedKeySpec(Hex.decode(priKey))));
			signet.update(info.getBytes("UTF-8"));
			return Hex.toHexString(signet.sign());
		} catch (GeneralSecurityException | UnsupportedEncodingException e) {
			throw new IllegalArgumentException(e);
		}
	}
}
