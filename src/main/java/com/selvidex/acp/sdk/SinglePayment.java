/*
 * Sends a signed single payout request. It takes a private key from
 * GenerateKeyPair.generateKeyPair for the merchant id and fills time-based transaction fields with
 * the receiving account, amount, review flag, business type and remark. It then signs the
 * getBankSignatureString output and posts through submitUrl to the singlePayment address from
 * merchant_info. The request is printed, and so is the reply map, which is empty unless its
 * signature verified.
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
*@Description  代付/单笔代付接口
 */
public class SinglePayment extends DemoBase {
	/**
	 * 获取密钥对并发起单笔代付请求
	 */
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
		// The transaction id is the current epoch milliseconds, so it is unique only to the
		// millisecond.
		data.put("tranId", String.valueOf(System.currentTimeMillis()));
		data.put("tranTime", new SimpleDateFormat("HHmmss")
				.format(new Date()));
		// 代付申请币种
		data.put("currency", "CNY");
		// 代付申请账户类型
		data.put("rcvAcctType", "");
		//代付申请账号
		data.put("rcvAcctNo", "6214850217132189");
		//代付申请户名
		data.put("rcvAcctName", "王五");
		//代付申请行号
		data.put("rcvBankCode", "03082900");
		//代付申请行名
		data.put("rcvBankName", "招商银行");
		//代付申请金额
		data.put("tranAmt", "500");
		//代付申请审核标志
		data.put("chkFlag", "0");
		//代付申请业务类型
		data.put("busiType", "09900");
		//代付申请备注信息
		data.put("remark", "test");
		// Built after every field is set but before the signature is put, so only the business
		// fields are signed.
		String info = SignatureStrUtil.getBankSignatureString(data,encoding);
		String signature = signatureData.sign(info, priKey);
		data.put("signature", signature);
		// 从配置文件获取单笔代付服务地址
		String bankUrl = PropertiesUtil.getSrcProperty("merchant_info", "singlePayment");
		
		// An empty result means the send, the parse or the signature check failed; submitUrl does
		// not report which.
		Map<String,String> resmap = submitUrl(data, bankUrl);
		System.out.println("请求报文=[" + data.toString() + "]");
		System.out.println("应答报文=[" + resmap.toString() + "]");
	
	}
}
