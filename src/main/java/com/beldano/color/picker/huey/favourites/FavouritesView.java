/*
 * Builds a scrolling list of the stored favourites, one inflated row per ColorInfo, reading the
 * store once in the constructor. Each row's swatch takes the colour's value and its text shows the
 * name, two spaces and the hex. The list does not follow later changes to the store; a new view
 * must be built to show them.
 */
package com.beldano.color.picker.huey.favourites;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.beldano.color.picker.R;
import com.beldano.color.picker.huey.data.ColorInfo;

import io.realm.Realm;

/**
 * Full-screen, opaque list of every stored favourite: a swatch in its colour, its name and hex.
 */
public class FavouritesView extends ScrollView {

    public FavouritesView(Context context) {
        super(context);
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setBackgroundColor(Color.WHITE);
        LinearLayout list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        // A ScrollView takes one direct child, so the rows go into this vertical LinearLayout, not
        // into the ScrollView itself.
        addView(list);

        LayoutInflater inflater = LayoutInflater.from(context);
        // The store is read once here and closed at the end, so favourites added later are not
        // shown until a new view is built.
        Realm realm = Realm.getDefaultInstance();
        for (ColorInfo favourite : realm.where(ColorInfo.class).findAll()) {
            // Passing list as parent with attachToRoot false gives the row the list's layout
            // parameters without adding it. addView below adds it, in the order the query returns.
            View row = inflater.inflate(R.layout.row_favourite, list, false);
            row.findViewById(R.id.favourite_swatch).setBackgroundColor(favourite.value);
            ((TextView) row.findViewById(R.id.favourite_name))
                    .setText(favourite.name + "  " + favourite.hex);
            list.addView(row);
        }
        realm.close();
    }
}
