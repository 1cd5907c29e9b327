/*
 * Serializable wrapper around a raw List; serialization throws if any non-null element isn't
 * Serializable.
 */
package com.garvinex.lib.hfb.business.api2.applist.bean;

import java.io.Serializable;
import java.util.List;

public class AppInfoBeans implements Serializable {

	private static final long serialVersionUID = 1L;
	
	List list;

	
	public List getList() {
		return list;
	}

	public void setList(List list) {
		this.list = list;
	}

	


	
}
