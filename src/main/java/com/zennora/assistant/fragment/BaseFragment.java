/*
 * Gives every tab fragment the same view lifecycle around a subclass-supplied layout and a
 * showMe() hook. onCreateView creates and binds the view and keeps the Unbinder. onViewCreated and
 * onHiddenChanged both decide when the fragment counts as visible. onDestroyView releases the
 * bindings, so the bind in onCreateView and the unbind in onDestroyView must run in pairs for the
 * same view.
 */
package com.zennora.assistant.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Inflates getLayoutId(), binds it through the fragment's *_ViewBinding class, and runs showMe()
 * whenever the fragment becomes the visible tab.
 */
public abstract class BaseFragment extends Fragment {

    /**
     * Set in onCreateView and used in onDestroyView, so it refers to the bindings of the view that
     * is being torn down.
     */
    private Unbinder unbinder;

    protected abstract int getLayoutId();

    protected abstract void showMe();

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the FragmentManager attaches the returned view to the
        // container itself.
        View view = inflater.inflate(getLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fragments added already hidden, like the non-first tabs in MenuController, skip showMe()
        // here and get it from onHiddenChanged when they are first shown.
        if (!isHidden()) {
            showMe();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            showMe();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view references so they do not outlive the destroyed view.
        unbinder.unbind();
    }
}
