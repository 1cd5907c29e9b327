/*
 * Holds one parsed location result: a text address, an x/y point and a radius, set field by field;
 * numbers never set stay 0 and the address stays null.
 */
package com.mivatec.common.loc;

public class AddrItem {
	private String	address;
	private double	pointx;
	private double	pointy;

	private double	radius;

	public String getAddress() {
		return address;
	}

	public double getPointx() {
		return pointx;
	}

	public double getPointy() {
		return pointy;
	}

	public double getRadius() {
		return radius;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setPointx(double pointx) {
		this.pointx = pointx;
	}

	public void setPointy(double pointy) {
		this.pointy = pointy;
	}

	public void setRadius(double radius) {
		this.radius = radius;
	}
}
