// Stand-in for AndEngine's RatioResolutionPolicy: a plain holder; nothing is rendered.
package org.anddev.andengine.engine.options.resolutionpolicy;

public class RatioResolutionPolicy {
	/**
	 * The ratios are dropped; AndEngine's policy keeps them.
	 */
	public RatioResolutionPolicy(final float pWidthRatio, final float pHeightRatio) {
	}
}
