/*
 * Carries a single recommended product as a BaseResponse subclass, with plain getters and setters
 * over its fields. Nothing is validated or derived, so values pass through exactly as set. Unlike
 * the other product beans in this package, it stores tagFee as a double and has no inventoryCount
 * or policyType.
 */
package com.mivatec.fc.api.rsp;

public class RecommendMealResponse extends BaseResponse {
	
	  private String describe;
	  private String displayName;
	  private double fee;
	  private int feeType;
	  private int flowSize;
	  private String img;
	  private String memo;
	  private String name;
	  /**
	   * An int, so ids are limited to the int range, while RedPacket keeps its productId as a
	   * long.
	   */
	  private int productId;
	  /**
	   * A double here, whereas ProductDetailResponse, ProductItemBean and ProductPolicyBean keep
	   * tagFee as an int, so copying from this class into those needs an explicit narrowing
	   * conversion.
	   */
	  private double tagFee;
	  private int tagType;
	  
	public String getDescribe() {
		return describe;
	}
	public String getDisplayName() {
		return displayName;
	}
	public double getFee() {
		return fee;
	}
	public int getFeeType() {
		return feeType;
	}
	public int getFlowSize() {
		return flowSize;
	}
	public String getImg() {
		return img;
	}
	public String getMemo() {
		return memo;
	}
	public String getName() {
		return name;
	}
	public int getProductId() {
		return productId;
	}
	public double getTagFee() {
		return tagFee;
	}
	public int getTagType() {
		return tagType;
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

	public void setMemo(String memo)
	{
		this.memo = memo;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	public void setProductId(int productId)
	{
		this.productId = productId;
	}

	/**
	 * Stores the value unchanged, with no rounding and no check for negative input.
	 */
	public void setTagFee(double tagFee)
	{
		this.tagFee = tagFee;
	}

	public void setTagType(int tagType)
	{
		this.tagType = tagType;
	}

}
