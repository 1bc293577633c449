/*
 * Header view for pull-to-refresh that inflates its layout into itself, keeps the label, arrow and
 * progress bar, and switches them between pull, release and refreshing looks. In a typical cycle
 * showPullState comes first, then showReleaseState flips the arrow up. After that, either
 * flipToPullState turns it back or showRefreshingState swaps the arrow for the spinner.
 */
package com.mivorio.dev393814.app369183;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * PullToRefreshBase下拉刷新的头部视图 布局这一块纯粹是android基本控件的知识，即在listview或scrollview的顶部再加一个固定的header视图
 * 
 */
public final class PullToRefreshHeader extends FrameLayout {
	// -------------------------------[Instance
	// Fields]-------------------------------
	private final ImageView arrowImage;
	private final TextView labelText;
	private final ProgressBar progressBar;
	private final Animation flipUpAnimation;
	private final Animation flipDownAnimation;
	private String releaseLabel;
	private String pullLabel;
	private String refreshingLabel;

	// ---------------------------------[Constructors]---------------------------------

	public PullToRefreshHeader(Context context, int mode,
			String releaseLabelString, String pullLabelString,
			String refreshingLabelString) {
		super(context);
		LayoutInflater inflater = LayoutInflater.from(context);
		// With a non-null root, inflate attaches the layout to this FrameLayout and returns the
		// root, so headerView is this view itself.
		ViewGroup headerView = (ViewGroup) inflater.inflate(
				R.layout.pull_to_refresh_header, this);
		this.labelText = (TextView) headerView
				.findViewById(R.id.pull_to_refresh_text);
		this.arrowImage = (ImageView) headerView
				.findViewById(R.id.pull_to_refresh_image);
		this.progressBar = (ProgressBar) headerView
				.findViewById(R.id.pull_to_refresh_progress);
		LinearInterpolator pInterpolator = new LinearInterpolator();
		// The arrow pivots on its own center. Up flip turns 0 to -180 degrees.
		this.flipUpAnimation = new RotateAnimation(0.0F, -180.0F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF,
				0.5F);
		this.flipUpAnimation.setInterpolator(pInterpolator);
		this.flipUpAnimation.setDuration(150L);
		// Fill-after holds the arrow at its end angle; without it the arrow would snap back when
		// the 150 ms rotation ends.
		this.flipUpAnimation.setFillAfter(true);
		// Runs from -180 back to 0, reversing the up flip exactly so the two animations chain
		// without a jump.
		this.flipDownAnimation = new RotateAnimation(-180.0F, 0.0F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF,
				0.5F);
		this.flipDownAnimation.setInterpolator(pInterpolator);
		this.flipDownAnimation.setDuration(150L);
		this.flipDownAnimation.setFillAfter(true);
		this.releaseLabel = releaseLabelString;
		this.pullLabel = pullLabelString;
		this.refreshingLabel = refreshingLabelString;

		// Mode 2 shows the up arrow; 1 and every other value fall through to the down arrow.
		switch (mode) {
		case 2:
			this.arrowImage.setImageResource(R.drawable.pulltorefresh_up_arrow);
			break;
		case 1:
		default:
			this.arrowImage
					.setImageResource(R.drawable.pulltorefresh_down_arrow);
		}
	}

	// ------------------------------[Public Methods]----------------------------------

	/**
	 * Set's the state to PULL_TO_REFRESH.
	 */
	public final void showPullState() {
		// Restores the arrow and hides the spinner, undoing showRefreshingState; it does not clear
		// an earlier rotation.
		this.labelText.setText(this.pullLabel);
		this.arrowImage.setVisibility(View.VISIBLE);
		this.progressBar.setVisibility(View.GONE);
	}

	/**
	 * Set's the state to RELEASE_TO_REFRESH
	 */
	public final void showReleaseState() {
		this.labelText.setText(this.releaseLabel);
		// Clearing first drops the previous fill-after rotation so the flip starts from 0 degrees.
		this.arrowImage.clearAnimation();
		this.arrowImage.startAnimation(this.flipUpAnimation);
	}

	/**
	 * Set's the state to REFRESHING.
	 */
	public final void showRefreshingState() {
		this.labelText.setText(this.refreshingLabel);
		this.arrowImage.clearAnimation();
		// INVISIBLE rather than GONE keeps the arrow's space in the layout while the spinner
		// shows.
		this.arrowImage.setVisibility(View.INVISIBLE);
		this.progressBar.setVisibility(View.VISIBLE);
	}

	/**
	 * Shows the pull label again and flips the arrow back down.
	 */
	public final void flipToPullState() {
		// Reset Any Animation/Transformations
		this.labelText.setText(this.pullLabel);
		this.arrowImage.clearAnimation();
		// Make New Transformations
		this.arrowImage.startAnimation(this.flipDownAnimation);
	}

	/**
	 * Only stores the text; the visible label changes at the next showPullState or flipToPullState
	 * call.
	 */
	public final void setPullLabel(String pullLabelString) {
		this.pullLabel = pullLabelString;
	}

	public final void setRefreshingLabel(String refreshingLabelString) {
		this.refreshingLabel = refreshingLabelString;
	}

	public final void setReleaseLabel(String releaseLabelString) {
		this.releaseLabel = releaseLabelString;
	}

	public final void setTextColor(int color) {
		this.labelText.setTextColor(color);
	}
}
