// Stand-in for the COUI widget library (com.coui.appcompat), which no registry serves:
// a bottom bar showing the items of its menu (the app:menu of the layout, or inflateMenu) side by
// side; tapping an enabled item runs it (its OnMenuItemClickListener).
package com.coui.appcompat.bottomnavigation;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.view.SupportMenuInflater;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuItemImpl;

@SuppressLint("RestrictedApi")
public class COUINavigationView extends LinearLayout {
    private final MenuBuilder mMenu;
    private COUINavigationItemView[] mButtons = new COUINavigationItemView[0];

    public COUINavigationView(Context context) {
        this(context, null);
    }

    public COUINavigationView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public COUINavigationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        mMenu = new MenuBuilder(context);
        TypedArray a = context.obtainStyledAttributes(attrs,
                com.google.android.material.R.styleable.NavigationBarView, defStyleAttr, 0);
        int menuRes = a.getResourceId(com.google.android.material.R.styleable.NavigationBarView_menu, 0);
        a.recycle();
        if (menuRes != 0) {
            inflateMenu(menuRes);
        }
    }

    public Menu getMenu() {
        return mMenu;
    }

    public void inflateMenu(int menuRes) {
        new SupportMenuInflater(getContext()).inflate(menuRes, mMenu);
        buildButtons();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mButtons.length != mMenu.size()) {
            buildButtons();
        }
    }

    private void buildButtons() {
        removeAllViews();
        mButtons = new COUINavigationItemView[mMenu.size()];
        for (int i = 0; i < mMenu.size(); i++) {
            final MenuItem item = mMenu.getItem(i);
            COUINavigationItemView button = new COUINavigationItemView(getContext());
            button.initialize((MenuItemImpl) item, 0);
            button.setOnClickListener(v -> {
                if (item.isEnabled()) {
                    mMenu.performItemAction(item, 0);
                }
            });
            mButtons[i] = button;
            addView(button, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        }
    }
}
