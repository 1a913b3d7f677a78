package com.selvidex.acp.util;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;

import org.bouncycastle.asn1.x509.SubjectPublicKeyInfo;
import org.bouncycastle.util.encoders.Hex;
import org.bouncycastle.util.io.pem.PemReader;

public class SignatureCertificate {

	/**
	 * Reads a PEM PKCS#8 private key (BEGIN PRIVATE KEY) and returns the hex of its DER, the
	 * private key string that SignatureData signs with.
	 */
	public static String getPemPrivateKeySignStr(File file) throws IOException {
		return Hex.toHexString(readPem(file));
	}

	/**
	 * Reads a PEM public key (BEGIN PUBLIC KEY) and returns the hex of its DER RSAPublicKey, the
	 * public key string that VerifySignature reads.
	 */
	public static String getPemPublicKeySignStr(File file) throws IOException {
		return Hex.toHexString(SubjectPublicKeyInfo.getInstance(readPem(file)).parsePublicKey().getEncoded());
	}

	private static byte[] readPem(File file) throws IOException {
		PemReader reader = new PemReader(new FileReader(file));
		try {
			return reader.readPemObject().getContent();
		} finally {
			reader.close();
		}
	}
}
