/*
 * Holds one grid cell's text and image views so a recycled cell needs no lookups.
 */
package jp.ralravex.appcapsule.sdk.screens;

import android.widget.ImageView;
import android.widget.TextView;

class MenuIconViewHolder {

  final MenuIconAdapter adapter;

  MenuIconViewHolder(MenuIconAdapter adapter){
    this.adapter = adapter;
  }

  TextView text;
  ImageView image;
}
