// Stand-in for the device's location service (Google Play services, absent here): a Robolectric
// shadow of LocationServices whose client answers with the location a run sets, or fails without one.
// Register it with @Config(shadows = [ShadowLocationServices::class],
// instrumentedPackages = ["com.google.android.gms.location"]).
package com.selravik.dostavka.target

import android.app.Activity
import android.content.Context
import android.location.Location
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices
import com.google.android.gms.tasks.Tasks
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import java.lang.reflect.Proxy

@Implements(LocationServices::class)
class ShadowLocationServices {
    companion object {
        var location: Location? = null

        private fun client() = Proxy.newProxyInstance(
            FusedLocationProviderClient::class.java.classLoader, arrayOf(FusedLocationProviderClient::class.java)
        ) { _, method, _ ->
            if (method.returnType.name.endsWith("Task")) {
                // Without a location the task fails, where the real getLastLocation can succeed
                // with null; every Task method, location or not, answers this way.
                location?.let { Tasks.forResult(it) } ?: Tasks.forException<Location>(Exception("no fix"))
            } else null
        } as FusedLocationProviderClient

        @JvmStatic @Implementation fun getFusedLocationProviderClient(activity: Activity) = client()
        @JvmStatic @Implementation fun getFusedLocationProviderClient(context: Context) = client()
    }
}
