/*
 * Holds the image view of one recycled enlarge row and its owning adapter.
 */
package com.branovex.app.adapter;

import android.widget.ImageView;

public final class EnlargeViewHolder {
	
	public ImageView image;
	
	final EnlargeImageAdapter adapter;
	
	public  EnlargeViewHolder(EnlargeImageAdapter adapter) {
		this.adapter = adapter;
	}
	

}
