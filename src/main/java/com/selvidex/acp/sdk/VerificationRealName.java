/*
 * Sends a signed real-name check request. It takes a private key from
 * GenerateKeyPair.generateKeyPair for the merchant id and fills time-based transaction fields with
 * a name and ID number. It then signs the getRealNameSignatureString output and posts through
 * submitUrl to the realNameUrl address from merchant_info. The printed reply map is empty unless
 * its signature verified.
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
*@Description 实名制验证接口
 */
public class VerificationRealName extends DemoBase{
	/**
	 * 获取密钥对并发起实名验证请求
	 */
	public static void main(String[] args) {
		Map<String, String> data = new HashMap<String, String>();
		// 文件生成密钥
		GenerateKeyPair pair = new GenerateKeyPair();
		// 商户代码
		String merchId = "000001";
		//商户号
		data.put("merchId", merchId);
		    // 调用生成公私密钥
		Map<String, String> result = pair.generateKeyPair(merchId);
		// 获取私钥
		String priKey = result.get("priKey");
		// 获取公钥
		String pubKey = result.get("pubKey");
		//签名
		SignatureData signatureData = new SignatureData();
		//流水号日期
		data.put("tranDate", new SimpleDateFormat("yyyyMMdd")
				.format(new Date()));
		//流水号
		data.put("tranId", String.valueOf(System.currentTimeMillis()));
		//流水号时间
		data.put("tranTime", new SimpleDateFormat("HHmmss")
				.format(new Date()));
		//身份验证姓名
		data.put("name", "张三");
		//身份证号码
		data.put("certNo", "310115198501174210");
		
		
		// Uses the real-name string builder rather than the bank one, and runs before the
		// signature is put so it is not signed itself.
		String info = SignatureStrUtil.getRealNameSignatureString(data,encoding);
		String signature = signatureData.sign(info, priKey);
		data.put("signature", signature);
		String realNameUrl = PropertiesUtil.getSrcProperty("merchant_info", "realNameUrl");
		// An empty result means the send, the parse or the signature check failed.
		Map<String,String> resmap = submitUrl(data,realNameUrl);
	    //输出打印
		System.out.println("请求报文=[" + data.toString() + "]");
		System.out.println("应答报文=[" + resmap.toString() + "]");
		
	}
}
