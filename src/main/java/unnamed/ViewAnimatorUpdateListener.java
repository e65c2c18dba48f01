/*
 * Applies each animation frame's value to target, with kind choosing how. Kinds 0 and 3 set the
 * alpha of each non-null view among primaryView, secondaryView and tertiaryView; kinds 1 and 2
 * pass the value to FadeViews.setProgress; other kinds store it as ScrubBar progress.
 */
package unnamed;

import android.animation.ValueAnimator;

public final class ViewAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {

	public final Object target;
	
	public final int kind;
	
	public ViewAnimatorUpdateListener(Object target, int kind) {
		this.kind = kind;
		this.target = target;
	}

	@Override
	public final void onAnimationUpdate(ValueAnimator animator) {
		switch(kind) {
			// Apply the animated alpha to each present view
			case 0:
				// The animated value must be a Float, as from ValueAnimator.ofFloat; any other
				// boxed type throws ClassCastException.
				float val = (float) animator.getAnimatedValue();
				
				FadeViews fadeViews = (FadeViews) target;
				
				// Null views are skipped, so a FadeViews may hold fewer than three.
				if(fadeViews.primaryView != null)
					fadeViews.primaryView.setAlpha(val);
				if(fadeViews.secondaryView != null)
					fadeViews.secondaryView.setAlpha(val);
				if(fadeViews.tertiaryView != null)
					fadeViews.tertiaryView.setAlpha(val);
				break;
			case 1:
				((FadeViews) target).setProgress((float) animator.getAnimatedValue());
				return;
			case 2:
				((FadeViews) target).setProgress((float) animator.getAnimatedValue());
				return;
			case 3:
				val = (float) animator.getAnimatedValue();
				
				fadeViews = (FadeViews) target;
				
				if(fadeViews.primaryView != null)
					((FadeViews) target).primaryView.setAlpha(val);
				if(fadeViews.secondaryView != null)
					((FadeViews) target).secondaryView.setAlpha(val);
				if(fadeViews.tertiaryView != null)
					((FadeViews) target).tertiaryView.setAlpha(val);
				break;
			default:
				ScrubBar loadBar = (ScrubBar) target;
				
				loadBar.progress = (float) animator.getAnimatedValue();
				// Invalidates only dirtyRect rather than the whole bar.
				loadBar.invalidate(loadBar.dirtyRect);
				return;
		}
	}
}
