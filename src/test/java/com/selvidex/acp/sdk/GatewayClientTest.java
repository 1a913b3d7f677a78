/*
 * Tests the gateway clients in DemoBase and StressMain against a local HttpServer that records
 * each request body in request and replies with the text in answer. Answers are signed with the
 * gateway PEM private key over the string SignatureStrUtil builds from their fields. Each test
 * sets answer before calling a client; the volatile statics carry it to and from the server's
 * handler thread.
 */
package com.selvidex.acp.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.selvidex.acp.stress.StressMain;
import com.selvidex.acp.util.SignatureCertificate;
import com.selvidex.acp.util.SignatureData;
import com.selvidex.acp.util.SignatureStrUtil;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import net.sf.json.JSONObject;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

public class GatewayClientTest {
	private static HttpServer server;
	private static String url;
	private static String gatewayKey;
	private static volatile String answer;
	private static volatile String request;

	@BeforeClass
	public static void startServer() throws Exception {
		gatewayKey = SignatureCertificate.getPemPrivateKeySignStr(new File("stubs/gateway_key.pem"));
		// Port 0 lets the system pick a free port, which the url below reads back from the server.
		server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
		server.createContext("/", exchange -> {
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			InputStream in = exchange.getRequestBody();
			for (int b; (b = in.read()) != -1;)
				body.write(b);
			request = body.toString("UTF-8");
			// answer must be set before a request arrives, since it is read on every exchange.
			byte[] out = answer.getBytes("UTF-8");
			exchange.sendResponseHeaders(200, out.length);
			OutputStream os = exchange.getResponseBody();
			os.write(out);
			os.close();
		});
		server.start();
		url = "http://localhost:" + server.getAddress().getPort() + "/verify/bankcard";
	}

	@AfterClass
	public static void stopServer() {
		server.stop(0);
	}

	/**
	 * Adds the signature over info to res and returns that same map, so the caller both changes it
	 * and gets it back.
	 */
	private static Map<String, String> signed(Map<String, String> res, String info) {
		res.put("signature", new SignatureData().sign(info, gatewayKey));
		return res;
	}

	private static Map<String, String> answerFields() {
		Map<String, String> res = new HashMap<String, String>();
		res.put("merOrderId", "T1");
		res.put("orderId", "O1");
		res.put("settleDate", "20261217");
		res.put("name", "张三");
		res.put("respCode", "0000");
		res.put("respMsg", "交易成功");
		// The signature covers the string built from these fields, so changing a covered field
		// afterwards, such as name in the stress test, makes the check fail.
		return signed(res, SignatureStrUtil.getVerSignatureString(res));
	}

	private static Map<String, String> requestFields() {
		Map<String, String> req = new HashMap<String, String>();
		req.put("tranId", "T1");
		req.put("acctName", "张三");
		return req;
	}

	@Test
	public void submitUrlKeepsOnlyAnswersSignedByTheGateway() {
		Map<String, String> res = answerFields();
		answer = JSONObject.fromObject(res).toString();
		// A correctly signed answer comes back as exactly its own fields, signature included.
		assertEquals(res, DemoBase.submitUrl(requestFields(), url));
		// Request values are URL-encoded as UTF-8, so the two-character name is sent as six
		// percent-encoded bytes.
		assertTrue(request, request.contains("acctName=%E5%BC%A0%E4%B8%89"));

		// respCode is changed after signing, and submitUrl then returns an empty map.
		res.put("respCode", "9999");
		answer = JSONObject.fromObject(res).toString();
		assertTrue(DemoBase.submitUrl(requestFields(), url).isEmpty());
	}

	@Test
	public void stressSubmitUrlThrowsOnABadSignature() throws Exception {
		Map<String, String> res = answerFields();
		answer = JSONObject.fromObject(res).toString();
		assertEquals(res, StressMain.submitUrl(requestFields(), url));

		res.put("name", "李四");
		answer = JSONObject.fromObject(res).toString();
		try {
			StressMain.submitUrl(requestFields(), url);
			fail("a changed answer was accepted");
		} catch (Exception e) {
			// The failure message is compared exactly, so a change in its wording fails this test.
			assertEquals("验证签名失败", e.getMessage());
		}
	}

	@Test
	public void queryAnswerSplitsAtTheFirstEquals() {
		// Pairs are joined by & and each splits at its first '=', so respMsg becomes "" and
		// queryId keeps "a=b".
		answer = "respCode=0000&respMsg=&queryId=a=b";
		Map<String, String> res = DemoBase.submitQueryOrRefundUrl(requestFields(), url);
		assertEquals(3, res.size());
		assertEquals("0000", res.get("respCode"));
		assertEquals("", res.get("respMsg"));
		assertEquals("a=b", res.get("queryId"));
	}

	@Test
	public void verQueryChecksTheAnswerAgainstThePemPublicKey() throws Exception {
		// The public key PEM is copied to this path only when nothing is there, and the finally
		// block deletes it only if this test made it.
		File pem = new File("D:\\public_key.pem");
		boolean made = !pem.exists();
		if (made)
			Files.copy(new File("src/test/resources/public_key.pem").toPath(), pem.toPath());
		try {
			Map<String, String> res = new HashMap<String, String>();
			res.put("merchId", "000001");
			res.put("tranId", "T1");
			res.put("queryId", "Q1");
			res.put("respCode", "0000");
			signed(res, SignatureStrUtil.getVerQueryPaymentString(res));
			assertTrue(DemoBase.verQuery(res));
			// Changing queryId after signing makes verQuery return false, so queryId is covered by
			// the query signature string.
			res.put("queryId", "Q2");
			assertFalse(DemoBase.verQuery(res));
		} finally {
			if (made)
				pem.delete();
		}
	}
}
