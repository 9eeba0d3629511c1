/*
 * Inflates the subclass's view binding in onCreate, makes its root the dialog content, and only
 * then calls setupListeners. binding is therefore null until the dialog is first created.
 */
package app.core;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.viewbinding.ViewBinding;

/**
 * Dialog whose content is a view binding: subclasses inflate it and attach their listeners.
 */
public abstract class BaseDialog<VB extends ViewBinding> extends Dialog {
    protected VB binding;

    public BaseDialog(Activity activity) {
        super(activity);
    }

    protected abstract VB inflateBinding(LayoutInflater inflater);

    protected abstract void setupListeners();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = inflateBinding(getLayoutInflater());
        setContentView(binding.getRoot());
        // Runs after setContentView, so listeners can reach every view through binding.
        setupListeners();
    }
}
