/*
 * Connects a dots indicator to a pageable view through three hooks that subclasses supply:
 * getAdapter, registerObserver and createPager. attachTo calls them in that order and fails fast
 * when no adapter is set. It then hands the pager to the indicator and draws the dots once.
 */
package app.core

import com.media.bstech.slideshow.indicator.BaseDotsIndicator

abstract class IndicatorAttacher<Attachable, Adapter> {
	abstract fun getAdapter(attachable: Attachable): Adapter?
	abstract fun registerObserver(
		attachable: Attachable,
		adapter: Adapter,
		onInvalidated: () -> Unit
	)

	abstract fun createPager(
		attachable: Attachable,
		adapter: Adapter
	): BaseDotsIndicator.Pager

	fun attachTo(dotsIndicator: BaseDotsIndicator, attachable: Attachable) {
		val adapter = getAdapter(attachable)
		if (adapter == null) {
			throw IllegalStateException("Please set an adapter to the view pager (1 or 2) or the recycler before initializing the dots indicator")
		}

		// The refresh is posted so the redraw runs on a later turn of the indicator's message
		// loop.
		registerObserver(attachable, adapter, {
			dotsIndicator.post { dotsIndicator.refreshDots() }
		})

		val pager = createPager(attachable, adapter)
		dotsIndicator.setPager(pager)
		dotsIndicator.refreshDots()
	}
}
