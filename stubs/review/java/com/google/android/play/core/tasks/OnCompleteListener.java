// Stand-in for the Play task completion listener, under its real name (Play services are not
// here): told once its task has completed.
package com.google.android.play.core.tasks;

import androidx.annotation.NonNull;

public interface OnCompleteListener<T> {
    void onComplete(@NonNull Task<T> task);
}
