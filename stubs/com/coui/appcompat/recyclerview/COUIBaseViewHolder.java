// Stand-in for the COUI widget library (com.coui.appcompat), which no registry serves:
// a RecyclerView holder that binds one item of type T.
package com.coui.appcompat.recyclerview;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public abstract class COUIBaseViewHolder<T> extends RecyclerView.ViewHolder {
    public COUIBaseViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    public abstract void bind(T item, int position);
}
