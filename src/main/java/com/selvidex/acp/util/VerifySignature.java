/*
 * Checks a hex-encoded signature against a hex-encoded DER RSA public key. run returns true only
 * when SHA1withRSA verifies over the UTF-8 bytes of info; any Exception gives false.
 */
package com.selvidex.acp.util;

import java.math.BigInteger;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.RSAPublicKeySpec;

import org.bouncycastle.asn1.ASN1InputStream;
import org.bouncycastle.asn1.x509.RSAPublicKeyStructure;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@SuppressWarnings("deprecation")
public class VerifySignature {
	private Logger logger = LoggerFactory.getLogger(getClass());

	public Boolean run(String info, String pubkey, String signature) {
		try {

			// A key that fails to parse comes back as null, so initVerify throws and the catch
			// returns false.
			PublicKey pubKey = generatePublicKeyFromDer(pubkey);
			byte[] signed = hexStrToBytes(signature);

			Signature signetcheck;
			signetcheck = Signature.getInstance("SHA1withRSA");
			signetcheck.initVerify(pubKey);

			byte[] by = info.getBytes("UTF-8");
			signetcheck.update(by);

			if (signetcheck.verify(signed))
			{
				logger.info("签名正常");
				return true;
			}
			else
			{
				logger.info("验签info=" + info);
				logger.info("验签signature=" + signature);
				logger.info("签名不正常");
				return false;
			}
		} catch (Exception e) {
			e.printStackTrace();
			logger.info("验签info=" + info);
			logger.info("验签signature=" + signature);
			logger.info("签名不正常");
			return false;
		}
	}
	
	public final byte[] hexStrToBytes(String s)
	{
		byte[] bytes;
		// Two hex digits per byte, so "0a1f" gives 0x0a, 0x1f. An odd trailing digit is ignored,
		// and a non-hex digit throws NumberFormatException.
		bytes = new byte[s.length() / 2];
		for (int i = 0; i < bytes.length; i++)
			bytes[i] = (byte) Integer.parseInt(s.substring(2 * i, 2 * i + 2),
					16);
		return bytes;
	}
	
	public PublicKey generatePublicKeyFromDer(String publicKeyDer) {
		try {
			// The bytes must hold a PKCS#1 RSAPublicKey sequence of modulus and public exponent.
			ASN1InputStream in = new ASN1InputStream(hexString2ByteArr(publicKeyDer));
			RSAPublicKeyStructure pStruct = RSAPublicKeyStructure
					.getInstance(in.readObject());
			RSAPublicKeySpec spec = new RSAPublicKeySpec(pStruct.getModulus(),
					pStruct.getPublicExponent());
			KeyFactory kf = KeyFactory.getInstance("RSA");

			if (in != null)
				in.close();
			return kf.generatePublic(spec);
		} catch (Exception e) {
			return null;
		}
	}
	
	public byte[] hexString2ByteArr(String hexStr) {
		// BigInteger drops leading zero bytes and adds a zero byte when the top bit is set. DER
		// text starting with 30 has the top bit clear, so it converts byte for byte.
		BigInteger b = new BigInteger(hexStr, 16);
		return b.toByteArray();
	}
	
}
