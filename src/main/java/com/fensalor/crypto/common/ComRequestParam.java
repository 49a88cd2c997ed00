package com.fensalor.crypto.common;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 *<pre>
 *SDB서버로 보낼 요청 정보
 *요청 URL과 추가한 순서대로의 파라미터를 가진다.
 *</pre>
 */
public class ComRequestParam {

	private String				 url 		= null;
	/**
	 * LinkedHashMap keeps parameters in the order added; re-adding a name replaces its value but
	 * keeps its first position.
	 */
	private Map<String, String>	 params 	= new LinkedHashMap<String, String>();
	
	
	public String getUrl() {
		return url;
	}
	public Map<String, String> getParams() {
		return params;
	}
	
	public void setUrl(String url) {
		this.url = url;
	}
	public void addParam(String name, String value) {
		params.put(name, value);
	}
	
}
