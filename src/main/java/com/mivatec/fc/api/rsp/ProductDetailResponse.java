/*
 * Carries the details of a single product as a BaseResponse subclass. Each field is written by its
 * setter and read back unchanged by its getter, with no validation, so any value, including null
 * strings and negative numbers, passes straight through. Field types here differ from the similar
 * product beans in this package, so values cannot always be copied across without conversion.
 */
package com.mivatec.fc.api.rsp;

public class ProductDetailResponse  extends BaseResponse {
	 private String describe;
	  private String displayName;
	  /**
	   * Held as a double, so amounts are stored in binary floating point and may not match decimal
	   * values exactly.
	   */
	  private double fee;
	  /**
	   * A String here, while ProductItemBean, ProductPolicyBean and RecommendMealResponse keep
	   * feeType as an int, so copying between them needs a conversion.
	   */
	  private String feeType;
	  private int flowSize;
	  private String img;
	  private int inventoryCount;
	  private String memo;
	  private String name;
	  private int policyType;
	  private int productId;
	  /**
	   * An int, unlike fee, so a fractional amount cannot be stored in this field.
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

	  public String getFeeType()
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

	  public String getMemo()
	  {
	    return this.memo;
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

	  /**
	   * Stores the value as given, with no rounding and no check for negative or NaN input.
	   */
	  public void setFee(double fee)
	  {
	    this.fee = fee;
	  }

	  public void setFeeType(String feeType)
	  {
	    // Accepts null; getFeeType then returns null.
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

	  public void setMemo(String memo)
	  {
	    this.memo = memo;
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
