package com.fensalor.crypto.common;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/**
 *<pre>
 *SDB서버와 HTTP로 통신하는 클래스
 *요청 파라미터를 POST(application/x-www-form-urlencoded)로 보내고 응답 본문을 받는다.
 *</pre>
 */
public class WsHttpClient {

	private static WsHttpClient instance 			= null;
	
	
	/**
	 * Synchronized so that concurrent first calls create only one instance.
	 */
	public static synchronized WsHttpClient getInstance() {
		if (instance == null) {
			instance = new WsHttpClient();
		}
		return instance;
	}
	
	/**
	 * 파라미터 값은 받은 그대로 보낸다. (인코딩은 호출하는 쪽에서 함)<br>
	 * 
	 * @param param 요청 URL과 파라미터
	 * @return 응답 본문을 message로 가진 ComResponse
	 * @throws Exception 연결 실패나 2xx가 아닌 응답
	 */
	public ComResponse request(ComRequestParam param) throws Exception {
		
		StringBuilder body = new StringBuilder();
		for (Map.Entry<String, String> entry : param.getParams().entrySet()) {
			if (body.length() > 0)
				body.append('&');
			// Keys and values are appended unencoded, so callers must form-encode them; a null
			// value is sent as the text "null".
			body.append(entry.getKey()).append('=').append(entry.getValue());
		}
		
		HttpURLConnection conn = (HttpURLConnection) new URL(param.getUrl()).openConnection();
		conn.setRequestMethod("POST");
		conn.setDoOutput(true);
		conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
		try (OutputStream out = conn.getOutputStream()) {
			out.write(body.toString().getBytes("UTF-8"));
		}
		
		ByteArrayOutputStream message = new ByteArrayOutputStream();
		// getInputStream throws an IOException for a status of 400 or higher, so an error body is
		// never read.
		try (InputStream in = conn.getInputStream()) {
			byte[] buffer = new byte[4096];
			for (int read; (read = in.read(buffer)) != -1; )
				message.write(buffer, 0, read);
		}
		return new ComResponse(message.toString("UTF-8"));
	}
	
}
