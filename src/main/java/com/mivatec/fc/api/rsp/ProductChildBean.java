/*
 * Plain serializable holder of one product class: id, image, name and a show flag. It carries no
 * logic, so an Intent can carry it between screens as is.
 */
package com.mivatec.fc.api.rsp;

import java.io.Serializable;

/**
 * One product class under a tag of the product categories; it travels in an Intent extra.
 */
public class ProductChildBean implements Serializable {
	/**
	 * Fixed so that an instance serialized into an Intent reads back on the receiving side.
	 * Changing the fields incompatibly without changing this value would fail at deserialization.
	 */
	private static final long serialVersionUID = 1L;
	private int classId;
	private String img;
	private String className;
	private int showFlag;

	public int getClassId() {
		return classId;
	}

	public String getImg() {
		return img;
	}

	public String getClassName() {
		return className;
	}

	public int getShowFlag() {
		return showFlag;
	}

	public void setClassId(int classId) {
		this.classId = classId;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public void setClassName(String className) {
		this.className = className;
	}

	public void setShowFlag(int showFlag) {
		this.showFlag = showFlag;
	}
}
