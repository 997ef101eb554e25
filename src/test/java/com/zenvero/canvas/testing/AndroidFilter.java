package com.zenvero.canvas.testing;

import android.widget.Filter;
import org.robolectric.annotation.Implements;

/**
 * The host's part: lets android.widget.Filter work as on a phone, on its own worker thread with its results posted
 * to the main Looper (Robolectric's own shadow filters at once, inside the setText that asks for it). The calculators
 * rely on it: they fill their currency fields and then pick by position in the unfiltered list. Named in
 * robolectric.properties, so every test runs with it.
 */
@Implements(Filter.class)
public final class AndroidFilter {
}
