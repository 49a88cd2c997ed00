/*
 * SDB 암호화 서버의 대체(stand-in) 서버.
 * 실제 SDB서버를 구할 수 없으므로 UPTSCrypto가 보내고 읽는 것만 처리한다.
 * /cryptoE, /cryptoD : 테이블명과 컬럼명으로 만든 키로 AES 암복호화
 * /cryptoSeedE, /cryptoSeedD : SEED(Bouncy Castle) 암복호화
 * 암호문은 IV를 붙여 Base64로 보내고, 응답은 {"date": 결과} 이다.
 * 암호문이 아닌 값의 복호화나 빠진 파라미터는 400 {"error": ...}로 응답한다.
 */
package sdb;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.security.Security;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.json.JSONObject;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public class SdbServer {

	private static final int	 IV_LENGTH 		= 12;
	private static final SecureRandom random 	= new SecureRandom();
	
	
	public static void main(String[] args) throws Exception {
		HttpServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 9050);
		System.out.println("SDB server stand-in listening on http://127.0.0.1:" + server.getAddress().getPort());
	}
	
	/**
	 * 127.0.0.1의 port(0이면 빈 포트)에서 서버를 시작한다.
	 */
	public static HttpServer start(int port) throws Exception {
		Security.addProvider(new BouncyCastleProvider());
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/cryptoE", exchange -> handle(exchange, "AES", true, Cipher.ENCRYPT_MODE));
		server.createContext("/cryptoD", exchange -> handle(exchange, "AES", true, Cipher.DECRYPT_MODE));
		server.createContext("/cryptoSeedE", exchange -> handle(exchange, "SEED", false, Cipher.ENCRYPT_MODE));
		server.createContext("/cryptoSeedD", exchange -> handle(exchange, "SEED", false, Cipher.DECRYPT_MODE));
		server.start();
		return server;
	}
	
	private static void handle(HttpExchange exchange, String algorithm, boolean column, int mode) {
		int status = 200;
		JSONObject reply = new JSONObject();
		try {
			Map<String, String> form = readForm(exchange.getRequestBody());
			String text = field(form, "plainText");
			String keyName = column ? field(form, "tableName") + "\0" + field(form, "columnName") : algorithm;
			reply.put("date", crypt(algorithm, keyName, mode, text));
		} catch (Exception e) {
			status = 400;
			reply.put("error", String.valueOf(e));
		}
		try {
			byte[] body = reply.toString().getBytes(StandardCharsets.UTF_8);
			exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
			exchange.sendResponseHeaders(status, body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		} catch (Exception e) {
			exchange.close();
		}
	}
	
	private static String crypt(String algorithm, String keyName, int mode, String text) throws Exception {
		// 키: 이름(테이블명+컬럼명, 또는 알고리즘명)의 SHA-256 앞 16바이트
		byte[] hash = MessageDigest.getInstance("SHA-256").digest(keyName.getBytes(StandardCharsets.UTF_8));
		SecretKeySpec key = new SecretKeySpec(Arrays.copyOf(hash, 16), algorithm);
		Cipher cipher = Cipher.getInstance(algorithm + "/GCM/NoPadding");
		
		if (mode == Cipher.ENCRYPT_MODE) {
			byte[] iv = new byte[IV_LENGTH];
			random.nextBytes(iv);
			cipher.init(mode, key, new GCMParameterSpec(128, iv));
			byte[] sealed = cipher.doFinal(text.getBytes(StandardCharsets.UTF_8));
			byte[] out = Arrays.copyOf(iv, IV_LENGTH + sealed.length);
			System.arraycopy(sealed, 0, out, IV_LENGTH, sealed.length);
			return Base64.getEncoder().encodeToString(out);
		}
		byte[] data = Base64.getDecoder().decode(text);
		cipher.init(mode, key, new GCMParameterSpec(128, data, 0, IV_LENGTH));
		return new String(cipher.doFinal(data, IV_LENGTH, data.length - IV_LENGTH), StandardCharsets.UTF_8);
	}
	
	private static Map<String, String> readForm(InputStream in) throws Exception {
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		for (int read; (read = in.read(buffer)) != -1; )
			body.write(buffer, 0, read);
		
		Map<String, String> form = new HashMap<String, String>();
		for (String pair : body.toString("UTF-8").split("&")) {
			int at = pair.indexOf('=');
			if (at > 0)
				form.put(pair.substring(0, at), URLDecoder.decode(pair.substring(at + 1), "UTF-8"));
		}
		return form;
	}
	
	private static String field(Map<String, String> form, String name) {
		String value = form.get(name);
		if (value == null)
			throw new IllegalArgumentException("missing field: " + name);
		return value;
	}
	
}
