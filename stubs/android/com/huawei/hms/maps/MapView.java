// Stand-in for Huawei HMS Map Kit's MapView (not served here): a view usable from layout XML
// holding one HuaweiMap, made in onCreate, which getMapAsync hands to the callback on the main
// thread.
package com.huawei.hms.maps;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {

    private HuaweiMap map;

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The map keeps nothing to restore, so the saved state is not read. */
    public void onCreate(Bundle savedInstanceState) {
        map = new HuaweiMap();
    }

    /** The kept map draws nothing and holds no resources, so the lifecycle calls have nothing to do. */
    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroy() {
    }

    public void getMapAsync(OnMapReadyCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onMapReady(map));
    }
}
