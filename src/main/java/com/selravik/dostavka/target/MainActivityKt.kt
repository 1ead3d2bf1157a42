/*
 * Turns a Play services location Task into a suspending call that resumes with the location on
 * success and with null on failure.
 */
package com.selravik.dostavka.target

import android.location.Location
import com.google.android.gms.tasks.Task
import kotlinx.coroutines.suspendCancellableCoroutine

suspend fun Task<Location>.await(): Location? {
    return suspendCancellableCoroutine { cont ->
        addOnSuccessListener { cont.resume(it) { } }
        addOnFailureListener { cont.resume(null) { } }
    }
}
