/*
 * Host for one featured topic: it reads the bean from the intent, titles the window with it and
 * adds the featured fragment over the whole content area, then signals the fragment on start.
 */
package com.branovex.app.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.branovex.app.fragments.GameFeaturedFragment;
import com.branovex.beans.FeaturedBean;
import com.branovex.utils.HandlerRegistry;

/**
 * One featured topic (the "featuredbean" extra) in the featured-list fragment.
 */
public class GameFeaturedFragmentActivity extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The activity must be started with this extra, since its title is read right away.
		FeaturedBean bean = (FeaturedBean) getIntent().getSerializableExtra("featuredbean");
		setTitle(bean.title);
		GameFeaturedFragment fragment = new GameFeaturedFragment();
		fragment.setInfo(bean);
		getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
	}

	@Override
	protected void onStart() {
		super.onStart();
		// The featured fragment, whose view now exists, loads its first page on this event.
		HandlerRegistry.broadcast(1004, 0);
	}
}
