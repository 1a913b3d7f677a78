package com.selvidex.acp.util;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * Posts a form to a URL and keeps the answer's body. It goes through HttpURLConnection, so the
 * JVM's http.proxyHost and http.proxyPort settings apply.
 */
public class HttpClient {
	private String url;
	private int connectTimeout;
	private int readTimeout;
	private String result;

	public HttpClient(String url, int connectTimeout, int readTimeout) {
		this.url = url;
		this.connectTimeout = connectTimeout;
		this.readTimeout = readTimeout;
	}

	/**
	 * Sends data as an application/x-www-form-urlencoded body, values encoded in encoding, and
	 * returns the HTTP status. The body of the answer, an error page too, is read in encoding.
	 */
	public int send(Map<String, String> data, String encoding) throws Exception {
		StringBuilder body = new StringBuilder();
		for (Map.Entry<String, String> en : data.entrySet()) {
			if (body.length() > 0)
				body.append('&');
			body.append(en.getKey()).append('=');
			if (en.getValue() != null)
				body.append(URLEncoder.encode(en.getValue(), encoding));
		}
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setConnectTimeout(connectTimeout);
		conn.setReadTimeout(readTimeout);
		conn.setRequestMethod("POST");
		conn.setDoOutput(true);
		conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded;charset=" + encoding);
		OutputStream out = conn.getOutputStream();
		out.write(body.toString().getBytes(encoding));
		out.close();
		int status = conn.getResponseCode();
		InputStream in = status < 400 ? conn.getInputStream() : conn.getErrorStream();
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		if (in != null) {
			byte[] buf = new byte[4096];
			for (int n; (n = in.read(buf)) != -1;)
				bytes.write(buf, 0, n);
			in.close();
		}
		result = new String(bytes.toByteArray(), encoding);
		return status;
	}

	public String getResult() {
		return result;
	}
}
