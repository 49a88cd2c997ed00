package com.fensalor.crypto.common;

/**
 *<pre>
 *SDB서버의 응답 정보
 *응답 본문(JSON)을 message로 가진다.
 *</pre>
 */
public class ComResponse {

	private String	 message 	= null;
	
	
	/**
	 * Holds the raw body text; nothing here parses the JSON.
	 */
	public ComResponse(String message) {
		this.message = message;
	}
	
	public String getMessage() {
		return message;
	}
	
}
