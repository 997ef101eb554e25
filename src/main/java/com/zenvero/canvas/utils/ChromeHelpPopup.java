/*
 * Shows a help bubble next to an anchor view, placed below the anchor if it fits on screen and
 * otherwise above it. The constructor inflates the layout once and sets up the window. Each show
 * call measures the layout with the up arrow visible, then measures again if the down arrow is
 * used instead, because the visible arrow changes the size. It then keeps the bubble inside the
 * screen width and moves the arrow so it points at the anchor's centre.
 */
package com.zenvero.canvas.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zenvero.canvas.R;

/**
 * A help bubble like Chrome's: the popup layout's text next to an anchor, below it with the up
 * arrow pointing at the anchor, or above it with the down arrow when there is no room below.
 * A tap outside closes it.
 */
public class ChromeHelpPopup {

    private final View root;
    private final ImageView arrowUp;
    private final ImageView arrowDown;
    private final PopupWindow window;

    public ChromeHelpPopup(Context context, String text) {
        root = LayoutInflater.from(context).inflate(R.layout.popup, null);
        ((TextView) root.findViewById(R.id.text)).setText(text);
        arrowUp = root.findViewById(R.id.arrow_up);
        arrowDown = root.findViewById(R.id.arrow_down);
        window = new PopupWindow(root, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setOutsideTouchable(true);
        // Together with the transparent background below, this lets a tap outside the bubble close
        // it.
        window.setFocusable(true);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public void show(View anchor) {
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        int screenWidth = anchor.getResources().getDisplayMetrics().widthPixels;
        int screenHeight = anchor.getResources().getDisplayMetrics().heightPixels;
        arrowUp.setVisibility(View.VISIBLE);
        arrowDown.setVisibility(View.GONE);
        // Measured with the up arrow showing, since that measured height decides whether the
        // bubble fits below.
        measure(screenWidth);
        int centreX = location[0] + anchor.getWidth() / 2;
        // The bubble goes below only if its bottom edge, starting at the anchor's bottom, stays
        // within the screen height.
        boolean below = location[1] + anchor.getHeight() + root.getMeasuredHeight() <= screenHeight;
        if (!below) {
            arrowUp.setVisibility(View.GONE);
            arrowDown.setVisibility(View.VISIBLE);
            measure(screenWidth);
        }
        ImageView arrow = below ? arrowUp : arrowDown;
        int width = root.getMeasuredWidth();
        int height = root.getMeasuredHeight();
        // Centred on the anchor but clamped to the screen: with screenWidth 1080, width 400 and
        // centreX 1000, min(800, 680) gives x = 680.
        int x = Math.max(0, Math.min(centreX - width / 2, screenWidth - width));
        // Moves the arrow to sit under the anchor's centre: with centreX 1000, x 680 and a
        // 40-pixel arrow, leftMargin becomes 300.
        if (arrow.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) arrow.getLayoutParams()).leftMargin =
                    Math.max(0, centreX - x - arrow.getMeasuredWidth() / 2);
            arrow.requestLayout();
        }
        int y = below ? location[1] + anchor.getHeight() : location[1] - height;
        window.showAtLocation(anchor, Gravity.NO_GRAVITY, x, y);
    }

    private void measure(int screenWidth) {
        // AT_MOST lets the bubble wrap its text while never growing wider than the screen.
        root.measure(View.MeasureSpec.makeMeasureSpec(screenWidth, View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
    }
}
