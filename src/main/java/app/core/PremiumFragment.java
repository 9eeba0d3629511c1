/*
 * Lists four plans with prices read from PurchaseManager, remembers the row the user picks and
 * starts the matching purchase on Continue. The screen is a PurchaseManager listener only while
 * its view exists. A grant posts TRUE on the activity-scoped DraftsUpdatedEvent and goes back, and
 * a revoke does nothing.
 */
package app.core;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.videoshow.videomaker.videoeditor.slideshow.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Premium screen: the plans with their prices; Continue buys the chosen plan through
 * PurchaseManager. A granted purchase posts the premium event and closes the screen.
 */
public class PremiumFragment extends BaseFragment implements PurchaseManager.PremiumListener {
    /**
     * The plan values equal the row positions of the list built in onViewCreated, because the
     * adapter writes the tapped position straight into selectedPlan.
     */
    private static final int PLAN_WEEKLY = 0;
    private static final int PLAN_MONTHLY = 1;
    private static final int PLAN_YEARLY = 2;
    private static final int PLAN_LIFETIME = 3;

    /**
     * Yearly is the default, matching the yearly row that is built marked as selected.
     */
    private int selectedPlan = PLAN_YEARLY;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_premium, container, false);
    }

    @Override
    protected void onViewCreated(View view) {
        PurchaseManager purchaseManager = PurchaseManager.getInstance();
        List<PremiumItem> items = new ArrayList<>();
        items.add(new PremiumItem(getString(R.string.plan_weekly, purchaseManager.getWeeklyPrice()), false, false));
        items.add(new PremiumItem(getString(R.string.plan_monthly, purchaseManager.getMonthlyPrice()), false, false));
        items.add(new PremiumItem(getString(R.string.plan_yearly, purchaseManager.getYearlyPrice()), true, true));
        items.add(new PremiumItem(getString(R.string.plan_lifetime, purchaseManager.getLifetimePrice()), false, false));

        RecyclerView list = view.findViewById(R.id.rv_premium);
        list.setLayoutManager(new LinearLayoutManager(requireContext()));
        list.setAdapter(new PremiumItemAdapter(items, position -> selectedPlan = position));

        view.findViewById(R.id.iv_close).setOnClickListener(v -> onBackPressed());
        view.findViewById(R.id.btn_continue).setOnClickListener(v -> buySelectedPlan());
        // Registered here and removed in onDestroyView, so a grant reaches this screen only while
        // its view is up.
        purchaseManager.addListener(this);
        Analytics.logEvent("on_screen_premium");
    }

    private void buySelectedPlan() {
        PurchaseManager purchaseManager = PurchaseManager.getInstance();
        // Yearly sits under default, so any value other than 0, 1 and 3 also buys the yearly plan.
        // Each press of Continue buys whatever plan is selected at that moment.
        switch (selectedPlan) {
            case PLAN_WEEKLY:
                purchaseManager.purchaseWeeklySubscription(requireActivity());
                break;
            case PLAN_MONTHLY:
                purchaseManager.purchaseMonthlySubscription(requireActivity());
                break;
            case PLAN_LIFETIME:
                purchaseManager.purchaseLifetimeOffer(requireActivity());
                break;
            default:
                purchaseManager.purchaseYearlySubscription(requireActivity());
                break;
        }
    }

    @Override
    public void onPremiumGranted() {
        // The purchase result can arrive after the fragment is detached; requireActivity would
        // then throw, so nothing is posted.
        if (!isAdded()) {
            return;
        }
        new ViewModelProvider(requireActivity()).get(DraftsUpdatedEvent.class).getEvent().post(Boolean.TRUE);
        onBackPressed();
    }

    @Override
    public void onPremiumRevoked() {
    }

    @Override
    public void onDestroyView() {
        // Pairs with addListener in onViewCreated, so a closed screen no longer hears grants.
        PurchaseManager.getInstance().removeListener(this);
        super.onDestroyView();
    }
}
