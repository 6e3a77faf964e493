package unnamed;

import android.content.res.ColorStateList;

public class z7 implements B7 {
    @Override
    public void k() {
    }

    /**
     * The drawable's d() must return a qM, or the cast throws ClassCastException.
     */
    public final qM n(A7 cardDrawable) {
        return (qM) cardDrawable.d();
    }

    @Override
    public void l(A7 cardDrawable, ColorStateList colorStateList) {
        n(cardDrawable).f(colorStateList);
    }

    @Override
    public ColorStateList e(A7 cardDrawable) {
        return n(cardDrawable).b();
    }

    @Override
    public void a(A7 cardDrawable, float f) {
        n(cardDrawable).h(f);
    }

    @Override
    public void m(A7 cardDrawable, float f) {
        // Passes both flags from the card along with the new value, then recomputes padding from
        // the updated state.
        n(cardDrawable).g(f, cardDrawable.c(), cardDrawable.b());
        o(cardDrawable);
    }

    @Override
    public float h(A7 cardDrawable) {
        return n(cardDrawable).c();
    }

    @Override
    public void c(A7 cardDrawable) {
        // Reapplies the current value only to refresh the drawable and padding.
        m(cardDrawable, h(cardDrawable));
    }

    @Override
    public void i(A7 cardDrawable) {
        m(cardDrawable, h(cardDrawable));
    }

    @Override
    public void g(A7 cardDrawable, float f) {
        cardDrawable.e().setElevation(f);
    }

    @Override
    public float d(A7 cardDrawable) {
        return n(cardDrawable).d();
    }

    @Override
    public float b(A7 cardDrawable) {
        // Twice d(): a value of 8 gives 16. f() returns the same.
        return d(cardDrawable) * 2.0f;
    }

    @Override
    public float f(A7 cardDrawable) {
        return d(cardDrawable) * 2.0f;
    }

    // Without compat padding no shadow padding is applied.
    public void o(A7 cardDrawable) {
        if (!cardDrawable.c()) {
            cardDrawable.a(0, 0, 0, 0);
            return;
        }
        float h = h(cardDrawable);
        float d = d(cardDrawable);
        // Rounded up so fractional padding is never truncated, e.g. 3.2 becomes 4.
        int horizontal = (int) Math.ceil((double) rM.a(h, d, cardDrawable.b()));
        int vertical = (int) Math.ceil((double) rM.b(h, d, cardDrawable.b()));
        cardDrawable.a(horizontal, vertical, horizontal, vertical);
    }

    @Override
    public float j(A7 cardDrawable) {
        return cardDrawable.e().getElevation();
    }
}
