/*
 * Sends encrypt and decrypt requests to a remote server over HTTP and returns the value the server
 * reports. getInstanceDomain creates one shared instance and stores the server address and port in
 * a static APIConfValues. Each request method builds its URL from that object as address + ":" +
 * port + a fixed path. It URL-encodes the input as UTF-8, sends it through WsHttpClient and
 * returns the "date" field of the JSON reply. The CEV methods first pass through getInstanceAuto
 * and then call the matching request method.
 */
package com.fensalor.crypto.rest;

import com.fensalor.crypto.common.APIConfValues;
import com.fensalor.crypto.common.ComRequestParam;
import com.fensalor.crypto.common.ComResponse;
import com.fensalor.crypto.common.WsHttpClient;

import java.net.URLEncoder;

import org.json.JSONObject;

/**
 *<pre>
 *데이터암호화 라이브러리를 사용하기위한 클래스
 *암호화, 복호화 함수등을 사용할 수 있다.
 *</pre>
 */
public class UPTSCrypto {
		
	private static UPTSCrypto instance 				= null;
	/**
	 * Static, so every instance builds its request URLs from the address and port stored at first
	 * initialization.
	 */
	private static APIConfValues apiConfValues 		= new APIConfValues();


	
	/**API를 사용하기 위한 메소드
	 * 
	 * API초기화를 위한 함수. 매개변수 primary_ip는 SDB서버의 IP주소를 입력,<br>
	 * primary_port는 SDB서버의 데몬 포트번호를 입력한다.<br>
	 * 잘못된 ip주소나 포트번호를 입력시 통신이 되지 않는다.<br>
	 * 
	 * @param primary_ip SDBServer의 IP주소
	 * @param primary_port SDBServer의 동작 포트번호
	 * @return UPTSCrypto 객체의 인스턴스를 반환
	 * @throws Exception
	 */
	public static synchronized UPTSCrypto getInstanceDomain(String primary_ip, int primary_port) throws Exception {
		// The method is static synchronized, so this check runs under the class lock and
		// concurrent first calls create only one instance.
		if (instance == null) {
			instance = new UPTSCrypto();
			instance.initSecureAPI(primary_ip, primary_port);
		}
		return instance;
	}
					
	/**
	 * Although it is an instance method, it writes the static configuration shared by all
	 * instances.
	 */
	private void initSecureAPI(String primary_ip, int primary_port) {
		
		apiConfValues.setPrimary_ip(primary_ip);
		apiConfValues.setPrimary_port(primary_port);
	}
	
	
	
	
	
	
	/**
	 * APIConfValues.setSdbApiConfigure()함수에서 설정된 정보로 UPTSCrypto 인스턴스를 획득하는 함수.<br>
	 * 
	 * @return  API연결을 위한 UPTSCrypto 객체의 인스턴스를 반환
	 * @throws Exception
	 */
	private synchronized static UPTSCrypto getInstanceAuto() throws Exception {

		boolean setConfChk = false;

		// Only when no instance exists; setSdbApiConfigure returns true in the shown code, so the
		// stored address and port (null and 0 if never set) go to getInstanceDomain.
		if (instance == null) {
			setConfChk = apiConfValues.setSdbApiConfigure();
			if( !setConfChk )
				throw new Exception("Fail to SDBAPI Setting Configure......");

			instance = UPTSCrypto.getInstanceDomain(apiConfValues.getPrimary_ip(),apiConfValues.getPrimary_port());		
		}
		return instance;
	}

	public String encrypt(String tableName, String columnName, String plainText ) throws Exception
	{
		// URLEncoder turns spaces into '+' and non-ASCII characters into UTF-8 %XX bytes, so "a b"
		// is sent as "a+b".
		String encodeResult = URLEncoder.encode(plainText, "UTF-8");
				
		// 2. 요청값
		ComRequestParam param = new ComRequestParam();
		param.setUrl(apiConfValues.getPrimary_ip()+":"+apiConfValues.getPrimary_port() + apiConfValues.getEncrypt_url());
		
		param.addParam("tableName", tableName);
		param.addParam("columnName", columnName);
		param.addParam("plainText", encodeResult);
		
		// 3. 통신
		ComResponse response = WsHttpClient.getInstance().request(param);
		
		String message = response.getMessage();
		JSONObject resultJson = new JSONObject(message);
		// If the reply is not a JSON object, or it has no "date" key, a JSONException propagates
		// to the caller.
		String msg = resultJson.getString("date");


		return msg;		
	}

	public String decrypt(String tableName, String columnName, String cipherText ) throws Exception
	{
		String encodeResult = URLEncoder.encode(cipherText, "UTF-8");
		
		// 2. 요청값
		ComRequestParam param = new ComRequestParam();
		param.setUrl(apiConfValues.getPrimary_ip()+":"+apiConfValues.getPrimary_port() + apiConfValues.getDecrypt_url());
		
		param.addParam("tableName", tableName);
		param.addParam("columnName", columnName);
		// The cipher text goes under the key "plainText", the same key the encrypt request uses.
		param.addParam("plainText", encodeResult);
		
		// 3. 통신
		ComResponse response = WsHttpClient.getInstance().request(param);
		
		String message = response.getMessage();
		JSONObject resultJson = new JSONObject(message);
		String msg = resultJson.getString("date");
		
		return msg;		
	}
	
	public String encryptSeed(String plainText) throws Exception
	{
		String encodeResult = URLEncoder.encode(plainText, "UTF-8");
		
		// 2. 요청값
		ComRequestParam param = new ComRequestParam();
		// The seed requests send only the text, with no table or column names.
		param.setUrl(apiConfValues.getPrimary_ip()+":"+apiConfValues.getPrimary_port() + apiConfValues.getEncrypt_seed_url());
		
		param.addParam("plainText", encodeResult);
		
		// 3. 통신
		ComResponse response = WsHttpClient.getInstance().request(param);
		
		String message = response.getMessage();
		JSONObject resultJson = new JSONObject(message);
		String msg = resultJson.getString("date");
		
		return msg;		
	}
	
	
	public String decryptSeed(String cipherText) throws Exception
	{
		String encodeResult = URLEncoder.encode(cipherText, "UTF-8");
		
		// 2. 요청값
		ComRequestParam param = new ComRequestParam();
		param.setUrl(apiConfValues.getPrimary_ip()+":"+apiConfValues.getPrimary_port() + apiConfValues.getDecrypt_seed_url());
		
		param.addParam("plainText", encodeResult);
		
		// 3. 통신
		ComResponse response = WsHttpClient.getInstance().request(param);
		
		String message = response.getMessage();
		JSONObject resultJson = new JSONObject(message);
		String msg = resultJson.getString("date");
		
		return msg;		
	}
	
	
	
	public String encryptCEV(String tableName, String columnName, String plainText ) throws Exception {

		// If the shared instance is still null because this object was made with new,
		// getInstanceAuto builds it from the stored address and port. Otherwise it returns the
		// existing instance.
		instance = UPTSCrypto.getInstanceAuto();
		return instance == null ? null : instance.encrypt(tableName, columnName, plainText);

	}
		
	
	public String decryptCEV(String tableName, String columnName, String cipherText ) throws Exception {
		
		instance = UPTSCrypto.getInstanceAuto();		
		return instance == null ? null : instance.decrypt(tableName, columnName, cipherText);

	}
	
	
	/**
	 * Works like encryptCEV, but calls encryptSeed on the shared instance.
	 */
	public String encryptSeedCEV(String plainText) throws Exception {

		instance = UPTSCrypto.getInstanceAuto();
		return instance == null ? null : instance.encryptSeed(plainText);

	}
		
	
	/**
	 * Works like decryptCEV, but calls decryptSeed on the shared instance.
	 */
	public String decryptSeedCEV(String cipherText) throws Exception {
		
		instance = UPTSCrypto.getInstanceAuto();		
		return instance == null ? null : instance.decryptSeed(cipherText);

	}
	
}
