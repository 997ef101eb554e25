// Stand-in for Play Core's OnCompleteListener (not served here): told when a Task completes.
package com.google.android.play.core.tasks;

public interface OnCompleteListener<ResultT> {

    void onComplete(Task<ResultT> task);
}
