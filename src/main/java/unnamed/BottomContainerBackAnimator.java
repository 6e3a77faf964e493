/*
 * Drives a predictive-back animation for a bottom-anchored view. While the gesture progresses, the
 * view shrinks toward its bottom edge; when it ends, the view either slides down by its own height
 * or animates back to full scale. onBackStarted and onBackProgressed record the BackEvent in the
 * base class, and applyProgress turns progress into scale. Both startCancelAnimation and
 * startCommitAnimation reuse createCancelAnimator to return the scales to 1. startBackAnimation
 * resets translation and scale when it ends, so the view is ready for the next gesture.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;

/**
 * A predictive back animation handler for a container anchored to the bottom of the screen.
 */
public class BottomContainerBackAnimator extends BackAnimator<View> {

  public final float maxScaleXDistance;
  public final float maxScaleYDistance;

  public BottomContainerBackAnimator(View view) {
    super(view);
    Resources resources = view.getResources();
    // These two dimensions are the largest shrink, in pixels, at full progress; applyProgress
    // divides them by the view's size to get a scale fraction.
    maxScaleXDistance =
        resources.getDimension(R.dimen.m3_back_progress_bottom_container_max_scale_x_distance);
    maxScaleYDistance =
        resources.getDimension(R.dimen.m3_back_progress_bottom_container_max_scale_y_distance);
  }

  public void startCancelAnimation() {
    // With no recorded back event nothing was scaled, so there is nothing to undo.
    if (super.getBackEvent() == null) {
      return;
    }
    Animator set = createCancelAnimator();

    set.setDuration(cancelDuration);
    set.start();
  }

  public final Animator createCancelAnimator() {
    AnimatorSet set = new AnimatorSet();
    ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(view, View.SCALE_X, 1f);
    ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(view, View.SCALE_Y, 1f);

    set.playTogether(scaleXAnimator, scaleYAnimator);

    // Children were given a compensating Y scale in applyProgress, so each one is also animated
    // back to 1 in the same set.
    if (view instanceof ViewGroup) {
      ViewGroup viewGroup = (ViewGroup) view;
      for (int i = 0; i < viewGroup.getChildCount(); i++) {
        View child = viewGroup.getChildAt(i);
        ObjectAnimator childScaleYAnimator = ObjectAnimator.ofFloat(child, View.SCALE_Y, 1f);
        set.playTogether(childScaleYAnimator);
      }
    }
    set.setInterpolator(new BackInterpolator());
    return set;
  }

  public void startBackAnimation(BackEvent backEvent, Animator.AnimatorListener listener) {
    // The distance equals the view's visible height, so the view moves down by exactly its scaled
    // height.
    float scaleY = view.getHeight() * view.getScaleY();
    ObjectAnimator animator = ObjectAnimator.ofFloat(view, View.TRANSLATION_Y, scaleY);
    animator.setInterpolator(new BackInterpolator());
    // The duration depends on how far the gesture got, chosen by AnimUtils.computeDuration between
    // minDuration and maxDuration.
    animator.setDuration(
        AnimUtils.computeDuration(minDuration, maxDuration, backEvent.getProgress()));
    animator.addListener(
        new AnimatorListenerAdapter() {
          @Override
          public void onAnimationEnd(Animator animation) {
            // Resetting translation and applying progress 0 restores the unscaled, unmoved view
            // once it has slid away.
            view.setTranslationY(0);
            applyProgress(0);
          }
        });
    if (listener != null) {
      animator.addListener(listener);
    }
    animator.start();
  }

  public void startCommitAnimation(BackEvent backEvent, Animator.AnimatorListener listener) {
    Animator set = createCancelAnimator();
    set.setDuration(
        AnimUtils.computeDuration(minDuration, maxDuration, backEvent.getProgress()));
    if (listener != null) {
      set.addListener(listener);
    }
    set.start();
  }



  public void onBackStarted(BackEvent backEvent) {
    super.startBackEvent(backEvent);
  }

  public void applyProgress(float progress) {
    progress = interpolate(progress);

    // Nothing to scale until the view has a size.
    float width = view.getWidth();
    float height = view.getHeight();
    if (width <= 0 || height <= 0) {
      return;
    }

    // Example: a maxScaleXDistance of 48 on a 480-pixel-wide view gives maxScaleX 0.1, so at
    // interpolated progress 0.5 lerp gives 0.05 and the view's X scale becomes 0.95.
    float maxScaleX = maxScaleXDistance / width;
    float maxScaleY = maxScaleYDistance / height;
    float scaleX = AnimUtils.lerp(0, maxScaleX, progress);
    float scaleY = AnimUtils.lerp(0, maxScaleY, progress);
    float scaleXRatio = 1 - scaleX;
    float scaleYRatio = 1 - scaleY;
    view.setScaleX(scaleXRatio);
    // Pivoting at the bottom edge keeps that edge fixed, so the view shrinks upward toward the
    // bottom of the screen.
    view.setPivotY(height);
    view.setScaleY(scaleYRatio);
    // Child need to be scaled backward to avoid deformation
    if (view instanceof ViewGroup) {
      ViewGroup viewGroup = (ViewGroup) view;
      for (int i = 0; i < viewGroup.getChildCount(); i++) {
        View child = viewGroup.getChildAt(i);
        // Each child is pivoted at the parent's top edge and scaled by scaleX/scaleY, so its net
        // vertical scale matches the horizontal one. For example, parent scales of 0.95 and 0.9
        // give a child Y scale of about 1.056. A zero scaleYRatio leaves the child at 1 to avoid
        // dividing by zero.
        child.setPivotY(-child.getTop());
        child.setScaleY(scaleYRatio != 0 ? scaleXRatio / scaleYRatio : 1);
      }
    }
  }

  public void onBackProgressed(BackEvent backEvent) {
    // A null from updateBackEvent means no gesture is being tracked, so no progress is applied.
    if (super.updateBackEvent(backEvent) == null) {
      return;
    }
    applyProgress(backEvent.getProgress());
  }
}
