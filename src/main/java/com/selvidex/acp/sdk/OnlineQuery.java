/*
 * Builds a signed online query and sends it. It fills the merchant id, time-based transaction
 * fields and the original order's identifiers, then signs the getOnlineQueryString output with a
 * private key read from a local PEM file and adds the signature. The request is posted through
 * submitQueryOrRefundUrl, and the parsed reply is checked with verQuery. Any exception along the
 * way is printed.
 */
package com.selvidex.acp.sdk;

import com.selvidex.acp.util.PropertiesUtil;
import com.selvidex.acp.util.SignatureCertificate;
import com.selvidex.acp.util.SignatureData;
import com.selvidex.acp.util.SignatureStrUtil;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * 
*@Description 在线查询接口
 */
public class OnlineQuery extends DemoBase {
	
	public static void main(String[] args) {
		Map<String, String> data = new HashMap<String, String>();
		try {
			// 在线查询地址
			String url = "http://test.payment.example/pg/query";
			PropertiesUtil.getSrcProperty("merchant_info", "merchId");
			// 商户号
			data.put("merchId", "000001");
			//获取请求的随机交易号
			data.put("tranDate", new SimpleDateFormat("yyyyMMdd")
					.format(new Date()));
			// The transaction id is the current epoch milliseconds, so it is unique only to the
			// millisecond.
			data.put("tranId", String.valueOf(System.currentTimeMillis()));
			data.put("tranTime", new SimpleDateFormat("HHmmss")
					.format(new Date()));
			data.put("origTranDate", "20160810");
			data.put("origTranId", "20160810102041488304419");
			data.put("queryId", "201608151614430176938");
			//从文件当中获取私钥来进行签名，此处示例。
			// 从文件导入私钥（示例）
			File file=new File("D:\\private_key.pem");
			String signStr = SignatureCertificate.getPemPrivateKeySignStr(file);
			SignatureData signatureData = new SignatureData();
			String info = SignatureStrUtil.getOnlineQueryString(data,encoding);
			System.out.println(info);
			// The signed string is built before the signature is put into the map, so the
			// signature is not part of what it signs.
			String signature = signatureData.sign(info, signStr);
			System.out.println(signature);
			data.put("signature", signature);
			
			// The reply is parsed from key=value&... form, and both maps are printed whatever
			// verQuery reports.
			Map<String,String> resultMap = submitQueryOrRefundUrl(data, url);
			// 验签应答报文
			verQuery(resultMap);
		    
			System.out.println("请求报文=[" + data.toString() + "]");
			System.out.println("应答报文=[" + resultMap.toString() + "]");

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
