/*
 * Sends a signed payout-status query. It takes a private key from GenerateKeyPair.generateKeyPair
 * for the merchant id and fills time-based transaction fields plus the original payout's id and
 * date. It then signs the getBankSignatureString output and posts through submitUrl to the
 * paymentQuery address from merchant_info. The printed reply map is empty unless its signature
 * verified.
 */
package com.selvidex.acp.sdk;

import com.selvidex.acp.util.GenerateKeyPair;
import com.selvidex.acp.util.PropertiesUtil;
import com.selvidex.acp.util.SignatureData;
import com.selvidex.acp.util.SignatureStrUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * 
*@Description 代付查询接口
 */
public class PaymentQuery extends DemoBase {
	public static void main(String[] args) {
		Map<String, String> data = new HashMap<String, String>();
		// 文件生成密钥
		GenerateKeyPair pair = new GenerateKeyPair();
		// 商户代码
		String merchId = "000001";
		
		// 调用生成公私密钥
		Map<String, String> result = pair.generateKeyPair(merchId);
		// 获取私钥
		String priKey = result.get("priKey");
		// 获取公钥
		String pubKey = result.get("pubKey");
		// 签名初始化
		SignatureData signatureData = new SignatureData();
		//商户号
		data.put("merchId", merchId);
		//获取请求的随机交易号
		data.put("tranDate", new SimpleDateFormat("yyyyMMdd")
				.format(new Date()));
		// Epoch milliseconds serve as the transaction id; tranDate and tranTime come from separate
		// Date objects.
		data.put("tranId", String.valueOf(System.currentTimeMillis()));
		data.put("tranTime", new SimpleDateFormat("HHmmss")
				.format(new Date()));
		//代付申请流水号
		data.put("origTranId", "PRA15042474058375");
		//代付申请流水号时间
		data.put("origTranDate", "20150424");
		
		// Built before the signature is put, so the signature field is not in the signed string.
		String info = SignatureStrUtil.getBankSignatureString(data,encoding);
		String signature = signatureData.sign(info, priKey);
		data.put("signature", signature);
		// 从配置文件获取代付查询服务地址
		String bankUrl = PropertiesUtil.getSrcProperty("merchant_info", "paymentQuery");
		
		// An empty result means the send, the parse or the signature check failed.
		Map<String,String> resmap = submitUrl(data, bankUrl);
		System.out.println("请求报文=[" + data.toString() + "]");
		System.out.println("应答报文=[" + resmap.toString() + "]");
	
	}

}
