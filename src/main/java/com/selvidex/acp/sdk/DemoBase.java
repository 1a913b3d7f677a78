/*
 * Shared request helpers for the demo subclasses. Each submit method posts a form map to a URL
 * through HttpClient and prints the request, the status and the reply. submitUrl parses a JSON
 * reply and verifies its signature with the public key from the merchant_info properties,
 * returning the fields only if the check passes. submitQueryOrRefundUrl parses a key=value&...
 * reply without checking it, and submitPayUrl returns the raw text. verQuery and verRefund check
 * an already parsed reply against a public key in a local PEM file; the network and signature
 * steps print exceptions instead of throwing them.
 */
package com.selvidex.acp.sdk;

import com.selvidex.acp.util.HttpClient;
import com.selvidex.acp.util.PropertiesUtil;
import com.selvidex.acp.util.SignatureCertificate;
import com.selvidex.acp.util.SignatureStrUtil;
import com.selvidex.acp.util.VerifySignature;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import net.sf.json.JSONObject;

public class DemoBase {

	/**
	 * Charset for hc.send and for URL-encoding the logged form; subclasses also pass it to the
	 * SignatureStrUtil builders.
	 */
	public static String encoding = "UTF-8";

	/**
	 * @Description 提交请求，解析JSON应答并验签
	 * @param submitFromData
	 * @param requestUrl
	 * @return resData
	 */
	public static Map<String, String> submitUrl(Map<String, String> submitFromData, String requestUrl) {

		String resultString = "";
		System.out.println("requestUrl====" + requestUrl);
		System.out.println("submitFromData====" + submitFromData.toString());
		HttpClient hc = new HttpClient(requestUrl, 30000, 30000);
		// The URL-encoded key=value&... string is only printed; the send below gets the map
		// itself.
		String info1 = getRequestParamString(submitFromData,encoding);
		System.out.println(info1+"========================");
		// Starts as an empty map, so a failed send, an empty reply or a failed signature check
		// returns empty rather than null.
		HashMap<String, String> resData = new HashMap<String, String>();
		try {
			// The status code is only printed; the body is read and parsed whatever the code is.
			int status = hc.send(submitFromData, encoding);
			System.out.println("http响应码====" + status);// 响应码
				resultString = hc.getResult();
				System.out.println("返回结果====" + resultString);// 响应报文
				// Parsing runs before the empty check below, so if parsing throws, the catch
				// leaves resData empty.
				HashMap<String, String> parsed = toHashMap(resultString);
				VerifySignature verifySignature = new VerifySignature();
				// An empty or null reply skips verification and returns the empty map.
				if(null != resultString && !"".equals(resultString)){
					// 生成待验签数据
					String info = SignatureStrUtil.getVerSignatureString(parsed);

					// 从配置文件读取公钥
					String pubKey = PropertiesUtil.getSrcProperty("merchant_info",
							"pubKey");

					// 调用SDK验签
					String sig = parsed.get("signature");
					// The string to check is built from all parsed fields, and the reply's own
					// signature field is passed to run separately.
					Boolean result = verifySignature.run(info, pubKey, sig);

					if(result){
		            	System.out.println("验证签名成功====================");
						// Only a passing check hands the parsed fields to the caller.
						resData = parsed;
					}else{
			            System.out.println("验证签名失败====================");
					}

				}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// An empty map means no reply, a network or parse failure, or a failed signature check;
		// callers cannot tell which.
		return resData;
	}

	/**
	 * @Description 提交请求，返回原始应答字符串
	 * @param submitFromData
	 * @param requestUrl
	 * @return 应答报文
	 */
	public static String submitPayUrl(Map<String, String> submitFromData,
			String requestUrl) {


		// Stays the empty string if send or getResult throws, and that is what the caller gets.
		String resultString = "";
		System.out.println("requestUrl====" + requestUrl);
		System.out.println("submitFromData====" + submitFromData.toString());
		HttpClient hc = new HttpClient(requestUrl, 30000, 30000);
		try {
			int status = hc.send(submitFromData, encoding);
			System.out.println("http响应码====" + status);// 响应码
				resultString = hc.getResult();
				System.out.println("返回结果====");// 响应报文
				System.out.println(resultString);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return resultString;
	}

	/**
	 * @Description 在线查询/退款请求，应答为 key=value&... 格式
	 * 
	 * @param submitFromData
	 * @param requestUrl
	 * @return 应答参数
	 */
	public static Map<String, String> submitQueryOrRefundUrl(
			Map<String, String> submitFromData, String requestUrl) {

		String resultString = "";
		System.out.println("requestUrl====" + requestUrl);
		System.out.println("submitFromData====" + submitFromData.toString());
		HttpClient hc = new HttpClient(requestUrl, 30000, 30000);
		// Empty default returned if the send, the read or the parse throws.
		HashMap<String, String> resData = new HashMap<String, String>();
		try {
			int status = hc.send(submitFromData, encoding);
			System.out.println("http响应码====" + status);// 响应码
				resultString = hc.getResult();
				System.out.println("返回结果====");// 响应报文
				System.out.println(resultString);

				// Parses the key=value&... body without checking its signature; OnlineQuery checks
				// it afterwards with verQuery.
				resData = (HashMap<String, String>) formatResponseToMap(resultString);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return resData;

	}

	/**
	 * @category 转换该特定返回字符串
	 * @param object JSON应答
	 * @return
	 */
	private static HashMap<String, String> toHashMap(Object object) {
		HashMap<String, String> data = new HashMap<String, String>();
		// fromObject takes the raw reply string; each top-level key is copied into the HashMap.
		JSONObject jsonObject = JSONObject.fromObject(object);
		Iterator it = jsonObject.keys();
		// 遍历jsonObject数据，添加到Map对象
		while (it.hasNext()) {
			String key = String.valueOf(it.next());
			// Every value is flattened with String.valueOf, so nested objects and arrays keep
			// their JSON text form.
			String value = String.valueOf(jsonObject.get(key));
			data.put(key, value);
		}
		return data;

	}

	/**
	 * 组装报文
	 * 
	 * @param requestParam
	 * @param coder
	 * @return
	 */
	private static String getRequestParamString(Map requestParam, String coder) {
		// A null or empty charset falls back to UTF-8.
		if (null == coder || "".equals(coder)) {
			coder = "UTF-8";
		}
		StringBuffer sf = new StringBuffer("");
		String reqstr = "";
		// A null or empty map yields an empty string.
		if (null != requestParam && 0 != requestParam.size()) {
			for (Map.Entry en : (Set<Map.Entry>) requestParam.entrySet()) {
				try {
					// Each entry becomes key=encodedValue&, and a null or empty value gives key=
					// with nothing after it; for example a="x y" and b="" give a=x+y&b=& in the
					// map's iteration order.
					sf.append(en.getKey()
							+ "="
							+ (null == en.getValue() || "".equals(en.getValue())
							? "" : URLEncoder.encode((String) en.getValue(),
									coder)) + "&");
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
					// An unsupported charset drops the whole string and returns empty.
					return "";
				}
			}
			// Trims the trailing &, so the example becomes a=x+y&b=.
			reqstr = sf.substring(0, sf.length() - 1);
		}
		return reqstr;
	}

	/***
	 * 转换为MAP
	 * 
	 * @param response
	 * @return
	 */
	private static Map<String, String> formatResponseToMap(String response) {
		Map<String, String> data = new HashMap<String, String>();
		// Example: "code=00&msg=a=b&x" gives code→00, msg→a=b and x→"".
		String[] results = response.split("&");
		for (String li : results) {
			// 只按第一个"="拆分，值可能为空或含"="
			String[] pair = li.split("=", 2);
			// A repeated key keeps its last value.
			data.put(pair[0], pair.length > 1 ? pair[1] : "");
		}
		return data;
	}

	/**
	 * @category 验签在线查询接口返回参数
	 * @param data
	 * @return
	 */
	protected static Boolean verQuery(Map<String, String> data) {
		System.out.println("返回的参数=================="+data.toString());
		// The signature is read but left in the map; SignatureStrUtil decides which fields form
		// the checked string.
		String signature = data.get("signature");
		System.out.println("签名串=================="+signature);
		String info = SignatureStrUtil.getVerQueryPaymentString(data);
		System.out.println("待验签名串=================="+info);
		// 获取公钥资源
		File file=new File("D:\\public_key.pem");
		String verSignStr = null;
		// Stays null if reading the key or verifying throws, so callers get null rather than false
		// on error.
		Boolean result=null;
		try {
			verSignStr = SignatureCertificate.getPemPublicKeySignStr(file);
			VerifySignature verifySignature = new VerifySignature();
			result = verifySignature.run(info, verSignStr, signature);
			if(result){
            	System.out.println("验证签名成功====================");
			}else{
	            System.out.println("验证签名失败====================");
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;

	}
	
	/**
	 * Same steps as verQuery, except that the checked string comes from getVerRefundPaymentString.
	 */
	protected static Boolean verRefund(Map<String, String> data) {
		System.out.println("返回的参数=================="+data.toString());
		String signature = data.get("signature");
		System.out.println("签名串=================="+signature);
		String info = SignatureStrUtil.getVerRefundPaymentString(data);
		System.out.println("待验签名串=================="+info);
		// 获取公钥资源
		File file=new File("D:\\public_key.pem");
		String verSignStr = null;
		Boolean result=null;
		try {
			verSignStr = SignatureCertificate.getPemPublicKeySignStr(file);
			VerifySignature verifySignature = new VerifySignature();
			result = verifySignature.run(info, verSignStr, signature);
			if(result){
            	System.out.println("验证签名成功====================");
			}else{
	            System.out.println("验证签名失败====================");
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		// Null means an exception occurred; false means the signature did not match.
		return result;

	}
}
