/*
 * Stand-in for the payment gateway, which can't be had here: it is not the real service and
 * checks nothing. It answers each POSTed form from the request's own fields and signs the answer
 * with its key stubs/gateway_key.pem, whose public key is pubKey in merchant_info.properties.
 * It also answers requests sent to it as an HTTP proxy, so programs that name a fixed address
 * reach it with -Dhttp.proxyHost=localhost -Dhttp.proxyPort=8080.
 *
 * Start from the project root: java -cp "target/classes:target/lib/*" stubs/PaymentGateway.java [port]
 */
import com.selvidex.acp.util.SignatureCertificate;
import com.selvidex.acp.util.SignatureData;
import com.selvidex.acp.util.SignatureStrUtil;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

import net.sf.json.JSONObject;

public class PaymentGateway {
	private static final AtomicLong orders = new AtomicLong(System.currentTimeMillis());

	public static void main(String[] args) throws Exception {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
		String priKey = SignatureCertificate.getPemPrivateKeySignStr(new File("stubs/gateway_key.pem"));
		HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
		server.createContext("/", exchange -> answer(exchange, priKey));
		server.start();
		System.out.println("网关替身已启动: http://localhost:" + port + "/");
	}

	private static void answer(HttpExchange exchange, String priKey) throws java.io.IOException {
		Map<String, String> req = new LinkedHashMap<>();
		String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		for (String pair : body.split("&")) {
			String[] kv = pair.split("=", 2);
			if (!kv[0].isEmpty())
				req.put(kv[0], kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
		}
		Map<String, String> res = new LinkedHashMap<>();
		String text;
		if (exchange.getRequestURI().getPath().equals("/pg/query")) {
			for (String key : new String[] {"merchId", "tranDate", "tranId", "tranTime", "queryId", "origTranDate", "origTranId"})
				res.put(key, req.getOrDefault(key, ""));
			res.put("respCode", "0000");
			res.put("respMsg", "查询成功");
			res.put("signature", new SignatureData().sign(SignatureStrUtil.getVerQueryPaymentString(res), priKey));
			StringBuilder sb = new StringBuilder();
			res.forEach((k, v) -> sb.append(sb.length() > 0 ? "&" : "").append(k).append('=').append(v));
			text = sb.toString();
		} else {
			res.put("merOrderId", req.getOrDefault("tranId", ""));
			res.put("orderId", String.valueOf(orders.incrementAndGet()));
			res.put("settleDate", req.getOrDefault("tranDate", ""));
			String name = req.containsKey("name") ? req.get("name") : req.get("acctName");
			if (name != null)
				res.put("name", name);
			if (req.containsKey("certNo"))
				res.put("certNo", req.get("certNo"));
			res.put("respCode", "0000");
			res.put("respMsg", "交易成功");
			res.put("signature", new SignatureData().sign(SignatureStrUtil.getVerSignatureString(res), priKey));
			text = JSONObject.fromObject(res).toString();
		}
		byte[] out = text.getBytes(StandardCharsets.UTF_8);
		exchange.sendResponseHeaders(200, out.length);
		try (OutputStream os = exchange.getResponseBody()) {
			os.write(out);
		}
	}
}
