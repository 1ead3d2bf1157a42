/*
 * Drives the photo report end to end. After login, open grants both location permissions and
 * consumes the notification request. takePhoto answers the camera request with an 8×8 bitmap. The
 * tests check that an active VPN blocks the camera until a recheck finds it gone, that a shot with
 * a fix reaches the server with the worker, task and coordinates and shows its line, and that a
 * missing fix keeps the bitmap so the retry uploads the same picture.
 */
package com.selravik.dostavka.target

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.location.Location
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.provider.MediaStore
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities

class PhotoTest : AppTest() {
    private lateinit var activity: MainActivity

    /**
     * Granting both location permissions first lets locate skip the permission request and ask for
     * a location directly.
     */
    private fun open() {
        activity = start()
        shadowOf(activity.application).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        login()
        waitFor("📷 Фотоотчёт")
        // The notification permission, asked at start.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(activity).nextStartedActivityForResult.intent.action)
    }

    /** The camera app answers the shot that the activity asked for. */
    private fun takePhoto() {
        // TakePicturePreview reads the bitmap from the "data" extra, so this is how the camera's
        // answer is delivered.
        val request = shadowOf(activity).nextStartedActivityForResult
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, request.intent.action)
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, Intent().putExtra("data", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)))
    }

    private fun at(lat: Double, lng: Double) = Location("gps").apply { latitude = lat; longitude = lng }

    /**
     * A recheck while VPN is still on must keep the dialog and start no camera; after the
     * capabilities are cleared, the same button must open the camera.
     */
    @Test fun vpnHoldsTheShotBack() {
        open()
        val connectivity = activity.getSystemService(ConnectivityManager::class.java)
        val vpn = ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addTransportType(NetworkCapabilities.TRANSPORT_VPN) }
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, vpn)
        click("📷 Фотоотчёт")
        waitFor("VPN обнаружен")
        click("Я выключил, проверить")
        waitFor("VPN обнаружен")
        assertNull(shadowOf(activity).nextStartedActivityForResult)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, ShadowNetworkCapabilities.newInstance())
        click("Я выключил, проверить")
        takePhoto()
        assertFalse(shown("VPN обнаружен"))
    }

    /**
     * The task id 31 comes from the server account's active task, and the result line must replace
     * the placeholder.
     */
    @Test fun shotWithLocationReachesServerAndList() {
        open()
        waitFor("Пока нет фото")
        ShadowLocationServices.location = at(55.75, 37.61)
        click("📷 Фотоотчёт")
        takePhoto()
        waitFor("55.75, 37.61 — принято, №1")
        val photo = server.photos.single()
        assertEquals(listOf(worker.worker.id, 31, 55.75, 37.61), listOf(photo.workerId, photo.taskId, photo.lat, photo.lng))
        assertFalse(shown("Пока нет фото"))
    }

    /**
     * With no location set, the first attempt finds no fix. Decoding the uploaded JPEG to width 8
     * shows the retry sent the kept bitmap.
     */
    @Test fun noLocationKeepsThePhotoForTheRetry() {
        open()
        click("📷 Фотоотчёт")
        takePhoto()
        waitFor("Нет геолокации")
        ShadowLocationServices.location = at(55.7, 37.6)
        click("🔄 Повторить")
        waitFor("55.7, 37.6 — принято, №1")
        val jpeg = server.photos.single().jpeg
        assertEquals(8, BitmapFactory.decodeByteArray(jpeg, 0, jpeg.size).width)
    }
}
