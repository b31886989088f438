package com.ixtavio.ca.ui.ca.apiimpl.view;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.ixtavio.feed.nativead.BlockingTag;

import java.util.ArrayList;
import java.util.List;

/**
 * The reasons of the "not interested" grid: one cell (the item layout, holding the reason's name)
 * per blocking tag, in day or night colours.
 */
public class BlockTagAdapter extends BaseAdapter {
    private static final int DAY_TEXT = Color.parseColor("#D9000000");
    private static final int NIGHT_TEXT = Color.parseColor("#D9FFFFFF");
    private static final int DAY_CELL = Color.parseColor("#0D000000");
    private static final int NIGHT_CELL = Color.parseColor("#1AFFFFFF");

    private final Context context;
    private final GridView gridView;
    private final int itemLayout;
    private final List<BlockingTag> tags = new ArrayList<>();
    private boolean nightMode;

    public BlockTagAdapter(Context context, GridView gridView, int itemLayout) {
        this.context = context;
        this.gridView = gridView;
        this.itemLayout = itemLayout;
    }

    public void setTags(List<BlockingTag> newTags) {
        tags.clear();
        if (newTags != null) {
            tags.addAll(newTags);
        }
        notifyDataSetChanged();
    }

    public void setNightMode(boolean nightMode) {
        this.nightMode = nightMode;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return tags.size();
    }

    @Override
    public BlockingTag getItem(int position) {
        return position >= 0 && position < tags.size() ? tags.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewGroup cell = convertView instanceof ViewGroup ? (ViewGroup) convertView : null;
        TextView nameView;
        if (cell == null) {
            cell = (ViewGroup) LayoutInflater.from(context).inflate(itemLayout, parent != null ? parent : gridView, false);
            nameView = new TextView(context);
            nameView.setGravity(Gravity.CENTER);
            nameView.setSingleLine(true);
            nameView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
            int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, context.getResources().getDisplayMetrics());
            nameView.setPadding(padding, padding, padding, padding);
            cell.addView(nameView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            cell.setTag(nameView);
        } else {
            nameView = (TextView) cell.getTag();
        }
        BlockingTag tag = getItem(position);
        nameView.setText(tag != null ? tag.getName() : "");
        nameView.setTextColor(nightMode ? NIGHT_TEXT : DAY_TEXT);
        cell.setBackgroundColor(nightMode ? NIGHT_CELL : DAY_CELL);
        return cell;
    }
}
