/*
 * Sets up elevation and translationZ for the view q. j builds a StateListAnimator keyed by the
 * state sets y, z, A, B, C and D. Each animator snaps elevation and eases translationZ over 100 ms
 * with the interpolator x. On API 21, j only refreshes q's drawable state, and i writes elevation
 * d and translationZ e or field f directly from the enabled, pressed, focused and hovered flags. f
 * and needsPadding share one test: compat padding, or b_4 with a negative size dimension.
 */
package app.fab;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.StateListAnimator;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.floatingactionbutton.d_2;
import com.google.android.material.shadow.ShadowViewDelegate;

import java.util.ArrayList;
import java.util.List;

/**
 * Elevation handling for the floating action button: a {@link StateListAnimator} drives
 * elevation and translationZ, except on API 21 where they are set by hand from the view state.
 */
public final class FabShadowImpl extends d_2 {

    /**
     * Padding is only set here when compat padding is off.
     */
    @Override
    public final void f(Rect rect) {
        if (r.isCompatPaddingEnabled()) {
            super.f(rect);
        } else {
            int padding = 0;
            // Padding is half the negated size, so a size dimension of -40 gives 20 on every side.
            // A size of 0 or more, or b_4 unset, gives 0.
            if (b_4 && getSizeDimension() < 0) {
                padding = (0 - getSizeDimension()) / 2;
            }
            rect.set(padding, padding, padding, padding);
        }
    }

    public FabShadowImpl(FloatingActionButton view, ShadowViewDelegate l) {
        super(view, l);
    }

    /**
     * StateListAnimator uses the first entry whose state set matches, so y with
     * pressedTranslationZ is tried before z, A and B with hoverTranslationZ, then C, then D.
     */
    @Override
    public final void j(
            float elevation,
            float hoverTranslationZ,
            float pressedTranslationZ) {
        // API 21 installs no animator and only refreshes q's drawable state; i sets the values by
        // hand there.
        if (Build.VERSION.SDK_INT == 21) {
            q.refreshDrawableState();
        } else {
            StateListAnimator stateListAnimator = new StateListAnimator();

            AnimatorSet set = createElevationAnimator(elevation, pressedTranslationZ);
            stateListAnimator.addState(y, set);

            set = createElevationAnimator(elevation, hoverTranslationZ);
            stateListAnimator.addState(z, set);

            set = createElevationAnimator(elevation, hoverTranslationZ);
            stateListAnimator.addState(A, set);

            set = createElevationAnimator(elevation, hoverTranslationZ);
            stateListAnimator.addState(B, set);

            // C's steps run in order: elevation snaps with zero duration, then translationZ eases
            // to 0 over 100 ms, so C ends flat at the given elevation.
            AnimatorSet animatorSet = new AnimatorSet();
            List<Animator> animators = new ArrayList<>();
            ObjectAnimator animator =
                    ObjectAnimator.ofFloat(q, "elevation", elevation).setDuration(0);
            animators.add(animator);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1
                    && Build.VERSION.SDK_INT <= Build.VERSION_CODES.N) {
                // Animate from the current translationZ first on API 22 to 24.
                ObjectAnimator translationZAnimator =
                        ObjectAnimator.ofFloat(q, View.TRANSLATION_Z, q.getTranslationZ())
                                .setDuration(100);
                animators.add(translationZAnimator);
            }
            animators.add(
                    ObjectAnimator.ofFloat(q, View.TRANSLATION_Z, 0)
                            .setDuration(100));

            // On API 22 to 24 the sequence lasts 0 + 100 + 100 = 200 ms; on other levels it lasts
            // 100 ms.
            animatorSet.playSequentially(animators.toArray(new Animator[0]));
            animatorSet.setInterpolator(x);
            stateListAnimator.addState(C, animatorSet);

            // D holds both elevation and translationZ at 0.
            set = createElevationAnimator(0, 0);
            stateListAnimator.addState(D, set);
            // This replaces any animator q had, so calling j again rebuilds every state from the
            // new values.
            q.setStateListAnimator(stateListAnimator);
        }
        if (needsPadding()) {
            n();
            throw null;
        }
    }

    @Override
    public final void l() {
    }

    @Override
    public final void m() {
    }

    @Override
    public final void h() {
        n();
        throw null;
    }

    @Override
    public final float e() {
        // Reports only the elevation property; translationZ added by the animators is not
        // included.
        return q.getElevation();
    }

    /**
     * This is the same test f uses. && binds tighter than ||, so it reads: compat padding, or b_4
     * together with a negative size dimension.
     */
    public final boolean needsPadding() {
        return r.isCompatPaddingEnabled() || b_4 && getSizeDimension() < 0;
    }

    @Override
    public final void g() {
    }

    @Override
    public final void i(int[] state) {
        // On API 21 elevation and translationZ follow the view state by hand.
        if (Build.VERSION.SDK_INT == 21) {
            // Disabled overrides everything: both values go to 0 whatever the pressed or hovered
            // state.
            if (q.isEnabled()) {
                q.setElevation(d);
                // Pressed is tested before focus and hover, so a pressed and hovered view gets
                // field f, not e.
                if (q.isPressed()) {
                    q.setTranslationZ(f);
                } else if (q.isFocused() || q.isHovered()) {
                    q.setTranslationZ(e);
                } else {
                    q.setTranslationZ(0);
                }
            } else {
                q.setElevation(0);
                q.setTranslationZ(0);
            }
        }
    }

    /**
     * play().with() starts both animators at once: elevation jumps immediately while translationZ
     * moves over 100 ms. For example, (4, 8) shows elevation 4 at once and moves Z from its
     * current value to 8.
     */
    public final AnimatorSet createElevationAnimator(float elevation, float translationZ) {
        AnimatorSet set = new AnimatorSet();
        set.play(
                        ObjectAnimator.ofFloat(q, "elevation", elevation).setDuration(0))
                .with(ObjectAnimator.ofFloat(q, View.TRANSLATION_Z, translationZ)
                        .setDuration(100));
        set.setInterpolator(x);
        return set;
    }
}
