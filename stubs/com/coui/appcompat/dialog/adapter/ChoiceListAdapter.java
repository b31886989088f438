// Stand-in for the COUI widget library (com.coui.appcompat), which no registry serves:
// the list adapter of a choice dialog: one row per item (with an optional summary) and a check
// mark that follows the checked states.
package com.coui.appcompat.dialog.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Checkable;
import android.widget.TextView;

public class ChoiceListAdapter extends BaseAdapter {
    private final Context mContext;
    private final int mLayoutResId;
    private final CharSequence[] mItems;
    private final CharSequence[] mSummaries;
    private final boolean[] mCheckBoxStates;
    private final boolean[] mDisableStates;
    private final boolean mIsMultiChoice;

    public ChoiceListAdapter(Context context, int layoutResId, CharSequence[] items, CharSequence[] summaries,
            boolean[] checkBoxStates, boolean[] disableStates, boolean isMultiChoice) {
        mContext = context;
        mLayoutResId = layoutResId;
        mItems = items != null ? items : new CharSequence[0];
        mSummaries = summaries;
        mCheckBoxStates = checkBoxStates != null ? checkBoxStates : new boolean[mItems.length];
        mDisableStates = disableStates != null ? disableStates : new boolean[mItems.length];
        mIsMultiChoice = isMultiChoice;
    }

    public boolean[] getCheckBoxStates() {
        return mCheckBoxStates;
    }

    public boolean isMultiChoice() {
        return mIsMultiChoice;
    }

    @Override
    public int getCount() {
        return mItems.length;
    }

    @Override
    public CharSequence getItem(int position) {
        return mItems[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public boolean isEnabled(int position) {
        return position >= mDisableStates.length || !mDisableStates[position];
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(mContext).inflate(mLayoutResId, parent, false);
        TextView title = view.findViewById(android.R.id.text1);
        TextView summary = view.findViewById(android.R.id.text2);
        if (title == null) {
            title = firstTextView(view);
        }
        if (title != null) {
            title.setText(mItems[position]);
        }
        if (summary != null && summary != title) {
            CharSequence text = mSummaries != null && position < mSummaries.length ? mSummaries[position] : null;
            summary.setText(text);
            summary.setVisibility(text == null ? View.GONE : View.VISIBLE);
        }
        boolean checked = position < mCheckBoxStates.length && mCheckBoxStates[position];
        Checkable check = findCheckable(view);
        if (check != null) {
            check.setChecked(checked);
        }
        view.setEnabled(isEnabled(position));
        return view;
    }

    private static TextView firstTextView(View view) {
        if (view instanceof TextView && !(view instanceof Checkable)) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = firstTextView(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static Checkable findCheckable(View view) {
        if (view instanceof Checkable) {
            return (Checkable) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                Checkable found = findCheckable(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
