/*
 * Opens the enlarged-image screen from GameDetailInfoFragment at the tapped screenshot, passing
 * its index, the game id and all screenshot URLs.
 */
package com.branovex.app.fragments;

import android.content.Intent;
import android.view.View;

import com.branovex.app.activity.EnlargeImageActivity;

import java.util.ArrayList;

class ImageClickListener implements View.OnClickListener {
    private int index = 0;
    final GameDetailInfoFragment fragment;

    public ImageClickListener(GameDetailInfoFragment gameDetailInfoFragment, int imageIndex) {
        fragment = gameDetailInfoFragment;
        index = imageIndex;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(fragment.activity, EnlargeImageActivity.class);
        intent.putExtra(EnlargeImageActivity.EXTRA_POSITION, index);
        intent.putExtra("gameId", fragment.gameId);
        // screenShots must be an ArrayList at run time, or this cast throws.
        intent.putStringArrayListExtra(EnlargeImageActivity.EXTRA_IMAGE_URLS, (ArrayList<String>) (fragment.gameInfo.screenShots));
        fragment.startActivity(intent);
    }
}
