package com.branovex.beans;

import cn.egame.terminal.download.model.DownItem;

public class DownItemWithSpeed extends DownItem {
	public int speed;
	/**
	 * Static, so one value is shared by every instance and thread.
	 */
	public static int totalSpeed = 0;
	public boolean selected;

	public DownItemWithSpeed(int speed, DownItem item) {
		this.speed = speed;
		// Copies the item's fields one by one, so a field added later must be copied here too.
		this.a = item.a;
		this.r = item.r;
		this.l = item.l;
		this.h = item.h;
		this.q = item.q;
		this.g = item.g;
		this.c = item.c;
		this.i = item.i;
		this.n = item.n;
		this.p = item.p;
		this.f = item.f;
		this.b = item.b;
		this.e = item.e;
		// k takes the value of e rather than item.k.
		this.k = this.e;
		this.o = item.o;
		this.j = item.j;
		this.d = item.d;
		this.m = item.m;
	}
}
