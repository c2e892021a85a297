package com.easy.currency.extra.androary;

import android.content.res.Resources;
import android.graphics.BlendMode;
import android.graphics.BlendModeColorFilter;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.v_2;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.internal.ads.u4_2;
import com.google.android.gms.internal.measurement.a5_2;
import com.google.android.gms.internal.measurement.g4_2;

import appbar.AppBar;

import base.AppDialog;
import base.BaseActivity;
import base.DialogParams;

import app.currency.handlers.DialogConfirmListener;
import app.currency.handlers.DialogDismissListener;

import app.measurement.CurrencyComparator;

import app.currency.CurrencyInfo;
import app.currency.CurrencyRepository;

import app.currency.list.CurrencyItem;

import java.util.ArrayList;
import java.util.Collections;

import app.currency3.AppSettings;

import layout.DragCallback;
import layout.DragGestureListener;
import layout.DragTouchListener;
import layout.ItemDragHelper;
import layout.ItemHolder;
import layout.ReturnAnimation;

import ads.StartupActivity;

import sorting.SortingController;
import sorting.SortingTouchCallback;

/**
 * Lets the user reorder selected currencies by dragging; the new order is saved in onPause.
 */
public class SortingActivity extends BaseActivity {
    public static final int defaultSortMode = 0;
    public StartupActivity adHelper;
    public SortingController adapter;
    public AppDialog sortDialog;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppSettings.loadPreferences(this);
        g4_2.H(this);
        a5_2.c(getApplicationContext());
        if (a5_2.l() || a5_2.k()) {
            setTheme(R.style.MyAppThemeDark_AllCurrencies);
        } else {
            setTheme(R.style.MyAppTheme_AllCurrencies);
        }
        setContentView(R.layout.activity_sorting);
        g4_2.P(this);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setToolbar(toolbar);
        AppBar actionBar = getAppBar();
        if (actionBar != null) {
            actionBar.showHomeButton(true);
            actionBar.setTitleText(getString(R.string.sort_currencies_action_bar_title));
            actionBar.refresh();
        }
        CurrencyRepository.ensureLoaded(this);
        ArrayList<CurrencyInfo> codes = CurrencyRepository.selectedCurrencies;
        // Alphabetical sorting is applied on open only while the flag is false.
        if (!a5_2.d) {
            Collections.sort(codes, new CurrencyComparator(1));
        }
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setHasFixedSize(true);
        // 1 is vertical orientation.
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(1);
        this.adapter = new SortingController(this, codes);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setAdapter(this.adapter);
        ItemDragHelper touchHelper = new ItemDragHelper(new SortingTouchCallback(this.adapter));
        // Attach the drag helper to the list, detaching it from any earlier list first.
        RecyclerView attachedView = touchHelper.recyclerView;
        if (attachedView != recyclerView) {
            DragTouchListener touchListener = touchHelper.touchListener;
            if (attachedView != null) {
                attachedView.removeItemDecoration(touchHelper);
                RecyclerView oldView = touchHelper.recyclerView;
                oldView.mOnItemTouchListeners.remove(touchListener);
                if (oldView.mInterceptingOnItemTouchListener == touchListener) {
                    oldView.mInterceptingOnItemTouchListener = null;
                }
                ArrayList attachListeners = touchHelper.recyclerView.mOnChildAttachStateListeners;
                if (attachListeners != null) {
                    attachListeners.remove(touchHelper);
                }
                ArrayList animations = touchHelper.animations;
                // The loop counts down but always reads element 0 and never removes it, so only
                // the first animation is cancelled, once per entry; the list is emptied after.
                for (int i = animations.size() - 1; i >= 0; i--) {
                    ReturnAnimation animation = (ReturnAnimation) animations.get(0);
                    animation.animator.cancel();
                    ItemHolder holder = animation.holder;
                    touchHelper.callback.getClass();
                    DragCallback.resetView(holder);
                }
                animations.clear();
                touchHelper.overdrawChild = null;
                VelocityTracker tracker = touchHelper.velocityTracker;
                if (tracker != null) {
                    tracker.recycle();
                    touchHelper.velocityTracker = null;
                }
                DragGestureListener gestureListener = touchHelper.gestureListener;
                if (gestureListener != null) {
                    gestureListener.longPressEnabled = false;
                    touchHelper.gestureListener = null;
                }
                if (touchHelper.gestureDetector != null) {
                    touchHelper.gestureDetector = null;
                }
            }
            // New attachment: reads thresholds from resources, then registers the helper as
            // decoration, touch listener and child-attach listener.
            touchHelper.recyclerView = recyclerView;
            Resources resources = recyclerView.getResources();
            touchHelper.swipeEscapeVelocity = resources.getDimension(R.dimen.item_touch_helper_swipe_escape_velocity);
            touchHelper.maxSwipeVelocity = resources.getDimension(R.dimen.item_touch_helper_swipe_escape_max_velocity);
            touchHelper.touchSlop = ViewConfiguration.get(touchHelper.recyclerView.getContext()).getScaledTouchSlop();
            touchHelper.recyclerView.addItemDecoration(touchHelper);
            touchHelper.recyclerView.mOnItemTouchListeners.add(touchListener);
            RecyclerView newView = touchHelper.recyclerView;
            if (newView.mOnChildAttachStateListeners == null) {
                newView.mOnChildAttachStateListeners = new ArrayList<>();
            }
            newView.mOnChildAttachStateListeners.add(touchHelper);
            touchHelper.gestureListener = new DragGestureListener(touchHelper);
            touchHelper.gestureDetector = new v_2(touchHelper.recyclerView.getContext(), touchHelper.gestureListener);
        }
        this.adapter.touchHelper = touchHelper;
        RelativeLayout mAdView = findViewById(R.id.ad_wrapper);
        this.adHelper = new StartupActivity(this, null, mAdView);
        this.adHelper.init(true);
        a5_2.b(this, findViewById(R.id.sorting_wrapper), null);
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_sorting, menu);
        TypedValue typedValue = new TypedValue();
        getTheme().resolveAttribute(R.attr.toolbar_icon_color, typedValue, true);
        int iconColor = typedValue.data;
        MenuItem sortItem = menu.findItem(R.id.action_sort);
        // The sort action shows only when the flag is true.
        sortItem.setVisible(a5_2.d);
        // BlendModeColorFilter needs API 29; older versions use the PorterDuff overload.
        if (Build.VERSION.SDK_INT >= 29) {
            Drawable drawable = sortItem.getIcon();
            BlendModeColorFilter filter = new BlendModeColorFilter(iconColor, BlendMode.SRC_ATOP);
            if (drawable != null) {
                 drawable.setColorFilter(filter);
            }
        } else {
            Drawable drawable = sortItem.getIcon();
            if (drawable != null) {
                 drawable.setColorFilter(iconColor, PorterDuff.Mode.SRC_ATOP);
            }
        }
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_sort) {
            // The dialog is built once and reused on later taps.
            if (this.sortDialog == null) {
                TypedValue typedValue = new TypedValue();
                getTheme().resolveAttribute(R.attr.alert_dialog_style, typedValue, true);
                u4_2 builder = new u4_2(this, typedValue.data);
                DialogParams params = (DialogParams) builder.y;
                params.title = getString(R.string.sorting_sort_list_alphabetically_title);
                params.positiveText = getString(R.string.button_sort);
                params.positiveListener = new DialogConfirmListener(this, 1);
                builder.k(getString(R.string.button_cancel), new DialogDismissListener(1));
                this.sortDialog = builder.b();
            }
            this.sortDialog.show();
            return true;
        } else if (id != 16908332) {
            return false;
        } else {
            getBackDispatcher().handleBack();
            return true;
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        this.adapter.getClass();
        ArrayList<CurrencyItem> oldItems = new ArrayList(this.adapter.items);
        // Sorts a copy and compares it to the adapter's list: the flag becomes true when the
        // user's order differs from sorted order.
        this.adapter.sortList(oldItems);
        a5_2.d = !oldItems.equals(this.adapter.items);
        CurrencyRepository.ensureLoaded(getApplicationContext());
        ArrayList<CurrencyInfo> selected = CurrencyRepository.selectedCurrencies;
        // Both lists are cleared and rebuilt from the adapter's order; headers, hints and unknown
        // codes are skipped.
        selected.clear();
        CurrencyRepository.ensureLoaded(getApplicationContext());
        ArrayList<CurrencyInfo> popular = CurrencyRepository.popularCurrencies;
        popular.clear();
        for (CurrencyItem code : this.adapter.items) {
            if (!(code.isHeader() || code.isHint())) {
                CurrencyInfo currency = CurrencyRepository.findByCode(code.currencyCode);
                if (currency != null) {
                    selected.add(currency);
                    // Popular currencies are added to both lists, keeping the same relative order.
                    if (currency.popular) {
                        popular.add(currency);
                    }
                }
            }
        }
        a5_2.s(getApplicationContext());
        CurrencyRepository.loadTranslations(getApplicationContext(), true);
        g4_2.N(this);
        AppSettings.savePreferences(this);
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (g4_2.m(getApplicationContext())) {
            this.adHelper.enable();
        } else {
            this.adHelper.disable();
        }
    }
}
