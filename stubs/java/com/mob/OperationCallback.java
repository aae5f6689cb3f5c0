// Stand-in for the MobSDK (not served by any registry): only the members this app calls.
package com.mob;

/** Callback type of MobSDK.submitPolicyGrantResult (the app passes null). */
public interface OperationCallback<T> {
    void onComplete(T data);

    void onFailure(Throwable t);
}
