package viewsupport;

import android.view.View;

public final class ViewDepth {
    // elevation plus translation
    public static float getZ(View view) {
        return view.getElevation() + view.getTranslationZ();
    }
}
