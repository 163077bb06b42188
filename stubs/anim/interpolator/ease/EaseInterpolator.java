// Stand-in for the ease interpolator library's EaseInterpolator (not served by any registry):
// an ease-in-out curve, slow at both ends and fastest in the middle.
package anim.interpolator.ease;

import android.view.animation.Interpolator;

public class EaseInterpolator implements Interpolator {
    @Override
    public float getInterpolation(float input) {
        return (float) (1 - Math.cos(Math.PI * input)) / 2f;
    }
}
