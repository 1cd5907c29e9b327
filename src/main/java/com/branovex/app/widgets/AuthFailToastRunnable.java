/*
 * Shows a short authentication-failure toast using the context of the login helper, reached
 * through the owning auth callback.
 */
package com.branovex.app.widgets;

import android.widget.Toast;

class AuthFailToastRunnable implements Runnable {
	final RenrenAuthCallback owner;

	AuthFailToastRunnable(RenrenAuthCallback owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		Toast.makeText(owner.owner.context, "认证失败", Toast.LENGTH_SHORT).show();
	}
}
