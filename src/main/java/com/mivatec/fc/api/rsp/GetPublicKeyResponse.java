/*
 * Adds publicKey to the common header; PublicKeyListener caches it on success and hands it to
 * FlowEventMgr.
 */
package com.mivatec.fc.api.rsp;

/**
 * Reply carrying the server's RSA public key (Base64 of its X.509 form).
 */
public class GetPublicKeyResponse extends BaseResponse {
	private String publicKey;

	public String getPublicKey() {
		return publicKey;
	}

	public void setPublicKey(String publicKey) {
		this.publicKey = publicKey;
	}
}
