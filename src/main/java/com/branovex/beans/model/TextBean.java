/*
 * Response model that adds one text payload to the return code.
 */
package com.branovex.beans.model;

public class TextBean extends BaseBean {
	/** 内容 **/
	public String text;

	public TextBean(int code) {
		super(code);
	}
}
