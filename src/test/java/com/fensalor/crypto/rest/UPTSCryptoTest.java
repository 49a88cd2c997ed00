package com.fensalor.crypto.rest;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.sun.net.httpserver.HttpServer;

import sdb.SdbServer;

public class UPTSCryptoTest {

	// 한글, 공백, 그리고 폼 인코딩에 쓰이는 문자들
	private static final String	 TEXT 		= "홍길동 a+b&c=d%20";
	
	private static HttpServer server 		= null;
	private static UPTSCrypto crypto 		= null;
	
	
	@BeforeAll
	static void startServer() throws Exception {
		// Port 0 lets the server take any free port, and the next line reads the real port back
		// from the server address.
		server = SdbServer.start(0);
		crypto = UPTSCrypto.getInstanceDomain("http://127.0.0.1", server.getAddress().getPort());
	}
	
	@AfterAll
	static void stopServer() {
		server.stop(0);
	}
	
	@Test
	void encryptThenDecryptGivesColumnValueBack() throws Exception {
		String cipherText = crypto.encrypt("member", "name", TEXT);
		assertNotEquals(TEXT, cipherText);
		assertEquals(TEXT, crypto.decrypt("member", "name", cipherText));
	}
	
	@Test
	void encryptSeedThenDecryptSeedGivesTextBack() throws Exception {
		String cipherText = crypto.encryptSeed(TEXT);
		assertNotEquals(TEXT, cipherText);
		assertEquals(TEXT, crypto.decryptSeed(cipherText));
	}
	
	@Test
	void cevMethodsUseConfiguredInstance() throws Exception {
		assertEquals(TEXT, crypto.decryptCEV("member", "name", crypto.encryptCEV("member", "name", TEXT)));
		assertEquals(TEXT, crypto.decryptSeedCEV(crypto.encryptSeedCEV(TEXT)));
	}
	
	@Test
	void decryptOfNoCipherTextThrows() {
		// "no cipher text" is not valid Base64, so decryption fails in the stub and it replies
		// with status 400.
		assertThrows(Exception.class, () -> crypto.decrypt("member", "name", "no cipher text"));
	}
	
}
