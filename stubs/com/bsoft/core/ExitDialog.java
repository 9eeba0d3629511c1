// Stand-in for the maker's library com.bsoft.core (not served): exit confirmation dialog and its
// builder. The app builds one per MainActivity and keeps it.
package com.bsoft.core;

import android.app.Activity;

/**
 * Builder copies the activity, message, exit action and three flags into an instance; cancelable
 * defaults to true, the other two to false, and this stub never shows anything.
 */
public final class ExitDialog {
    private final Activity activity;
    private final String message;
    private final Runnable onExit;
    private final boolean cancelable;
    private final boolean purchased;
    private final boolean exitEnabled;

    private ExitDialog(Builder builder) {
        activity = builder.activity;
        message = builder.message;
        onExit = builder.onExit;
        cancelable = builder.cancelable;
        purchased = builder.purchased;
        exitEnabled = builder.exitEnabled;
    }

    public static final class Builder {
        private final Activity activity;
        private final String message;
        private final Runnable onExit;
        private boolean cancelable = true;
        private boolean purchased;
        private boolean exitEnabled;

        public Builder(Activity activity, String message, Runnable onExit) {
            this.activity = activity;
            this.message = message;
            this.onExit = onExit;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setPurchased(boolean purchased) {
            this.purchased = purchased;
            return this;
        }

        public Builder setExitEnabled(boolean exitEnabled) {
            this.exitEnabled = exitEnabled;
            return this;
        }

        public ExitDialog build() {
            return new ExitDialog(this);
        }
    }
}
