package com.zenvero.canvas.utils;

import java.util.Arrays;
import java.util.Collections;
import java.util.Stack;

/**
 * Hands out colors from a fixed palette in shuffled order, reshuffling once all have been used.
 */

class RandomColors
{

    /**
     * Every palette color is in exactly one stack: colors holds the ones not yet handed out,
     * recycle the ones already used.
     */
    private Stack<Integer> colors;
    private Stack<Integer> recycle;

    public RandomColors() {
        colors = new Stack<Integer>();
        recycle = new Stack<Integer>();

        // The palette starts in recycle, so the first getColor call shuffles it.
        recycle.addAll(Arrays.asList(
                0xFFF44336,  //red
                0xFFE91E63,  //pink
                0xFF9C27B0,  //purple
                0xFF673AB7,  //deep purple
                0xFF3F51B5,  //indigo
                0xFF2196F3,  //blue
                0xFF03A9F4,  //light blue
                0xFF00BCD4,  //cyan
                0xFF009688,  //teal
                0xFF4CAF50,  //green
                0xFF8BC34A,  //light green
                0xFFCDDC39,  //lime
                0xFFFFEB3B,  //yellow
                0xFFFFC107,  //amber
                0xFFFF9800,  //orange
                0xFFFF5722,  //deep orange
                0xFF795548,  //brown
                0xFF9E9E9E,  //grey
                0xFF607D8B,  //blue grey
                0xFF333333   //dark grey
        ));
    }

    /**
     * Each of the 20 colors comes once per round; the next call then reshuffles, so a round's last
     * color can also open the next.
     */
    public int getColor() {
        if (colors.size() == 0) {
            while (!recycle.isEmpty())
                colors.push(recycle.pop());
            Collections.shuffle(colors);
        }
        Integer color = colors.pop();
        recycle.push(color);
        return color;
    }
}
