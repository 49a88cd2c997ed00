package com.fensalor.crypto.common;

/**
 * Holds the server address and the endpoint paths. URLs are built as ip:port followed by a path,
 * so each path must start with "/".
 */
public class APIConfValues {

	private String	 primary_ip 	  	  = null;
	private int		 primary_port		  = 0;
	
	private String   encrypt_url	 	  = "/cryptoE";
	private String   decrypt_url	 	  = "/cryptoD";
	private String   encrypt_seed_url	  = "/cryptoSeedE";
	private String   decrypt_seed_url	  = "/cryptoSeedD";
	
	
	public int getPrimary_port() {
		return primary_port;
	}
	public String getPrimary_ip() {
		return primary_ip;
	}
	public String getDecrypt_url() {
		return decrypt_url;
	}
	public String getEncrypt_url() {
		return encrypt_url;
	}
	public String getDecrypt_seed_url() {
		return decrypt_seed_url;
	}
	public String getEncrypt_seed_url() {
		return encrypt_seed_url;
	}
	
	public void setPrimary_ip(String primary_ip) {
		this.primary_ip = primary_ip;
	}
	public void setPrimary_port(int primary_port) {
		this.primary_port = primary_port;
	}
	
	/**
	 * 현재 이 함수는 항상 true를 반환하므로<br>
	 * API접속을 위한 설정값(IP주소, Port)은 setSDBServerInfo(String, int)함수로 별도로 설정해 줘야 함.<br>
	 * 
	 * @return 성공이면 true 실패면 false
	 * @throws Exception
	 */
	public synchronized boolean setSdbApiConfigure() throws Exception {
		
		return true;
	}
	
	
	
	/**
	 * sdb api 접속을 위한 설정값(IP주소, Port)를 설정
	 * 이 함수로 설정된 값은 맴버변수에 저장됨.
	 * 
	 * 
	 * @param primary_ip SDBServer의 IP주소
	 * @param primary_port SDBServer의 동작 포트번호
	 */
	public void setSDBServerInfo(String primary_ip, int primary_port) {
		this.primary_ip = primary_ip;
		this.primary_port = primary_port;
	}
	
}
