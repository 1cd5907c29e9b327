/*
 * Holds the fields of one product class entry as a plain response bean built on BaseResponse.
 * Callers fill it through the setters and read it back through the getters, with no checks or
 * derived values in between.
 */
package com.mivatec.fc.api.rsp;

/* 产品分类信息 */

public class ProductClassInfoResponse extends BaseResponse {

	private String classDescription;
	private String classMemo;
	private String classRule;
	private String classTitle;
	/**
	 * Starts at -1, so an instance whose setter was never called reports -1 rather than the int
	 * default of 0.
	 */
	private int classValue = -1;

	public String getClassDescription() {
		return classDescription;
	}

	public String getClassMemo() {
		return classMemo;
	}

	public String getClassRule() {
		return classRule;
	}

	public String getClassTitle() {
		return classTitle;
	}

	public int getClassValue() {
		return classValue;
	}

	public void setClassDescription(String classDescription) {
		this.classDescription = classDescription;
	}

	public void setClassMemo(String classMemo) {
		this.classMemo = classMemo;
	}

	public void setClassRule(String classRule) {
		this.classRule = classRule;
	}

	public void setClassTitle(String classTitle) {
		this.classTitle = classTitle;
	}

	public void setClassValue(int classValue) {
		this.classValue = classValue;
	}
}
