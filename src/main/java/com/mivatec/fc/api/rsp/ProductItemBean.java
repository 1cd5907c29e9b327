/*
 * Describes one product entry that can itself carry a list of policies, and it is Serializable so
 * instances can be written with Java serialization. Setters store values as given and getters
 * return them unchanged. The policy list is the only reference-typed collection, and it is shared
 * rather than copied between the bean and its caller.
 */
package com.mivatec.fc.api.rsp;

import java.io.Serializable;
import java.util.ArrayList;

public class ProductItemBean implements Serializable{
	/**
	 * Fixed serial version so serialized instances stay compatible while the field layout stays
	 * the same; changing fields without reviewing this value can break reading older data.
	 */
	private static final long serialVersionUID = 1565658856L;
	private String describe;
	private String displayName;
	private double fee;
	/**
	 * An int here, whereas ProductDetailResponse holds feeType as a String.
	 */
	private int feeType;
	private int flowSize;
	private String img;
	private int inventoryCount;
	private String name;
	private int policyType;
	private int productId;
	private int tagFee;
	private int tagType;
	/**
	 * Raw ArrayList, so its element type is not checked at compile time, and it stays null until
	 * setPolicyList is called.
	 */
	private ArrayList policyList = null;

	public String getDescribe()
	{
		return this.describe;
	}

	public String getDisplayName()
	{
		return this.displayName;
	}

	public double getFee()
	{
		return this.fee;
	}

	public int getFeeType()
	{
		return this.feeType;
	}

	public int getFlowSize()
	{
		return this.flowSize;
	}

	public String getImg()
	{
		return this.img;
	}

	public int getInventoryCount()
	{
		return this.inventoryCount;
	}

	public String getName()
	{
		return this.name;
	}

	/**
	 * Returns the stored list itself, so changes the caller makes to it show up in this bean.
	 */
	public ArrayList getPolicyList()
	{
		return this.policyList;
	}

	public int getPolicyType()
	{
		return this.policyType;
	}

	public int getProductId()
	{
		return this.productId;
	}

	public int getTagFee()
	{
		return this.tagFee;
	}

	public int getTagType()
	{
		return this.tagType;
	}

	public void setDescribe(String describe)
	{
		this.describe = describe;
	}

	public void setDisplayName(String displayName)
	{
		this.displayName = displayName;
	}

	public void setFee(double fee)
	{
		this.fee = fee;
	}

	public void setFeeType(int feeType)
	{
		this.feeType = feeType;
	}

	public void setFlowSize(int flowSize)
	{
		this.flowSize = flowSize;
	}

	public void setImg(String img)
	{
		this.img = img;
	}

	public void setInventoryCount(int inventoryCount)
	{
		this.inventoryCount = inventoryCount;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	/**
	 * Keeps the caller's reference rather than a copy; passing null leaves getPolicyList returning
	 * null.
	 */
	public void setPolicyList(ArrayList policyList)
	{
		this.policyList = policyList;
	}

	public void setPolicyType(int policyType)
	{
		this.policyType = policyType;
	}

	public void setProductId(int productId)
	{
		this.productId = productId;
	}

	public void setTagFee(int tagFee)
	{
		this.tagFee = tagFee;
	}

	public void setTagType(int tagType)
	{
		this.tagType = tagType;
	}
}
