package app.core;

import androidx.lifecycle.MutableLiveData;

/**
 * A Boolean event that observers receive on the main thread.
 */
public class DataEvent extends MutableLiveData<Boolean> {
    public void post(Object value) {
        postValue((Boolean) value);
    }
}
