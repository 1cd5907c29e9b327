/*
 * Mutable holder for a user's id, key, public key and private key, with no parsing or validation,
 * where every field starts as null.
 */
package com.garvinex.lib.hfb.business.api2.account;

public class AccountBean {
	private String uid;//用户id
	private String key;
	private String pubKey;
	private String privKey;
	
	public String getKey() {
		return key;
	}


	public String getPrivKey() {
		return privKey;
	}


	public String getPubKey() {
		return pubKey;
	}


	public String getUid() {
		return uid;
	}


	public void setKey(String key) {
		this.key = key;
	}


	public void setPrivKey(String privKey) {
		this.privKey = privKey;
	}


	public void setPubKey(String pubKey) {
		this.pubKey = pubKey;
	}


	public void setUid(String uid) {
		this.uid = uid;
	}
	
}
