/*
 * A load test for a bank-card verification call. main queues many tasks on a thread pool, and each
 * task builds a field map, signs it with the merchant private key and hands it to submitUrl.
 * submitUrl posts the map, parses the JSON reply into a string map and checks the reply signature
 * with the public key, throwing if the check fails. Both keys come from merchant_info.properties:
 * the private key is read once in main and shared by all tasks, and the public key is read again
 * for each reply.
 */
package com.selvidex.acp.stress;

import com.selvidex.acp.util.HttpClient;
import com.selvidex.acp.util.PropertiesUtil;
import com.selvidex.acp.util.SignatureData;
import com.selvidex.acp.util.SignatureStrUtil;
import com.selvidex.acp.util.VerifySignature;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import net.sf.json.JSONObject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class StressMain
{
	private static Logger logger = LoggerFactory.getLogger(StressMain.class);

	private static int client_num = 500000;// 分多少笔模拟请求

	public static void main(String[] args) throws Exception
	{
		String priKey = PropertiesUtil.getSrcProperty("merchant_info", "priKey");
		// Submission runs ahead of the 200 workers, so tasks that cannot start yet wait in the
		// pool's queue.
		ExecutorService exec = Executors.newFixedThreadPool(200);
		for (int index = 0; index < client_num; index++)
		{
			logger.info("*********  单笔交易开始 *********");
			// Pauses one second before submissions 0, 20, 40 and so on, so about 20 tasks are
			// queued per second and 500000 tasks take at least 25000 seconds to submit.
			if (index % 20 == 0)
			{
				Thread.sleep(1000);
			}
			Runnable run = new Runnable()
			{
				// Kept per task instance so the catch block can log the id of the call that
				// failed.
				String tranId;
				@Override
				public void run()
				{
					try
					{
						/**
						 * 
						 ***
						 * 银行卡验证
						 *** 
						 */
						Map<String, String> bankcardData = new HashMap<String, String>();
						// One timestamp feeds both fields, so date and time always agree:
						// characters 0-7 are yyyyMMdd and characters 8-13 are HHmmss.
						String date = new SimpleDateFormat("yyyyMMddHHmmss").format(new java.util.Date());
						String tranDate = date.substring(0, 8);
						String tranTime = date.substring(8);
						// The id is the millisecond clock followed by a random 0 to 99 with no
						// padding. For example, a clock ending ...123 with a draw of 45 gives
						// ...12345, and a draw of 7 gives ...1237.
						tranId = System.currentTimeMillis() + "" + new Random().nextInt(100);
						logger.info("交易流水号" + tranId + "开始时间" + date);
						String url = "http://test.gateway.example/gateway/uapi/verify/bankcard/v1";
						bankcardData.put("tranId", tranId);
						bankcardData.put("merchId", "000001");
						bankcardData.put("tranDate", tranDate);
						bankcardData.put("tranTime", tranTime);
						bankcardData.put("acctNo", "6222000000000000");
						bankcardData.put("acctName", "张三");
						bankcardData.put("certNo", "110101199001010000");
						bankcardData.put("phone", "");
						// 接口调用
						SignatureData signatureData = new SignatureData();
						String info = SignatureStrUtil.getBankSignatureString(bankcardData, "utf-8");
						// The signed text covers only the fields getBankSignatureString reads, in
						// its fixed order; the signature is then added as its own field.
						String signature = signatureData.sign(info, priKey);
						bankcardData.put("signature", signature);
						Map<String, String> resmap = submitUrl(bankcardData, url);
						logger.info("响应结果" + resmap.toString());

						String endDate = new SimpleDateFormat("yyyyMMddHHmmss").format(new java.util.Date());
						logger.info("交易流水号为" + tranId + "结束时间为" + endDate);
						SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
						// Both stamps have second precision, so this is a difference of whole
						// seconds. A start at ...:59 and an end at the next minute's :01 logs 2s,
						// even if only about 1.1s passed.
						logger.info("交易流水号为" + tranId + "所需时间为" + (format.parse(endDate).getTime() - format.parse(date).getTime()) / 1000 + "s");
						logger.info("*********  单笔交易结束 *********");
					}
					catch (Exception e)
					{
						// Any failure, including the signature mismatch thrown by submitUrl, ends
						// only this task; the pool keeps running the others.
						e.printStackTrace();
						logger.info("交易流水号:" + tranId);
						logger.info("异常信息为" + e.toString());
						StackTraceElement[] stackTrace = e.getStackTrace();
						for (StackTraceElement element : stackTrace)
						{
							logger.info(element.toString());
						}
					}
				}
			};
			exec.execute(run);
		}
		// Stops new submissions but lets queued tasks finish; main logs its exit line without
		// waiting for them.
		exec.shutdown();
		logger.info("*********  退出循环*********");

	}

	public static Map<String, String> submitUrl(Map<String, String> submitFromData, String requestUrl)
			throws Exception
	{
		String resultString = "";
		System.out.println("requestUrl====" + requestUrl);
		System.out.println("submitFromData====" + submitFromData.toString());
		HttpClient hc = new HttpClient(requestUrl, 1000, 1000);
		getRequestParamString(submitFromData, "utf-8");
		HashMap<String, String> resData = new HashMap<String, String>();
		hc.send(submitFromData, "utf-8");
		resultString = hc.getResult();
		resData = toHashMap(resultString);
		VerifySignature verifySignature = new VerifySignature();
		// Verification runs only on a non-empty reply, and the signed text is rebuilt from the
		// reply's own fields.
		if (null != resultString && !"".equals(resultString))
		{
			String info = SignatureStrUtil.getVerSignatureString(resData);
			String pubKey = PropertiesUtil.getSrcProperty("merchant_info", "pubKey");
			String sig = resData.get("signature");
			Boolean result = verifySignature.run(info, pubKey, sig);
			if (result)
			{
				System.out.println("验证签名成功====================");
			}
			else
			{
				System.out.println("验证签名失败====================");
				throw new Exception("验证签名失败");
			}
		}
		return resData;
	}

	private static String getRequestParamString(Map requestParam, String coder)
	{
		// Builds key=value pairs joined by '&' in the map's iteration order. Each value is
		// URL-encoded with the given charset, or UTF-8 when the charset is null or empty; null or
		// empty values stay blank. For example, a="x y" gives a=x+y.
		if (null == coder || "".equals(coder))
		{
			coder = "UTF-8";
		}
		StringBuffer sf = new StringBuffer("");
		String reqstr = "";
		if (null != requestParam && 0 != requestParam.size())
		{
			for (Map.Entry entry : (Set<Map.Entry>) requestParam.entrySet())
			{
				try
				{
					sf.append(
							entry.getKey() + "="
									+ ((null == entry.getValue() || "".equals(entry.getValue()))
											? ""
											: URLEncoder.encode((String) entry.getValue(), coder))
									+ "&");
				}
				catch (UnsupportedEncodingException e)
				{
					e.printStackTrace();
					return "";
				}
			}
			// Drops the final '&'. A null or empty map returns "", and so does an encoding
			// failure.
			reqstr = sf.substring(0, sf.length() - 1);
		}
		return reqstr;
	}

	// 将json对象转换为Hashmap对象
	private static HashMap<String, String> toHashMap(Object object)
	{
		HashMap<String, String> data = new HashMap<String, String>();
		// 将json字符串转换成jsonObject
		JSONObject jsonObject = JSONObject.fromObject(object);
		Iterator it = jsonObject.keys();
		// 遍历jsonObject数据，添加到Map对象
		while (it.hasNext())
		{
			String key = String.valueOf(it.next());
			// Every top-level JSON value must be a string; a number or nested object makes this
			// cast throw ClassCastException.
			String value = (String) jsonObject.get(key);
			data.put(key, value);
		}
		return data;
	}

}
