package com.selravik.dostavka.target

import android.content.Intent
import android.provider.Settings
import androidx.lifecycle.Lifecycle
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class UpdateTest : AppTest() {
    @Test fun newerVersionDownloadsAndInstalls() {
        server.versionCode = 2
        val activity = start()
        waitFor("Новая версия: 2")
        click("Скачать")
        waitFor("Открыть настройки")
        click("\u2699\uFE0F Открыть настройки")
        assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, shadowOf(activity).nextStartedActivity.action)
        shadowOf(activity.packageManager).setCanRequestPackageInstalls(true)
        // Resuming after granting the permission, as returning from settings would, comes before
        // Установить below.
        scenario.moveToState(Lifecycle.State.STARTED).moveToState(Lifecycle.State.RESUMED)
        click("📥 Установить")
        val install = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW to "application/vnd.android.package-archive", install.action to install.type)
        // The apk read back through the installer's content URI must match the server's bytes
        // exactly.
        assertArrayEquals(server.apk, activity.contentResolver.openInputStream(install.data!!)!!.readBytes())
    }

    @Test fun failedDownloadOffersRetryAndManualDownload() {
        server.versionCode = 2
        val activity = start()
        waitFor("Новая версия: 2")
        // With the server stopped, both the download and its retry fail.
        server.stop()
        click("Скачать")
        waitFor("Не удалось скачать")
        click("Повторить")
        waitFor("Не удалось скачать")
        click("⬇️ Скачать вручную")
        assertEquals(server.url + "app.apk", shadowOf(activity).nextStartedActivity.dataString)
    }

    @Test fun laterClosesAndSameVersionShowsNone() {
        server.versionCode = 2
        start()
        waitFor("Новая версия: 2")
        click("Позже")
        assertFalse(shown("Доступно обновление"))
        server.versionCode = 1
        restart()
        login()
        waitFor(worker.worker.name)
        // Waiting for the worker name first gives the update check time to run before asserting no
        // offer.
        assertFalse(shown("Доступно обновление"))
    }
}
