/*
 * Binds six child views of a layout with a ConstraintLayout root: an ExpandableTextView, three
 * TextViews, a DrawableView and a SignFlowLayout. inflate builds the tree without attaching it,
 * optionally adds it to a parent, then delegates to bind. bind searches for the children in a
 * fixed order and stops at the first one that is absent. Once a binding exists, every field refers
 * to a view inside the tree returned by getRoot.
 */
package com.melvalor.drama.voicebook.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.heytap.common.image.widget.DrawableView;
import com.melvalor.drama.ui.ExpandableTextView;
import com.melvalor.drama.ui.SignFlowLayout;

public final class VoiceBookLayoutBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final ExpandableTextView bookDesc;
    @NonNull
    public final TextView bookHotNum;
    @NonNull
    public final DrawableView bookImage;
    @NonNull
    public final SignFlowLayout bookSign;
    @NonNull
    public final TextView bookStatus;
    @NonNull
    public final TextView bookTitle;

    /**
     * Private so that bind is the only way in, which guarantees the non-null contract on every
     * field.
     */
    private VoiceBookLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull ExpandableTextView bookDesc, @NonNull TextView bookHotNum, @NonNull DrawableView bookImage, @NonNull SignFlowLayout bookSign, @NonNull TextView bookStatus, @NonNull TextView bookTitle) {
        this.rootView = rootView;
        this.bookDesc = bookDesc;
        this.bookHotNum = bookHotNum;
        this.bookImage = bookImage;
        this.bookSign = bookSign;
        this.bookStatus = bookStatus;
        this.bookTitle = bookTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static VoiceBookLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, (ViewGroup)null, false);
    }

    @NonNull
    public static VoiceBookLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the returned view is this layout's root; if it were true,
        // LayoutInflater would return the parent instead and bind would search the wrong tree.
        View root = inflater.inflate(2131559078, parent, false);
        if (attachToParent) {
            // Adding to the parent only when asked; a true flag paired with a null parent cannot
            // succeed at this call.
            parent.addView(root);
        }

        return bind(root);
    }

    @NonNull
    public static VoiceBookLayoutBinding bind(@NonNull View rootView) {
        // Lookups run in field order from bookDesc to bookTitle, and each success moves id on to
        // the next resource. If bookImage is missing, id is left at its value and the message
        // names it, while bookSign, bookStatus and bookTitle are never searched.
        int id = 2131361994;
        ExpandableTextView bookDesc = (ExpandableTextView)ViewBindings.findChildViewById(rootView, 2131361994);
        if (bookDesc != null) {
            id = 2131361995;
            TextView bookHotNum = (TextView)ViewBindings.findChildViewById(rootView, 2131361995);
            if (bookHotNum != null) {
                id = 2131361996;
                DrawableView bookImage = (DrawableView)ViewBindings.findChildViewById(rootView, 2131361996);
                if (bookImage != null) {
                    id = 2131361997;
                    SignFlowLayout bookSign = (SignFlowLayout)ViewBindings.findChildViewById(rootView, 2131361997);
                    if (bookSign != null) {
                        id = 2131361999;
                        TextView bookStatus = (TextView)ViewBindings.findChildViewById(rootView, 2131361999);
                        if (bookStatus != null) {
                            id = 2131362000;
                            TextView bookTitle = (TextView)ViewBindings.findChildViewById(rootView, 2131362000);
                            if (bookTitle != null) {
                                // The root is cast to ConstraintLayout; a root of another class
                                // fails with ClassCastException even when all six children were
                                // found.
                                return new VoiceBookLayoutBinding((ConstraintLayout)rootView, bookDesc, bookHotNum, bookImage, bookSign, bookStatus, bookTitle);
                            }
                        }
                    }
                }
            }
        }

        // Only reached after a failed lookup; the message carries the resource name for id rather
        // than the raw number.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
