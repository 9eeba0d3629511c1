/*
 * Hosts a three-page intro pager whose next button steps through the pages and, on the last page,
 * replaces the fragment in main_container with the main screen. When ads are enabled and the
 * interstitial interval has elapsed, a loading dialog is shown for 1500 ms, then the fragment
 * navigates and forces an interstitial; otherwise it navigates and calls
 * MediaUtils.proceedWithoutAd. A page callback keeps the button label and skip button in step with
 * the selected page. The intro-pending preference decides whether the pager starts on the first
 * page or the last.
 */
package app.core

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.widget.ViewPager2
import com.alroren.core.AdsFacade
import com.media.bstech.slideshow.MyApplication
import com.videoshow.videomaker.videoeditor.slideshow.R

class SlideshowIntroFragment : Fragment() {
	companion object {
		/**
		 * Pages are indexed 0 to 2, so PAGE_COUNT - 1 = 2 is the last page, used for the label
		 * switch, the offscreen limit and skipping ahead.
		 */
		private const val PAGE_COUNT = 3
	}

	private var loadingDialog: LoadingAdsDialog? = null
	private lateinit var binding: FragmentIntroBinding

	private fun navigateToMain() {
		activity?.let { act ->
			act.supportFragmentManager?.beginTransaction()
				?.replace(R.id.main_container, MainScreenFactory.create(true))
				?.commitAllowingStateLoss()
		}
	}

	private fun dismissDialogAndShowAd(act: FragmentActivity) {
		// The dialog is dismissed only while it is still added, because the delayed callback can
		// run after the dialog has left the fragment manager.
		if (loadingDialog?.isAdded == true) {
			loadingDialog?.dismissAllowingStateLoss()
		}

		navigateToMain()
		AdsFacade.forceShowInterstitial(act)
	}

	private fun onNextClicked(view: View) {
		val vp = binding.viewPager
		val current = vp.getCurrentItem()
		if (current < PAGE_COUNT - 1) {
			vp.setCurrentItem(vp.getCurrentItem() + 1)
		} else {
			activity?.let { act ->
				if (AdGate.isAdEnabled() && InterstitialAdManager.instance
						.isShowIntervalElapsed()
				) {
					// A non-null dialog means a delayed ad is already queued, so repeated taps on
					// the last page do not stack dialogs or navigations.
					if (loadingDialog != null) return@let
					val dialog = LoadingAdsDialog()
					dialog.show(act.supportFragmentManager, "LoadingAdsDialog")
					loadingDialog = dialog
					Handler(Looper.getMainLooper()).postDelayed({
						dismissDialogAndShowAd(
							act
						)
					}, 1500)
				} else {
					navigateToMain()
					MediaUtils.proceedWithoutAd(act)
				}
			}
		}
	}

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
	                          savedInstanceState: Bundle?): View {
		binding = FragmentIntroBinding.inflate(inflater, container, false)

		return binding.root
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)

		val isActivated: Boolean = MyApplication.activateFlag()
		if (!isActivated) {
			MediaUtils.showNativeAdWithIntro(activity, binding.root, false, null)
		} else {
			binding.skipButton.visibility = View.INVISIBLE
		}

		binding.viewPager.adapter = IntroPagerAdapter()
		binding.dotsIndicator.attachTo(binding.viewPager)

		// With three pages, a limit of 2 keeps every page alive, so moving between pages does not
		// re-create them.
		binding.viewPager.setOffscreenPageLimit(PAGE_COUNT - 1)

		binding.viewPager.registerOnPageChangeCallback(object :
			ViewPager2.OnPageChangeCallback() {
			override fun onPageSelected(position: Int) {
				super.onPageSelected(position)

				// Update button text on last page
				if (position == PAGE_COUNT - 1) {
					binding.nextButton.setText(R.string.iap_continue)
				} else {
					binding.nextButton.setText(R.string.next)
				}

				// Hide skip button on the second page
				if (position == 1) {
					binding.skipButton.visibility = View.INVISIBLE
				} else if (!MyApplication.activateFlag()) {
					binding.skipButton.visibility = View.VISIBLE
				}
			}
		})

		if (AppPrefs.isIntroPending(context)) {
			AppPrefs.setIntroPending(context, false)
		} else {
			// The jump is posted so that it runs after the adapter and dots are attached; when the
			// intro is not pending, the pager opens on its last page.
			binding.viewPager.post { this.skipToLastPage() }
		}

		binding.nextButton.setOnClickListener { view1: View -> onNextClicked(view1) }

		activity?.let { act ->
			if (FeatureFlags.isOnboardingEnabled()) {
				OnboardingHelper.show(act)
			} else {
				PromoHelper.show(act)
			}
		}

		Analytics.logEvent("on_screen_intro")
	}

	private fun skipToLastPage() {
		binding.viewPager.setCurrentItem(PAGE_COUNT - 1)
	}
}
