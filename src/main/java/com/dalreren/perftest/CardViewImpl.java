/*
 * Declares the operations a card drawing implementation must provide: set-up from initial colours,
 * radius, elevations, minimum size, padding and shadow colours, then paired setters and getters
 * for those values, attach and detach hooks, and redraw and padding refresh calls. Every method
 * except initStatic receives the CardViewHost it acts on, so one implementation object can serve
 * several cards.
 */
package com.dalreren.perftest;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Rect;

import androidx.annotation.Nullable;

/** Interface to a CardView implementation. */
public interface CardViewImpl {

  void initialize(
      CardViewHost cardView,
      Context context,
      ColorStateList backgroundColor,
      float radius,
      float elevation,
      float maxElevation,
      int minWidth,
      int minHeight,
      Rect contentPadding,
      int spotShadowColor,
      int keyAmbientShadowColor);

  void setBackgroundTint(CardViewHost cardView, @Nullable ColorStateList color);

  ColorStateList getBackgroundTint(CardViewHost cardView);

  void setRadius(CardViewHost cardView, float radius);

  float getRadius(CardViewHost cardView);

  void setElevation(CardViewHost cardView, float elevation);

  float getElevation(CardViewHost cardView);

  void setMaxElevation(CardViewHost cardView, float maxElevation);

  float getMaxElevation(CardViewHost cardView);

  float getMinWidth(CardViewHost cardView);

  float getMinHeight(CardViewHost cardView);
  int[] getContentPadding(CardViewHost cardView);

  void setShadowColors(CardViewHost cardView, int spotShadowColor, int keyAmbientShadowColor);

  /**
   * The only method without a host argument, so it acts on no particular card.
   */
  void initStatic();
  void setBackgroundColor(CardViewHost cardView, int color);

  void setAlpha(CardViewHost cardView, int i);

  void onAttached(CardViewHost view);

  void onDetached(CardViewHost view);

  void invalidateCardView(CardViewHost cardView);

  void updatePadding(CardViewHost cardView);
}
