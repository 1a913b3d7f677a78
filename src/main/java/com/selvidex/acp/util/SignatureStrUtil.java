/*
 * Builds the plain text that is signed or verified for each gateway call by joining chosen map
 * fields in a fixed order with no separators. Methods taking an encoding argument build request
 * text, and each starts with merchId, tranDate, tranId and tranTime; the getVer methods build
 * reply text. Sender and receiver must use the same field list and order, so adding, removing or
 * moving a line changes every signature for that call. Missing fields pass through getNotNull and
 * add nothing.
 */
package com.selvidex.acp.util;

import java.util.Map;

public class SignatureStrUtil {
	
	/*
	 * bankCard
	 */
	public static String getBankSignatureString(Map<String, String> data, String encoding) {
		// Eight fields, ending with the card holder details and phone. An empty phone, as the
		// stress test sends, adds nothing, so the text is the same as when the key is absent.
		String info = "";
		info += getNotNull(data.get("merchId"));
		info += getNotNull(data.get("tranDate"));
		info += getNotNull(data.get("tranId"));
		info += getNotNull(data.get("tranTime"));
		info += getNotNull(data.get("acctNo"));
		info += getNotNull(data.get("acctName"));
		info += getNotNull(data.get("certNo"));
		info += getNotNull(data.get("phone"));
		return info;
	}
	
	/*
	 * realName
	 */
	public static String getRealNameSignatureString(Map<String, String> data, String encoding) {
	   
		// The header plus name and certNo. The text equals getIdRealNameSignatureStr's whenever
		// phone is missing, empty or "null".
		String info = "";
		info += getNotNull(data.get("merchId"));
		info += getNotNull(data.get("tranDate"));
		info += getNotNull(data.get("tranId"));
		info += getNotNull(data.get("tranTime"));
		info += getNotNull(data.get("name"));
		info += getNotNull(data.get("certNo"));
		return info;
	}
	
	/*
	 * onlinePayment
	 */
	public static String getOnlinePaymentString(Map<String, String> data, String encoding) {
		
		// Sixteen fields: after the header come amount, bank and gateway ids, the return URLs,
		// product fields and account fields, ending with bankCardNo.
		String info = "";
		info += getNotNull(data.get("merchId"));
		info += getNotNull(data.get("tranDate"));
		info += getNotNull(data.get("tranId"));
		info += getNotNull(data.get("tranTime"));
		info += getNotNull(data.get("tranAmt"));
		info += getNotNull(data.get("bankId"));
		info += getNotNull(data.get("orderDesc"));
		info += getNotNull(data.get("gateWayId"));
		info += getNotNull(data.get("trustBackUrl"));
		info += getNotNull(data.get("trustFrontUrl"));
		info += getNotNull(data.get("prodId"));
		info += getNotNull(data.get("prodMemo"));
		info += getNotNull(data.get("accountId"));
		info += getNotNull(data.get("accountName"));
		info += getNotNull(data.get("accountBank"));
		info += getNotNull(data.get("bankCardNo"));
		return info;
	}	

	/*
	 * onlineRefund
	 */
	public static String getOnlineRefundString(Map<String, String> data, String encoding) {

		// The original transaction is named by origTranDate, origTranId and origQueryId, followed
		// by the refund amount and callback URL. getVerRefundPaymentString repeats these nine
		// fields and appends three more.
		String info = "";
		info += getNotNull(data.get("merchId"));
		info += getNotNull(data.get("tranDate"));
		info += getNotNull(data.get("tranId"));
		info += getNotNull(data.get("tranTime"));
		info += getNotNull(data.get("origTranDate"));
		info += getNotNull(data.get("origTranId"));
		info += getNotNull(data.get("origQueryId"));
		info += getNotNull(data.get("tranAmt"));
		info += getNotNull(data.get("trustBackUrl"));
		return info;
	}	

	/*
	 * onlineQuery
	 */
	public static String getOnlineQueryString(Map<String, String> data, String encoding) {
        
		// Seven fields: the header, the original date and id, then queryId.
		String info = "";
		info += getNotNull(data.get("merchId"));
		info += getNotNull(data.get("tranDate"));
		info += getNotNull(data.get("tranId"));
		info += getNotNull(data.get("tranTime"));
		info += getNotNull(data.get("origTranDate"));
		info += getNotNull(data.get("origTranId"));
		info += getNotNull(data.get("queryId"));
		return info;
	}	
	
	/*
	 * idRealName
	 */
	public static String getIdRealNameSignatureStr(Map<String, String> data, String encoding) {
		
		// Same as getRealNameSignatureString, with phone appended last.
		String info = "";
		info += getNotNull(data.get("merchId"));
		info += getNotNull(data.get("tranDate"));
		info += getNotNull(data.get("tranId"));
		info += getNotNull(data.get("tranTime"));
		info += getNotNull(data.get("name"));
		info += getNotNull(data.get("certNo"));
		info += getNotNull(data.get("phone"));
		return info;
	}
	
	/*
	 * driverLicense
	 */
	public static String getDriverLicenseSignatureStr(Map<String, String> data, String encoding) {
		
		// The header, then name, certNo and archiveno, in that order.
		String info = "";
		info += getNotNull(data.get("merchId"));
		info += getNotNull(data.get("tranDate"));
		info += getNotNull(data.get("tranId"));
		info += getNotNull(data.get("tranTime"));
		info += getNotNull(data.get("name"));
		info += getNotNull(data.get("certNo"));
		info += getNotNull(data.get("archiveno"));
		return info;
	}
	
	/*
	 * ocrValidation
	 */
	public static String getCardImgSignatureStr(Map<String, String> data, String encoding) {
		
		// The header followed by the front image field, then the back image field; name and certNo
		// are not included.
		String info = "";
		info += getNotNull(data.get("merchId"));
		info += getNotNull(data.get("tranDate"));
		info += getNotNull(data.get("tranId"));
		info += getNotNull(data.get("tranTime"));
		info += getNotNull(data.get("idCardFront"));
		info += getNotNull(data.get("idCardBack"));
		return info;
	}
	
	/*
	 * getVerSignatureString
	 */
	public static String getVerSignatureString(Map<String, String> data) {	
		
		// Reply text used by StressMain.submitUrl: fourteen fields from orderId to respMsg, with
		// none of the request header fields. A reply carrying only respCode and respMsg signs just
		// those two values joined together.
		String info = "";	
		info += getNotNull(data.get("orderId"));		
		info += getNotNull(data.get("merOrderId"));		
		info += getNotNull(data.get("settleDate"));		
		info += getNotNull(data.get("name"));		
		info += getNotNull(data.get("certNo"));		
		info += getNotNull(data.get("birthday"));		
		info += getNotNull(data.get("sex"));		
		info += getNotNull(data.get("resultData"));		
		info += getNotNull(data.get("result"));		
		info += getNotNull(data.get("quota"));		
		info += getNotNull(data.get("origRespCode"));		
		info += getNotNull(data.get("origRespMsg"));		
		info += getNotNull(data.get("respCode"));		
		info += getNotNull(data.get("respMsg"));	
		return info;
	}
	
	/*
	 * onlinePayment
	 */
	public static String getVerOnlinePaymentString(Map<String, String> data) {	
		
		// Unlike the request builders, this omits tranTime: merchId, tranDate and tranId come
		// first, then queryId, settleDate, quota and the response code and message.
		String info = "";	
		info += getNotNull(data.get("merchId"));		
		info += getNotNull(data.get("tranDate"));		
		info += getNotNull(data.get("tranId"));			
		info += getNotNull(data.get("queryId"));		
		info += getNotNull(data.get("settleDate"));		
		info += getNotNull(data.get("quota"));		
		info += getNotNull(data.get("respCode"));		
		info += getNotNull(data.get("respMsg"));		
		return info;
	}
	
	/*
	 * onlineQuery
	 */
	public static String getVerQueryPaymentString(Map<String, String> data) {	
		
		// Fourteen fields. After the four header fields come queryId and tranAmt, the original
		// date and id, settleDate, the original response pair, quota and the final response pair.
		String info = "";	
		info += getNotNull(data.get("merchId"));		
		info += getNotNull(data.get("tranDate"));		
		info += getNotNull(data.get("tranId"));	
		info += getNotNull(data.get("tranTime"));
		info += getNotNull(data.get("queryId"));		
		info += getNotNull(data.get("tranAmt"));			
		info += getNotNull(data.get("origTranDate"));		
		info += getNotNull(data.get("origTranId"));		
		info += getNotNull(data.get("settleDate"));		
		info += getNotNull(data.get("origRespCode"));		
		info += getNotNull(data.get("origRespMsg"));		
		info += getNotNull(data.get("quota"));		
		info += getNotNull(data.get("respCode"));		
		info += getNotNull(data.get("respMsg"));		
		return info;
	}
	
	/*
	 * onlineRefund
	 */
	public static String getVerRefundPaymentString(Map<String, String> data) {	
		
		// The nine getOnlineRefundString fields followed by queryId, respCode and respMsg.
		String info = "";	
		info += getNotNull(data.get("merchId"));		
		info += getNotNull(data.get("tranDate"));		
		info += getNotNull(data.get("tranId"));	
		info += getNotNull(data.get("tranTime"));
		info += getNotNull(data.get("origTranDate"));		
		info += getNotNull(data.get("origTranId"));			
		info += getNotNull(data.get("origQueryId"));		
		info += getNotNull(data.get("tranAmt"));		
		info += getNotNull(data.get("trustBackUrl"));		
		info += getNotNull(data.get("queryId"));		
		info += getNotNull(data.get("respCode"));	
		info += getNotNull(data.get("respMsg"));	
		return info;
	}
	
	/*
	 * lowImgValidation
	 */
	public static String getLowImgSignatureStr(Map<String, String> data, String encoding) {
		
		// The header, then name, certNo and portraitpic.
		String info = "";
		info += getNotNull(data.get("merchId"));
		info += getNotNull(data.get("tranDate"));
		info += getNotNull(data.get("tranId"));
		info += getNotNull(data.get("tranTime"));
		info += getNotNull(data.get("name"));
		info += getNotNull(data.get("certNo"));
		info += getNotNull(data.get("portraitpic"));
		return info;
	}	
	/*
	 * hdImgValidation
	 */
	public static String getHdImgSignatureStr(Map<String, String> data, String encoding) {
		
		// The getLowImgSignatureStr fields with idCardFront appended after portraitpic.
		String info = "";
		info += getNotNull(data.get("merchId"));
		info += getNotNull(data.get("tranDate"));
		info += getNotNull(data.get("tranId"));
		info += getNotNull(data.get("tranTime"));
		info += getNotNull(data.get("name"));
		info += getNotNull(data.get("certNo"));
		info += getNotNull(data.get("portraitpic"));
		info += getNotNull(data.get("idCardFront"));
		return info;
	}	
	/*
	 * 防空加密串
	 */
	private static String getNotNull(String str)
	{
		// Matches the literal text null in any case, so "NULL" or "Null" is treated like a missing
		// key and gives an empty string. Any other value is returned unchanged, including
		// surrounding spaces.
		if(str == null || str.equalsIgnoreCase("null"))
		{
			str = "";
		}
		
		return str;
	}

}
