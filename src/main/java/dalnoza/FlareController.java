/*
 * Builds up to three lens effects from a FlareConfig and selects one as current by numeric id.
 * Effects are kept in creation order in effects and keyed by the fixed ids 0, 1 and 2 in
 * effectsById. An id therefore stays the same when an earlier effect is disabled.
 */
package dalnoza;

import gl.texture.GLImageRender;

import java.util.ArrayList;
import java.util.HashMap;

public final class FlareController {
    public final ArrayList<LensEffect> effects = new ArrayList<>(16);
    public final HashMap<Integer, LensEffect> effectsById = new HashMap<>(16);

    public float screenWidth = 1080.0f;
    public float screenHeight = 2400.0f;

    public LensEffect current;
    public int index;

    public FlareController(FlareConfig config, GLImageRender context, int index) {
        if (config.enableFirst) {
            DalnoZaEffect dalnoZa = new DalnoZaEffect(context);
            effects.add(dalnoZa);
            effectsById.put(0, dalnoZa);
        }
        if (config.enableSecond) {
            // screenWidth and screenHeight come from field initializers, so at this point they are
            // still 1080 and 2400.
            RainEffect rain = new RainEffect(context, this.screenWidth, this.screenHeight);
            effects.add(rain);
            effectsById.put(1, rain);
        }
        if (config.enableThird) {
            SnowEffect snow = new SnowEffect(context, this.screenWidth, this.screenHeight);
            effects.add(snow);
            effectsById.put(2, snow);
        }
        setIndex(index);
    }

    public final void setIndex(int index) {
        this.index = index;
        // An id with no effect, because that effect is disabled or the id is beyond 2, leaves
        // current null.
        this.current = this.effectsById.containsKey(this.index) ? this.effectsById.get(this.index) : null;
    }

    public static final class FlareConfig {
        public boolean enableThird = true;
        public boolean enableFirst = true;
        public boolean enableSecond = true;
    }
}
