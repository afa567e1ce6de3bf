package com.briderix.health.jotno.hra;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * Popup window holding the given layout, closed by a touch outside it.
 */
public class TooltipWindow extends PopupWindow {

    public TooltipWindow(Context ctx, int layout) {
        super(LayoutInflater.from(ctx).inflate(layout, null), ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setOutsideTouchable(true);
    }
}
