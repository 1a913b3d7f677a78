/*
 * Sends a signed bank-card check request. It takes a private key from
 * GenerateKeyPair.generateKeyPair for the merchant id and fills time-based transaction fields with
 * the card number, holder name, ID number and phone. It then signs the getBankSignatureString
 * output and posts through submitUrl to the bankUrl address from merchant_info. The printed reply
 * map is empty unless its signature verified.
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
*@Description 银行三要素的验证 银行卡信息验证接口
 */
public class VerificationBank extends DemoBase{

	public static void main(String[] args) {
		Map<String, String> data = new HashMap<String, String>();
		// 文件生成密钥
		GenerateKeyPair pair = new GenerateKeyPair();
		// 商户代码
		String merchId = "000177";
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
		// The transaction id is the current epoch milliseconds, so it is unique only to the
		// millisecond.
		data.put("tranId", String.valueOf(System.currentTimeMillis()));
		data.put("tranTime", new SimpleDateFormat("HHmmss")
				.format(new Date()));
		//银行卡号  验证的卡号
		data.put("acctNo", "6225220113392775");
		//验证姓名
		data.put("acctName", "张三");
		//身份证号码
		data.put("certNo", "310115198501174210");
		//电话号
		data.put("phone", "13800000000");

		// Built before the signature is put, so the signature field is not in the signed string.
		String info = SignatureStrUtil.getBankSignatureString(data,encoding);
		String signature = signatureData.sign(info, priKey);
		data.put("signature", signature);
		// 从配置文件获取银行卡信息验证服务地址
		String bankUrl = PropertiesUtil.getSrcProperty("merchant_info", "bankUrl");
		// An empty result means the send, the parse or the signature check failed.
		Map<String,String> resmap = submitUrl(data, bankUrl);
		System.out.println("请求报文=[" + data.toString() + "]");
		System.out.println("应答报文=[" + resmap.toString() + "]");

	}
}
