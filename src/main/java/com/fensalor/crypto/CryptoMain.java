/*
 * Gets the shared UPTSCrypto client for a local server address and port, then prints a fixed line;
 * any failure is printed as a stack trace.
 */
package com.fensalor.crypto;

import com.fensalor.crypto.rest.UPTSCrypto;

public class CryptoMain {

	public static void main(String[] args) {
		
		UPTSCrypto crypto = null;
		try {

			// The scheme belongs in this value because request URLs are built as ip + ":" + port +
			// path.
			final String ip = "http://127.0.0.1";
			final int port = 9050;
			
			if(crypto == null) {
				crypto = UPTSCrypto.getInstanceDomain(ip, port);
			}
						
			System.out.println("awdkawljdklawjdklawjdklawldkj");

		} catch (Exception e) {
			e.printStackTrace();
		}	
	}
	
	
	private static void printf(String string) {
		System.out.println("=================================");
		System.out.println("             " + string);
	}
}
