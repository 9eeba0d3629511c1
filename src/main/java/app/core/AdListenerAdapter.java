/*
 * Forwards ad lifecycle events from a UnityEventListener callback to a mediation banner listener,
 * passing the banner adapter given at construction with each call. Both references are fixed for
 * the object's life.
 */
package app.core;

import com.google.android.gms.ads.mediation.MediationBannerAdapter;
import com.google.android.gms.ads.mediation.MediationBannerListener;

public class AdListenerAdapter implements UnityEventListener {

    final MediationBannerListener listener;
    final MediationBannerAdapter adapter;

    public AdListenerAdapter(MediationBannerListener listener, MediationBannerAdapter adapter) {
        this.listener = listener;
        this.adapter = adapter;
    }

    @Override
    public void onEvent(com.google.ads.mediation.unity.HNZNZHUY.FEIZHRYL event) {
        // A null listener is accepted at construction; every event is then ignored.
        if (listener == null) {
            return;
        }
        switch (event) {
            case LOADED:
                listener.onAdLoaded(adapter);
                break;
            case OPENED:
                listener.onAdOpened(adapter);
                break;
            case CLICKED:
                listener.onAdClicked(adapter);
                break;
            case CLOSED:
                listener.onAdClosed(adapter);
                break;
            case LEFT_APPLICATION:
                listener.onAdLeftApplication(adapter);
                break;
            // Event kinds with no matching banner callback are dropped.
            default:
                break;
        }
    }
}
