/*
 * Keeps one set of transform values per view (alpha, pivot, three rotations, scale, translation)
 * and draws them by attaching itself to the view as a zero-length Animation. Callers get the
 * instance from obtain, which caches one per view in a weak map. Each geometry setter first
 * records the old footprint with updateBounds, then changes one field, then calls invalidateBounds
 * so the parent redraws the union of the old and new footprints. Scroll goes straight to the view,
 * and x/y are translations measured from the view's left/top.
 */
package animation;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.os.Build;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import java.lang.ref.WeakReference;
import java.util.WeakHashMap;

/**
 * Applies 3D camera rotation, scale, translation and alpha to a view
 * through a zero-length Animation that is kept after it ends.
 */
public final class TransformAnimation extends Animation {

	/**
	 * True when the platform API level is below Honeycomb; the level is parsed from the string
	 * form of the SDK version.
	 */
	public static final boolean legacySdk = Integer.valueOf(Build.VERSION.SDK) < Build.VERSION_CODES.HONEYCOMB;
	/**
	 * Keys are weak, so an entry disappears once its view is collected. The animation reaches the
	 * view only through viewRef, because a value that held its key strongly would keep the entry
	 * alive.
	 */
	private static final WeakHashMap<View, TransformAnimation> cache = new WeakHashMap<View, TransformAnimation>();

	/**
	 * While false, the pivot is the view's centre, recomputed from its current size on every call.
	 * Once either pivot setter runs, both stored pivots are used, so the one not yet set stays 0.
	 */
	private boolean hasPivot;
	private final Camera camera;
	private float alpha, pivotX, pivotY, rotationZ, rotationX, rotationY, scaleX, scaleY, translationX, translationY;

	/**
	 * bounds keeps the footprint from before the latest change, in parent coordinates; tempBounds
	 * receives the new footprint so the old one is still there for the union.
	 */
	private final RectF bounds, tempBounds;
	private final Matrix matrix;
	private final WeakReference<View> viewRef;

	/**
	 * Zero duration with fill-after makes the transformation apply at once and stay after the
	 * animation ends.
	 */
	private TransformAnimation(View view) {
		camera = new Camera();
		alpha = 1f;
		scaleX = scaleY = 1f;
		bounds = new RectF();
		tempBounds = new RectF();
		matrix = new Matrix();
		setDuration(0);
		setFillAfter(true);
		view.setAnimation(this);
		viewRef = new WeakReference<View>(view);
	}

	/**
	 * Applies the matrix for the current transformation of this object.
	 */
	private void applyMatrix(Matrix matrix, View view) {
		final float w = view.getWidth();
		final float h = view.getHeight();
		final float px = hasPivot ? pivotX : w / 2f;
		final float py = hasPivot ? pivotY : h / 2f;
		final float rx = rotationX;
		final float ry = rotationY;
		final float rz = rotationZ;
		// With rotation, the camera's matrix overwrites the target; without it, the target is only
		// post-multiplied, so the caller must pass an identity matrix, which computeBounds ensures
		// with reset.
		if (rx != 0 || ry != 0 || rz != 0) {
			Camera camera = this.camera;
			camera.save();
			camera.rotateX(rx);
			camera.rotateY(ry);
			camera.rotateZ(-rz);
			camera.getMatrix(matrix);
			camera.restore();
			// The camera rotates about the origin, so the pivot is moved to the origin first and
			// back afterwards.
			matrix.preTranslate(-px, -py);
			matrix.postTranslate(px, py);
		}
		float sx = scaleX;
		float sy = scaleY;
		if (sx != 1 || sy != 1) {
			matrix.postScale(sx, sy);
			// postScale scales about the origin, and this shift puts the pivot back in place.
			// Example: w=100, px=50, sx=2 maps 0..100 to 0..200; the shift is -(50/100)*(200-100)
			// = -50, giving -50..150, still centred on 50.
			matrix.postTranslate(-(px / w) * ((w * sx) - w), -(py / h) * ((h * sy) - h));
		}
		matrix.postTranslate(translationX, translationY);
	}

	/**
	 * Returns a shared TransformAnimation instance that's specific to the
	 * specified view. If a custom Animation was already set for this view via
	 * android.view.View.setAnimation or if the view's animation changes, this
	 * method will return a new TransformAnimation object.
	 * 
	 * @return A shared TransformAnimation object.
	 */
	public static TransformAnimation obtain(View view) {
		TransformAnimation animation = cache.get(view);
		// A new instance starts from the defaults (alpha 1, scale 1, no rotation or translation),
		// so values set on an instance that has been replaced are not carried over.
		if (animation == null || animation != view.getAnimation()) {
			animation = new TransformAnimation(view);
			cache.put(view, animation);
		}
		return animation;
	}

	/**
	 * Produces the transformed view's axis-aligned footprint: the view's own rect is mapped
	 * through a freshly reset matrix and then shifted by left/top into parent coordinates.
	 */
	private void computeBounds(RectF bounds, View view) {
		bounds.set(0, 0, view.getWidth(), view.getHeight());
		Matrix m = this.matrix;
		m.reset();
		applyMatrix(m, view);
		m.mapRect(bounds);
		bounds.offset(view.getLeft(), view.getTop());

		// Ensures the rectangle has a positive width and height.
		if (bounds.right < bounds.left) {
			final float right = bounds.right;
			bounds.right = bounds.left;
			bounds.left = right;
		}
		if (bounds.bottom < bounds.top) {
			final float bottom = bounds.bottom;
			bounds.bottom = bounds.top;
			bounds.top = bottom;
		}
	}

	/**
	 * Marks the previous and current bounds of the view for invalidation. This
	 * effectively results in the parent view invalidating that area.
	 */
	private void invalidateBounds() {
		// Does nothing while the view is detached or collected. this.bounds is not refreshed here,
		// so it keeps the old footprint until the next updateBounds.
		final View view = viewRef.get();
		if (view != null && view.getParent() != null) {
			RectF bounds = tempBounds;
			computeBounds(bounds, view);

			// The union covers both where the view was and where it is now; floor/ceil then widen
			// the result to whole pixels, for example left 10.4 and right 20.2 become 10 and 21.
			bounds.union(this.bounds);

			((View) view.getParent()).invalidate((int) Math.floor(bounds.left), (int) Math.floor(bounds.top), (int) Math.ceil(bounds.right), (int) Math.ceil(bounds.bottom));
		}
	}

	/**
	 * Updates the current bounds of the view. This can be used over
	 * invalidateBounds if no additional invalidation needs to be done yet.
	 */
	private void updateBounds() {
		final View view = viewRef.get();
		if (view != null) {
			computeBounds(bounds, view);
		}
	}

////== start properties ========
    public void setAlpha(float alpha) {
		// Alpha leaves the footprint unchanged, so only the view itself is invalidated.
		if (this.alpha != alpha) {
			this.alpha = alpha;
			final View view = viewRef.get();
			if (view != null) {
				view.invalidate();
			}
		}
	}

    public void setPivotX(float pivotX) {
		// The value is compared only when a pivot was already set, so the first call always takes
		// effect, even with 0.
		if (!hasPivot || this.pivotX != pivotX) {
			updateBounds();
			hasPivot = true;
			this.pivotX = pivotX;
			invalidateBounds();
		}
	}

    public void setPivotY(float pivotY) {
		if (!hasPivot || this.pivotY != pivotY) {
			updateBounds();
			hasPivot = true;
			this.pivotY = pivotY;
			invalidateBounds();
		}
	}

    public void setRotationZ(float rotationZ) {
		if (this.rotationZ != rotationZ) {
			updateBounds();
			this.rotationZ = rotationZ;
			invalidateBounds();
		}
	}

    public void setRotationX(float rotationX) {
		if (this.rotationX != rotationX) {
			updateBounds();
			this.rotationX = rotationX;
			invalidateBounds();
		}
	}

    public void setRotationY(float rotationY) {
		if (this.rotationY != rotationY) {
			updateBounds();
			this.rotationY = rotationY;
			invalidateBounds();
		}
	}

    public void setScaleX(float scaleX) {
		if (this.scaleX != scaleX) {
			updateBounds();
			this.scaleX = scaleX;
			invalidateBounds();
		}
	}

    public void setScaleY(float scaleY) {
		if (this.scaleY != scaleY) {
			updateBounds();
			this.scaleY = scaleY;
			invalidateBounds();
		}
	}

    /**
     * The scroll goes straight to the view and is not tracked in bounds; the other axis keeps its
     * current scroll.
     */
    public void setScrollX( int value) {
		final View view = viewRef.get();
		if (view != null) {
			view.scrollTo(value, view.getScrollY());
		}
	}

    public void setScrollY( int value) {
		final View view = viewRef.get();
		if (view != null) {
			view.scrollTo(view.getScrollX(), value);
		}
	}

    public void setTranslationX(float translationX) {
		if (this.translationX != translationX) {
			updateBounds();
			this.translationX = translationX;
			invalidateBounds();
		}
	}

    public void setTranslationY(float translationY) {
		if (this.translationY != translationY) {
			updateBounds();
			this.translationY = translationY;
			invalidateBounds();
		}
	}

    /**
     * Turns an absolute position into a translation: with left 40, setX(100) gives translationX
     * 60.
     */
    public void setX(float value) {
		View view = viewRef.get();
		if (view != null)
			setTranslationX(value - view.getLeft());
	}

    public void setY(float value) {
		View view = viewRef.get();
		if (view != null)
			setTranslationY(value - view.getTop());
	}

	@Override
	protected void applyTransformation(float interpolatedTime, Transformation transformation) {
		View view = viewRef.get();
		if (view != null) {
			transformation.setAlpha(alpha);
			applyMatrix(transformation.getMatrix(), view);
		}
	}

	public float getAlpha() {
		return alpha;
	}

	/**
	 * Returns 0, not the centre, while no pivot has been set.
	 */
	public float getPivotX() {
		return pivotX;
	}

	public float getPivotY() {
		return pivotY;
	}

	public float getRotationZ() {
		return rotationZ;
	}

	public float getRotationX() {
		return rotationX;
	}

	public float getRotationY() {
		return rotationY;
	}

	public float getScaleX() {
		return scaleX;
	}

	public float getScaleY() {
		return scaleY;
	}

	public int getScrollX() {
		View view = viewRef.get();
		return view == null ? 0 : view.getScrollX();
	}

	public int getScrollY() {
		View view = viewRef.get();
		return view == null ? 0 : view.getScrollY();
	}

	public float getTranslationX() {
		return translationX;
	}

	public float getTranslationY() {
		return translationY;
	}

	public float getX() {
		View view = viewRef.get();
		return view == null ? 0f : view.getLeft() + translationX;
	}

	public float getY() {
		View view = viewRef.get();
		return view == null ? 0f : view.getTop() + translationY;
	}
//===== end properties =======
}
