/*
 * Response model root that stores the return code each subclass passes through super(code).
 */
package com.branovex.beans.model;

public class BaseBean {
	/** 返回码 **/
	public int code = 0;

	public BaseBean(int code) {
		this.code = code;
	}
}
