/*
 * Holds the same set of product fields as ProductItemBean, without the nested policy list, and is
 * Serializable so it can be written with Java serialization. Every setter stores its argument
 * unchanged and every getter returns the stored value, so no field is derived from another.
 * Because the field set is shared, a change to one of these two beans usually needs the same
 * change in the other to keep them interchangeable.
 */
package com.mivatec.fc.api.rsp;

import java.io.Serializable;

public class ProductPolicyBean implements Serializable {
	/**
	 * Fixed serial version for this class; it must be reviewed whenever the fields change so that
	 * older serialized data can still be read.
	 */
	private static final long serialVersionUID = 15468456L;
	private String describe;
	  private String displayName;
	  /**
	   * A double, so decimal amounts may not be represented exactly.
	   */
	  private double fee;
	  /**
	   * An int, matching ProductItemBean but not ProductDetailResponse, which uses a String.
	   */
	  private int feeType;
	  private int flowSize;
	  private String img;
	  private int inventoryCount;
	  private String name;
	  private int policyType;
	  private int productId;
	  /**
	   * An int while fee is a double, so fractional values cannot be kept in this field.
	   */
	  private int tagFee;
	  private int tagType;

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
