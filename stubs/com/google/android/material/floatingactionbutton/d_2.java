// Stands for material's shrunk FloatingActionButtonImpl (package-private in the served library, so
// this sits in its package): the members the app's FabShadowImpl uses under their shrunk names.
// Fields hold the impl's view, shadow delegate, elevations and touch-target flag (kept up to date
// from the impl's own setters) and its state sets; the impl's own hooks call the shrunk methods, so
// a subclass's overrides take effect.
package com.google.android.material.floatingactionbutton;

import android.animation.TimeInterpolator;
import android.graphics.Rect;

import com.google.android.material.shadow.ShadowViewDelegate;

public abstract class d_2 extends FloatingActionButtonImpl {

    /** ELEVATION_ANIM_INTERPOLATOR */
    public static final TimeInterpolator x = ELEVATION_ANIM_INTERPOLATOR;
    /** PRESSED_ENABLED_STATE_SET */
    public static final int[] y = PRESSED_ENABLED_STATE_SET;
    /** HOVERED_FOCUSED_ENABLED_STATE_SET */
    public static final int[] z = HOVERED_FOCUSED_ENABLED_STATE_SET;
    /** FOCUSED_ENABLED_STATE_SET */
    public static final int[] A = FOCUSED_ENABLED_STATE_SET;
    /** HOVERED_ENABLED_STATE_SET */
    public static final int[] B = HOVERED_ENABLED_STATE_SET;
    /** ENABLED_STATE_SET */
    public static final int[] C = ENABLED_STATE_SET;
    /** EMPTY_STATE_SET */
    public static final int[] D = EMPTY_STATE_SET;

    /** view */
    public final FloatingActionButton q;
    /** shadowViewDelegate */
    public final ShadowViewDelegate r;
    /** ensureMinTouchTargetSize */
    public boolean b_4;
    /** elevation */
    public float d;
    /** hoveredFocusedTranslationZ */
    public float e;
    /** pressedTranslationZ */
    public float f;

    public d_2(FloatingActionButton view, ShadowViewDelegate shadowViewDelegate) {
        super(view, shadowViewDelegate);
        this.q = view;
        this.r = shadowViewDelegate;
    }

    @Override
    void setEnsureMinTouchTargetSize(boolean flag) {
        b_4 = flag;
        super.setEnsureMinTouchTargetSize(flag);
    }

    /** getElevation */
    public float e() {
        return super.getElevation();
    }

    @Override
    float getElevation() {
        return e();
    }

    /** getPadding */
    public void f(Rect rect) {
        super.getPadding(rect);
    }

    @Override
    void getPadding(Rect rect) {
        f(rect);
    }

    /** jumpDrawableToCurrentState */
    public void g() {
        super.jumpDrawableToCurrentState();
    }

    @Override
    void jumpDrawableToCurrentState() {
        g();
    }

    /** onCompatShadowChanged */
    public void h() {
        super.onCompatShadowChanged();
    }

    @Override
    void onCompatShadowChanged() {
        h();
    }

    /** onDrawableStateChanged */
    public void i(int[] state) {
        super.onDrawableStateChanged(state);
    }

    @Override
    void onDrawableStateChanged(int[] state) {
        i(state);
    }

    /** onElevationsChanged */
    public void j(float elevation, float hoveredFocusedTranslationZ, float pressedTranslationZ) {
        super.onElevationsChanged(elevation, hoveredFocusedTranslationZ, pressedTranslationZ);
    }

    @Override
    void onElevationsChanged(float elevation, float hoveredFocusedTranslationZ, float pressedTranslationZ) {
        d = elevation;
        e = hoveredFocusedTranslationZ;
        f = pressedTranslationZ;
        j(elevation, hoveredFocusedTranslationZ, pressedTranslationZ);
    }

    /** onPreDraw */
    public void l() {
        super.onPreDraw();
    }

    @Override
    void onPreDraw() {
        l();
    }

    /** updateFromViewRotation */
    public void m() {
        super.updateFromViewRotation();
    }

    @Override
    void updateFromViewRotation() {
        m();
    }

    /** The view's size in pixels (package-private on FloatingActionButton). */
    public final int getSizeDimension() {
        return q.getSizeDimension();
    }

    /** updatePadding */
    public final void n() {
        updatePadding();
    }
}
