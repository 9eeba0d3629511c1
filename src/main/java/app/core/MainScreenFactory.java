package app.core;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.media.bstech.slideshow.ui.MainActivity;

/**
 * The way from the start screen to the main screen: once placed, it opens MainActivity (with home
 * shown at once when startHome is set) and closes the start activity.
 */
public class MainScreenFactory extends Fragment {
    private static final String ARG_START_HOME = ConfigKeys.startHome;

    public static MainScreenFactory create(boolean startHome) {
        MainScreenFactory fragment = new MainScreenFactory();
        Bundle args = new Bundle();
        args.putBoolean(ARG_START_HOME, startHome);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            Intent intent = new Intent(requireActivity(), MainActivity.class);
            intent.putExtra(ConfigKeys.startHome, requireArguments().getBoolean(ARG_START_HOME));
            startActivity(intent);
            requireActivity().finish();
        }
    }
}
