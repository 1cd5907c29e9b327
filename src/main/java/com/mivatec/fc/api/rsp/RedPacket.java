/*
 * Holds one packet entry with an image, a name, a type and a product id, and is Serializable for
 * Java serialization. The product id is kept as a primitive long but exposed through Long
 * accessors, so boxing happens at each getter and setter call.
 */
package com.mivatec.fc.api.rsp;

import java.io.Serializable;

public class RedPacket implements Serializable {
	private static final long serialVersionUID = 196945344L;

	private String pktImg;

	private String pktName;

	/**
	 * An Integer, so it can be null when it was never set.
	 */
	private Integer pktType;

	/**
	 * A primitive long, so it defaults to 0 and can never hold null.
	 */
	private long productId;

	public String getPktImg() {
		return pktImg;
	}

	public String getPktName() {
		return pktName;
	}

	public Integer getPktType() {
		return pktType;
	}

	/**
	 * Autoboxes the stored long, so a new Long is returned each time but it is never null.
	 */
	public Long getProductId() {
		return productId;
	}

	public void setPktImg(String pktImg) {
		this.pktImg = pktImg;
	}

	public void setPktName(String pktName) {
		this.pktName = pktName;
	}

	public void setPktType(Integer pktType) {
		this.pktType = pktType;
	}

	/**
	 * Auto-unboxes its argument, so passing null throws NullPointerException.
	 */
	public void setProductId(Long productId) {
		this.productId = productId;
	}

}
