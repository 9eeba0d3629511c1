package app.core;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.media.bstech.slideshow.MyApplication;

/**
 * Exit screen: Exit closes the app's screen, Stay (or Back) returns to where the user was. A
 * native ad fills the slot below unless ads are off.
 */
public class ExitFragment extends BaseFragment {
    private ExitAppBinding binding;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = ExitAppBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    protected void onViewCreated(View view) {
        binding.btnExit.setOnClickListener(v -> requireActivity().finish());
        binding.btnStay.setOnClickListener(v -> onBackPressed());
        if (!MyApplication.activateFlag()) {
            MediaUtils.showNativeAdThenRun(getActivity(), view, false, () -> hideNativeAd());
        } else {
            hideNativeAd();
        }
        Analytics.logEvent("on_screen_exit");
    }

    private void hideNativeAd() {
        if (binding != null) {
            binding.nativeContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }
}
