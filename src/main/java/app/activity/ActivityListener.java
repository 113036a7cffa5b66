package app.activity;

import androidx.annotation.NonNull;

import reader.base.MvpView;

/**
 * Callbacks for attaching an MvpView and for clearing state.
 */
public interface ActivityListener
{
    void onAttach(
        @NonNull MvpView view);

    void onCleared();
}
