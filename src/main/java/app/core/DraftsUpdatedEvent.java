package app.core;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

/**
 * Activity-scoped model carrying the premium state event: MainActivity posts it on resume for a
 * purchased user, and the lists, the template preview and the editors refresh on it.
 */
public class DraftsUpdatedEvent extends ViewModel {
    private final DataEvent event = new DataEvent();

    public DataEvent getEvent() {
        return event;
    }

    public LiveData<Boolean> getLiveData() {
        return event;
    }

    public LiveData<Boolean> getValue() {
        return event;
    }

    public LiveData<Boolean> getPremiumUpdate() {
        return event;
    }
}
