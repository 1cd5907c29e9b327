/*
 * Only supplies launch arguments: it fixes type 2 and forwards the rest to the superclass's
 * buildArguments, and all behaviour comes from MoreLikeGameDetailActivity.
 */
package com.branovex.app.activity;

import android.os.Bundle;

/**
 * A category's games: the paged, sortable game list of the category's URL under the category's
 * name (the answer's tag name when the category has none).
 */
public class EgameClassificationLabelActivity extends MoreLikeGameDetailActivity {

	public static Bundle createArguments(String name, String url, String code, String from) {
		return buildArguments(2, name, url, code, from);
	}
}
