/*
 * Runs the worker app's only activity. It picks the login, registration or main screen from the
 * saved worker id, and reloads the profile by logging in again with the saved code. It drives the
 * photo report: VPN check, camera preview, location permission, current location, then a multipart
 * upload whose result line goes to the top of an in-memory list. At start it also asks the server
 * for a newer version code, downloads the APK into filesDir and hands it to the package installer
 * through FileProvider once installs from this app are allowed. All of this lives in Compose
 * state, so coroutines that change a field recompose the screen.
 */
package com.selravik.dostavka.target

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.location.Location
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.darkColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.content.FileProvider
import androidx.core.content.pm.PackageInfoCompat
import androidx.lifecycle.lifecycleScope
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.Priority
import com.google.firebase.FirebaseApp
import com.google.firebase.messaging.FirebaseMessaging
import com.selravik.dostavka.target.ComposableSingletonsMainActivity.downloadLabel
import com.selravik.dostavka.target.ComposableSingletonsMainActivity.downloadRetryLabel
import com.selravik.dostavka.target.ComposableSingletonsMainActivity.downloadingLabel
import com.selravik.dostavka.target.ComposableSingletonsMainActivity.geoCancelLabel
import com.selravik.dostavka.target.ComposableSingletonsMainActivity.geoRetryLabel
import com.selravik.dostavka.target.ComposableSingletonsMainActivity.geoText
import com.selravik.dostavka.target.ComposableSingletonsMainActivity.geoTitle
import com.selravik.dostavka.target.ComposableSingletonsMainActivity.installLabel
import com.selravik.dostavka.target.ComposableSingletonsMainActivity.laterLabel
import com.selravik.dostavka.target.ComposableSingletonsMainActivity.logoutIcon
import com.selravik.dostavka.target.ComposableSingletonsMainActivity.logoutLabel
import com.selravik.dostavka.target.ComposableSingletonsMainActivity.manualDownloadLabel
import com.selravik.dostavka.target.ComposableSingletonsMainActivity.navigationCancelLabel
import com.selravik.dostavka.target.ComposableSingletonsMainActivity.navigationTitle
import com.selravik.dostavka.target.ComposableSingletonsMainActivity.noContent
import com.selravik.dostavka.target.ComposableSingletonsMainActivity.noPhotosItem
import com.selravik.dostavka.target.ComposableSingletonsMainActivity.openSettingsLabel
import com.selravik.dostavka.target.ComposableSingletonsMainActivity.refreshLabel
import com.selravik.dostavka.target.ComposableSingletonsMainActivity.updateTitle
import com.selravik.dostavka.target.ComposableSingletonsMainActivity.vpnCancelLabel
import com.selravik.dostavka.target.ComposableSingletonsMainActivity.vpnRecheckLabel
import com.selravik.dostavka.target.ComposableSingletonsMainActivity.vpnText
import com.selravik.dostavka.target.ComposableSingletonsMainActivity.vpnTitle
import com.selravik.dostavka.target.model.UpdateInfo
import com.selravik.dostavka.target.model.WorkerProfile
import com.selravik.dostavka.target.network.RetrofitClient
import com.selravik.dostavka.target.ui.screens.LoginScreen
import com.selravik.dostavka.target.ui.screens.RegisterScreen
import com.selravik.dostavka.target.ui.theme.black
import com.selravik.dostavka.target.ui.theme.black2
import com.selravik.dostavka.target.ui.theme.dim
import com.selravik.dostavka.target.ui.theme.green
import com.selravik.dostavka.target.ui.theme.red
import com.selravik.dostavka.target.ui.theme.white
import com.selravik.dostavka.target.ui.theme.yellow
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody
import java.io.ByteArrayOutputStream
import java.io.File

/**
 * The screen choice checks workerId before registering, so a saved id always opens the main
 * screen, whatever registering holds.
 */
class MainActivity : ComponentActivity() {

    /**
     * These live in the companion so they outlive any one activity instance and can be set without
     * an activity reference. Because they are Compose state, MainScreen recomposes as soon as a
     * setter changes them.
     */
    companion object {
        /**
         * The push token stays null until Firebase answers in onCreate or a caller sets it.
         * LoginTest expects a set value to arrive with the sent application.
         */
        private val token = mutableStateOf<String?>(null)
        // "" means none; the push service sets them and the main screen shows them at once.
        private val blockedReason = mutableStateOf("")
        private val suspendedReason = mutableStateOf("")
        val fcmToken get() = token.value
        fun setFcmToken(value: String?) { token.value = value }
        fun setBlockedReason(reason: String) { blockedReason.value = reason }
        fun setSuspendedReason(reason: String) { suspendedReason.value = reason }
    }

    /**
     * The file name "premium_target" is shared with AppTest.prefs, which reads the same keys: id,
     * name and code.
     */
    private val prefs by lazy { getSharedPreferences("premium_target", MODE_PRIVATE) }
    /**
     * This is the empty string when no code was saved; refresh and upload send it as it is.
     */
    private val code get() = prefs.getString("code", "") ?: ""
    /**
     * A value of 0 means logged out; any value above 0 selects MainScreen. Being int state, it
     * lets onLogin and logout switch screens.
     */
    private var workerId by mutableIntStateOf(0)
    /**
     * This becomes true only when LoginScreen reports an id of 0 or less, and it matters only
     * while workerId is 0.
     */
    private var registering by mutableStateOf(false)
    /**
     * This stays null until the first successful refresh. It is kept when a later refresh fails,
     * so the old figures stay on screen.
     */
    private var profile by mutableStateOf<WorkerProfile?>(null)
    /**
     * Holds the last refresh's message, or null after a success; MainScreen shows it in red under
     * the name.
     */
    private var error by mutableStateOf<String?>(null)
    private var navigation by mutableStateOf(false)
    private var vpnDialog by mutableStateOf(false)
    private var geoDialog by mutableStateOf(false)
    // The shot waiting for its coordinates; a failed location keeps it for the retry.
    private var photo: Bitmap? = null
    /**
     * Result lines, newest first. They exist only in memory: a restart loses them and logout
     * clears them.
     */
    private val photos = mutableStateListOf<String>()
    /**
     * A non-null value shows UpdateDialog; dismissing the dialog clears it until the next start.
     */
    private var update by mutableStateOf<UpdateInfo?>(null)
    private var downloading by mutableStateOf(false)
    private var downloadFailed by mutableStateOf(false)
    /**
     * This is set only after a complete download; a failed retry leaves the previous file in
     * place.
     */
    private var apk by mutableStateOf<File?>(null)
    /**
     * Recomputed in onResume, so a return from the settings page updates the install button's
     * label.
     */
    private var canInstall by mutableStateOf(false)

    /**
     * TakePicturePreview hands back a small bitmap, or null when the shot is cancelled; a null
     * result is dropped and nothing is located.
     */
    private val camera = registerForActivityResult(ActivityResultContracts.TakePicturePreview()) {
        if (it != null) { photo = it; locate() }
    }
    /**
     * Either the fine or the coarse grant is enough to call locate again. If both are refused, the
     * geo dialog opens and the photo stays kept.
     */
    private val locationPermission = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) {
        if (it.containsValue(true)) locate() else geoDialog = true
    }

    /**
     * The id is read before setContent, so the first frame already shows the right screen. The
     * refresh and the update check run as separate coroutines alongside Firebase start-up.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        workerId = prefs.getInt("id", 0)
        if (workerId > 0) refresh()
        FirebaseApp.initializeApp(this)
        // Only a success sets the token; on failure it stays null or keeps whatever was set
        // earlier.
        FirebaseMessaging.getInstance().token.addOnSuccessListener { setFcmToken(it) }
        // On API 33 and later this asks at every start; PhotoTest.open consumes this request
        // before it expects the camera's.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) requestPermissions(arrayOf(Manifest.permission.POST_NOTIFICATIONS), 1)
        lifecycleScope.launch { checkUpdate() }
        setContent {
            MaterialTheme(colorScheme = darkColorScheme()) {
                Surface(color = black, contentColor = white) {
                    when {
                        workerId > 0 -> MainScreen()
                        registering -> RegisterScreen()
                        else -> LoginScreen(::onLogin)
                    }
                    // Drawn over whichever screen is shown; it composes nothing while update is
                    // null.
                    UpdateDialog()
                }
            }
        }
    }

    /**
     * Below API 26 there is no per-app install permission, so canInstall is always true there.
     */
    override fun onResume() {
        super.onResume()
        canInstall = Build.VERSION.SDK_INT < Build.VERSION_CODES.O || packageManager.canRequestPackageInstalls()
    }

    /**
     * A positive id saves id, name and code in one apply and then loads the profile. Any other id
     * opens registration instead.
     */
    private fun onLogin(id: Int, name: String, code: String) {
        if (id > 0) {
            prefs.edit().putInt("id", id).putString("name", name).putString("code", code).apply()
            workerId = id
            refresh()
        } else {
            registering = true
        }
    }

    /**
     * Clearing every preference makes the next start open the login screen. The companion reasons
     * are reset by hand because they outlive the activity. The update dialog's state is left as it
     * is.
     */
    private fun logout() {
        prefs.edit().clear().apply()
        workerId = 0
        profile = null
        photos.clear()
        setBlockedReason("")
        setSuspendedReason("")
    }

    /** Logs in again with the saved code: the answer carries the whole profile. */
    private fun refresh() = lifecycleScope.launch {
        error = try {
            // ANDROID_ID is sent as device_id, or an empty string if it is null; LoginTest checks
            // that the server recorded a device.
            val deviceId = Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID) ?: ""
            val resp = RetrofitClient.apiService.login(mapOf("code" to code, "device_id" to deviceId))
            val body = resp.body()
            if (resp.isSuccessful && body?.success == true) { profile = body.worker; null }
            else body?.error ?: "Неверный код"
        } catch (e: Exception) {
            "Нет связи"
        }
    }

    /**
     * Returns true only when the active network's capabilities include VPN transport. With no
     * active network or no capabilities, it returns false.
     */
    private fun vpnOn() = getSystemService(ConnectivityManager::class.java).run {
        getNetworkCapabilities(activeNetwork)?.hasTransport(NetworkCapabilities.TRANSPORT_VPN) == true
    }

    /** Every shot starts with the VPN check. */
    private fun shoot() {
        vpnDialog = vpnOn()
        if (!vpnDialog) camera.launch(null)
    }

    /**
     * Only the coarse permission is checked, while both are requested. After a grant, the
     * launcher's callback calls locate again, so on the first shot this check runs twice.
     */
    private fun locate() {
        if (checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            locationPermission.launch(arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION))
            return
        }
        // Runs on lifecycleScope, so a destroyed activity cancels the wait for a fix.
        lifecycleScope.launch {
            val location = LocationServices.getFusedLocationProviderClient(this@MainActivity)
                .getCurrentLocation(Priority.PRIORITY_HIGH_ACCURACY, null).await()
            if (location == null) geoDialog = true else upload(location)
        }
    }

    /**
     * The bitmap is compressed to JPEG at quality 90. If photo is null, the part is an empty byte
     * array.
     */
    private suspend fun upload(location: Location) {
        val jpeg = ByteArrayOutputStream().also { photo?.compress(Bitmap.CompressFormat.JPEG, 90, it) }.toByteArray()
        // photo is cleared before the network call, so nothing later in this upload uses the
        // bitmap again.
        photo = null
        val body = MultipartBody.Builder().setType(MultipartBody.FORM)
            .addFormDataPart("worker_id", workerId.toString())
            .addFormDataPart("code", code)
            .addFormDataPart("task_id", (profile?.activeTask?.id ?: 0).toString())
            .addFormDataPart("lat", location.latitude.toString())
            .addFormDataPart("lng", location.longitude.toString())
            .addFormDataPart("photo", "photo.jpg", jpeg.toRequestBody("image/jpeg".toMediaType()))
            .build()
        // Worked example: a success at 55.75, 37.61 with id 1 gives "📷 55.75, 37.61 — принято,
        // №1". A failure gives the server's error, "Ошибка сервера" or "Нет связи".
        val answer = try {
            val resp = RetrofitClient.apiService.uploadPhoto(body)
            val sent = resp.body()
            if (resp.isSuccessful && sent?.success == true) "принято, №${sent.id}" else sent?.error ?: "Ошибка сервера"
        } catch (e: Exception) {
            "Нет связи"
        }
        // Inserting at index 0 keeps the newest result at the top of the list.
        photos.add(0, "📷 ${location.latitude}, ${location.longitude} — $answer")
    }

    /**
     * Any exception or empty body is silently ignored, leaving update null. The dialog appears
     * only when the server's code is strictly greater: installed 5 with server 6 shows it, server
     * 5 does not.
     */
    private suspend fun checkUpdate() {
        try {
            val info = RetrofitClient.apiService.checkUpdate().body() ?: return
            val current = PackageInfoCompat.getLongVersionCode(packageManager.getPackageInfo(packageName, 0))
            if (info.versionCode > current) update = info
        } catch (_: Exception) {}
    }

    /**
     * downloading is set before the coroutine starts, so the button turns into its inert label at
     * once. downloading is reset after both outcomes.
     */
    private fun download(info: UpdateInfo) {
        downloading = true
        lifecycleScope.launch {
            downloadFailed = try {
                apk = withContext(Dispatchers.IO) {
                    // A null body throws inside checkNotNull, which the catch turns into
                    // downloadFailed = true.
                    val body = checkNotNull(RetrofitClient.apiService.download(info.url).body())
                    // The copy runs on Dispatchers.IO and always overwrites the same
                    // filesDir/update.apk. The use blocks close both the response body and the
                    // file stream.
                    File(filesDir, "update.apk").apply { body.use { b -> outputStream().use { b.byteStream().copyTo(it) } } }
                }
                false
            } catch (e: Exception) {
                true
            }
            downloading = false
        }
    }

    /**
     * Without permission, this opens this package's unknown-sources settings page and returns;
     * onResume refreshes canInstall when the user comes back.
     */
    private fun install(file: File) {
        if (!canInstall) {
            startActivity(Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, Uri.parse("package:$packageName")))
            return
        }
        // The authority "<package>.files" must match the FileProvider declared for this app, or
        // getUriForFile throws. The read grant lets the installer open the content URI.
        val uri = FileProvider.getUriForFile(this, "$packageName.files", file)
        startActivity(Intent(Intent.ACTION_VIEW).setDataAndType(uri, "application/vnd.android.package-archive")
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION))
    }

    @Composable
    private fun UpdateDialog() {
        val info = update ?: return
        AlertDialog(
            onDismissRequest = { update = null },
            confirmButton = {
                val file = apk
                when {
                    downloading -> TextButton(onClick = {}, content = downloadingLabel)
                    file != null -> TextButton(onClick = { install(file) }, content = if (canInstall) installLabel else openSettingsLabel)
                    downloadFailed -> TextButton(onClick = { download(info) }, content = downloadRetryLabel)
                    else -> TextButton(onClick = { download(info) }, content = downloadLabel)
                }
            },
            dismissButton = {
                if (downloadFailed) {
                    // Shown only after a failed download; it opens the APK url in whatever app
                    // handles ACTION_VIEW.
                    TextButton(onClick = { startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(info.url))) }, content = manualDownloadLabel)
                }
                TextButton(onClick = { update = null }, content = laterLabel)
            },
            title = updateTitle,
            text = {
                Text("Новая версия: ${info.versionCode}" + if (downloadFailed) "\nНе удалось скачать файл." else "",
                    color = white, fontSize = 14.sp)
            },
            containerColor = black2,
        )
    }

    @Composable
    private fun Figure(label: String, value: String) {
        Row(Modifier.fillMaxWidth().padding(vertical = 3.dp)) {
            Text(label, Modifier.weight(1f), color = dim, fontSize = 13.sp)
            Text(value, color = white, fontSize = 13.sp, fontWeight = FontWeight.Bold)
        }
    }

    @Composable
    private fun MainScreen() {
        if (blockedReason.value.isNotEmpty()) {
            Column(
                Modifier.fillMaxSize().background(black).padding(24.dp),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Text("Аккаунт заблокирован", color = red, fontSize = 22.sp, fontWeight = FontWeight.ExtraBold)
                Text(blockedReason.value, color = white, fontSize = 14.sp, modifier = Modifier.padding(vertical = 16.dp))
                Button(onClick = ::logout, colors = ButtonDefaults.buttonColors(containerColor = red), content = logoutLabel)
            }
            return
        }
        // Reading the state into locals once lets the smart casts below hold for the whole
        // composition.
        val p = profile
        val task = p?.activeTask
        LazyColumn(Modifier.fillMaxSize().background(black).padding(horizontal = 20.dp)) {
            item {
                Row(Modifier.padding(top = 16.dp), verticalAlignment = Alignment.CenterVertically) {
                    Box(Modifier.size(20.dp).background(red, RoundedCornerShape(2.dp)))
                    Spacer(Modifier.width(8.dp))
                    Text("PREMIUM", Modifier.weight(1f), fontSize = 16.sp, fontWeight = FontWeight.ExtraBold, letterSpacing = 3.sp)
                    TextButton(onClick = { refresh() }, content = refreshLabel)
                    IconButton(onClick = ::logout, content = logoutIcon)
                }
                // The saved name fills the header before the first refresh has loaded a profile.
                Text(p?.name ?: prefs.getString("name", "") ?: "", color = white, fontSize = 24.sp, fontWeight = FontWeight.ExtraBold)
                // A failed refresh shows its message here but keeps the old figures below it.
                error?.let { Text(it, color = red, fontSize = 14.sp) }
                if (suspendedReason.value.isNotEmpty()) {
                    Text("Отстранён: ${suspendedReason.value}", color = yellow, fontSize = 14.sp, modifier = Modifier.padding(vertical = 8.dp))
                }
            }
            if (p != null) item {
                Column(Modifier.padding(vertical = 12.dp)) {
                    Figure("Телефон", p.phone)
                    // A non-empty reason is appended after a dash; for example, suspended with the
                    // reason проверка shows "suspended — проверка".
                    Figure("Статус", p.status + if (p.statusReason.isNotEmpty()) " — ${p.statusReason}" else "")
                    // Each amount has two decimals: a balance of 1250.5 shows as "1250.50 ₽".
                    Figure("Баланс", "%.2f ₽".format(p.balance))
                    Figure("Выплачено", "%.2f ₽".format(p.paidOut))
                    Figure("За листовку", "%.2f ₽".format(p.pricePerFlyer))
                    Figure("Листовок на руках", "${p.flyerCount}")
                    Figure("Расклеено всего", "${p.hungTotal}")
                    Figure("Выдано всего", "${p.issuedTotal}")
                    // For example, an individual norm of 200 with a base of 150 shows "200
                    // (индивидуальная, базовая 150)".
                    Figure("Норма", "${p.norm}" + if (p.normIsIndividual) " (индивидуальная, базовая ${p.baseNorm})" else "")
                    Figure("Сегодня", "${p.doneToday} из ${p.totalToday}")
                }
            }
            if (task != null) item {
                Column(Modifier.fillMaxWidth().background(black2, RoundedCornerShape(12.dp)).padding(16.dp)) {
                    Text("Активная задача", color = dim, fontSize = 12.sp)
                    Text(task.place, color = white, fontSize = 18.sp, fontWeight = FontWeight.Bold)
                    Text(task.address, color = dim, fontSize = 14.sp)
                    Text("Листовок выдано: ${task.issueCount}", color = white, fontSize = 14.sp)
                    Row(horizontalArrangement = Arrangement.spacedBy(12.dp), modifier = Modifier.padding(top = 12.dp)) {
                        Button(onClick = { navigation = true }, colors = ButtonDefaults.buttonColors(containerColor = black)) {
                            Text("🧭 Маршрут", color = white)
                        }
                        Button(onClick = ::shoot, colors = ButtonDefaults.buttonColors(containerColor = red)) {
                            Text("📷 Фотоотчёт", color = white)
                        }
                    }
                }
            }
            item { Text("Отправленные фото", color = dim, fontSize = 12.sp, modifier = Modifier.padding(top = 16.dp)) }
            // The placeholder item appears only while the list is empty.
            if (photos.isEmpty()) item(content = noPhotosItem)
            items(photos) { Text(it, color = white, fontSize = 12.sp, modifier = Modifier.padding(vertical = 6.dp)) }
        }
        // The map URI puts the coordinates in the path and again in a labelled query; the address
        // is URI-encoded so spaces and commas cannot break the query. MainScreenTest checks the
        // part before the "?".
        if (navigation && task != null) AlertDialog(
            onDismissRequest = { navigation = false },
            confirmButton = noContent,
            dismissButton = { TextButton(onClick = { navigation = false }, content = navigationCancelLabel) },
            title = navigationTitle,
            text = {
                TextButton(onClick = {
                    navigation = false
                    startActivity(Intent(Intent.ACTION_VIEW,
                        Uri.parse("geo:${task.lat},${task.lng}?q=${task.lat},${task.lng}(${Uri.encode(task.address)})")))
                }) { Text("🗺 Открыть карту: ${task.address}", color = green) }
            },
            containerColor = black2,
        )
        // The recheck button calls shoot directly, so the dialog closes only when VPN is really
        // off, or when it is cancelled.
        if (vpnDialog) AlertDialog(
            onDismissRequest = { vpnDialog = false },
            confirmButton = { TextButton(onClick = ::shoot, content = vpnRecheckLabel) },
            dismissButton = { TextButton(onClick = { vpnDialog = false }, content = vpnCancelLabel) },
            title = vpnTitle,
            text = vpnText,
            containerColor = black2,
        )
        // Retry calls locate with the kept photo. Cancelling, or tapping outside the dialog, drops
        // the photo, so the next report starts with a new shot.
        if (geoDialog) AlertDialog(
            onDismissRequest = { geoDialog = false; photo = null },
            confirmButton = { TextButton(onClick = { geoDialog = false; locate() }, content = geoRetryLabel) },
            dismissButton = { TextButton(onClick = { geoDialog = false; photo = null }, content = geoCancelLabel) },
            title = geoTitle,
            text = geoText,
            containerColor = black2,
        )
    }
}
