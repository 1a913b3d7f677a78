/*
 * Reads a private key from a local PEM file through SignatureCertificate and prints the string it
 * returns.
 */
package com.selvidex.acp.sdk;

import com.selvidex.acp.util.SignatureCertificate;

import java.io.File;

public class TestPair {
	public static void main(String[] args) throws Exception {
		File file=new File("d://2.pem");
		String str=SignatureCertificate.getPemPrivateKeySignStr(file);
		System.out.println(str);
	}
}
