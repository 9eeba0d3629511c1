package app.core;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * Base of the screens that MainActivity hands Back to. Subclasses set up their views in
 * onViewCreated(View); Back leaves the screen by popping the back stack.
 */
public abstract class BaseFragment extends Fragment {

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewCreated(view);
    }

    protected abstract void onViewCreated(View view);

    /** Builds the screen's view again (video editor). */
    public void refresh() {
        if (isAdded()) {
            getParentFragmentManager().beginTransaction().detach(this).attach(this).commitAllowingStateLoss();
        }
    }

    public void onBackPressed() {
        if (isAdded()) {
            getParentFragmentManager().popBackStack();
        }
    }
}
