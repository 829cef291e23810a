package res;

import com.vivo.livewallpaper.behaviormountain.R;

public final class Styleable {
    public static final int[] BasisView = R.styleable.BasisView;
}
