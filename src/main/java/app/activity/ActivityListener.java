package app.activity;

import androidx.annotation.NonNull;

/**
 * Callbacks for attaching an ActivityView and for clearing state.
 */
public interface ActivityListener
{
    void onAttach(
        @NonNull ActivityView view);

    void onCleared();
}
