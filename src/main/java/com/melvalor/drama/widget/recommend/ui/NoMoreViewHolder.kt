/*
 * A view holder for the footer row that appears after the last item; it binds nothing.
 */
package com.melvalor.drama.widget.recommend.ui

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class NoMoreViewHolder(view: View) : RecyclerView.ViewHolder(view) {
}
