/*
 * Handles a tap on a province in the picker dialog. It swaps the province grid for a city grid,
 * fills that grid with the chosen province's cities and shows the province name as a header. The
 * back button's text becomes the back label, which GridBackClickListener reads to step back. The
 * city grid gets a ProvinceItemListener for the next choice.
 */
package com.branovex.app.activity;

import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.branovex.R;
import com.branovex.app.adapter.CityAdapter;
import com.branovex.beans.AdvertItem;

class GridItemClickListener implements AdapterView.OnItemClickListener {
    private final Dialog dialog;
    private final GridView itemGrid;
    private final GridView listGrid;
    private final TextView categoryView;
    final EgameMyInfoActivity activity;
    private final TextView backButton;

    GridItemClickListener(EgameMyInfoActivity activity, TextView pBackButton,
                          TextView view, GridView mainGrid, GridView subGrid,
                          Dialog dialog) {
        this.activity = activity;
        backButton = pBackButton;
        categoryView = view;
        listGrid = mainGrid;
        itemGrid = subGrid;
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view,
                            int position, long id) {
        backButton.setText(R.string.egame_menu_back);
        // The tapped position indexes activity.provinces, which DataLoadCallback fills, so the
        // province grid must list the provinces in the same order.
        AdvertItem selectedItem = (AdvertItem) activity.provinces
                .get(position);
        this.categoryView.setVisibility(View.VISIBLE);
        this.listGrid.setVisibility(View.GONE);
        this.itemGrid.setVisibility(View.VISIBLE);
        // The province name is stored on the activity before any city is picked.
        activity.province = (((AdvertItem) activity.provinces.get(position)).name);
        CityAdapter cityAdapter = new CityAdapter(this.activity);
        cityAdapter
                .setCities(((AdvertItem) activity.provinces.get(position)).cities);
        this.itemGrid.setAdapter(cityAdapter);
        this.categoryView.setText(selectedItem.name);
        this.categoryView.setGravity(Gravity.LEFT);
        // A new listener is set on each tap, bound to the province just chosen.
        this.itemGrid.setOnItemClickListener(new ProvinceItemListener(
                this, selectedItem, this.categoryView, this.dialog));
    }
}
