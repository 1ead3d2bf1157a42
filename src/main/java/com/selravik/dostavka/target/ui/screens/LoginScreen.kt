/*
 * Builds the login screen, which collects an access code and exchanges it for a worker identity.
 * The entered code and this device's ANDROID_ID go to the login endpoint of
 * RetrofitClient.apiService. On success, onLogin receives the worker id, the worker name and the
 * uppercased code; otherwise a message appears under the button. The code, isLoading and error
 * values are remembered state, so they survive recomposition and drive the button's enabled state,
 * its spinner and the error line. A separate text button calls onLogin without any request.
 */
package com.selravik.dostavka.target.ui.screens

import android.provider.Settings
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.selravik.dostavka.target.network.RetrofitClient
import com.selravik.dostavka.target.ui.theme.black
import com.selravik.dostavka.target.ui.theme.black2
import com.selravik.dostavka.target.ui.theme.border
import com.selravik.dostavka.target.ui.theme.dim
import com.selravik.dostavka.target.ui.theme.muted
import com.selravik.dostavka.target.ui.theme.red
import com.selravik.dostavka.target.ui.theme.redDark
import com.selravik.dostavka.target.ui.theme.white
import kotlinx.coroutines.launch

/**
 * The caller decides what to do after login; this screen only reports the result through onLogin
 * and keeps no session itself.
 */
@Composable
fun LoginScreen(onLogin: (workerId: Int, workerName: String, code: String) -> Unit) {
    // This scope belongs to the composition, so a login request launched from it is cancelled if
    // the screen leaves composition.
    val scope = rememberCoroutineScope()
    // This value is kept uppercase and at most 9 characters long by the field's onValueChange.
    var code by remember { mutableStateOf("") }
    var isLoading by remember { mutableStateOf(false) }
    // A null value hides the error line, and a non-null value shows it in red under the button.
    var error by remember { mutableStateOf<String?>(null) }
    // The context is used twice: for the package version label and for the content resolver that
    // reads ANDROID_ID.
    val context = LocalContext.current
    // The version is resolved once per composition. A failed lookup or a null versionName yields
    // an empty string, so the label below then reads just "v".
    val version = remember {
        try { context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: "" }
        catch (e: Exception) { "" }
    }

    Column(
        modifier = Modifier.fillMaxSize().background(black).padding(horizontal = 24.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Логотип
        Box(
            modifier = Modifier.size(36.dp).background(red, RoundedCornerShape(4.dp))
        )
        Spacer(Modifier.height(20.dp))
        Text(
            text = "PREMIUM",
            fontSize = 18.sp,
            fontWeight = FontWeight.ExtraBold,
            letterSpacing = 4.sp,
        )
        Spacer(Modifier.height(40.dp))

        // Заголовок
        Text("Таргет", color = white, fontSize = 26.sp, fontWeight = FontWeight.ExtraBold)
        Text("Введи код из уведомления", color = dim, fontSize = 14.sp, modifier = Modifier.padding(top = 8.dp))
        Text("v$version", color = muted, fontSize = 9.sp, modifier = Modifier.padding(top = 4.dp))

        // The field cuts input to 9 characters and then uppercases it. For example, typing
        // "targ-12345x" leaves "TARG-1234".
        Spacer(Modifier.height(28.dp))

        // Поле ввода кода
        OutlinedTextField(
            value = code,
            onValueChange = { code = it.take(9).uppercase() },
            modifier = Modifier.fillMaxWidth(),
            textStyle = LocalTextStyle.current.copy(
                fontSize = 18.sp,
                fontWeight = FontWeight.ExtraBold,
                letterSpacing = 3.sp,
                textAlign = TextAlign.Center,
            ),
            label = { Text("Код") },
            keyboardOptions = KeyboardOptions(capitalization = KeyboardCapitalization.Characters),
            singleLine = true,
            colors = OutlinedTextFieldDefaults.colors(
                focusedTextColor = red,
                unfocusedTextColor = white,
                focusedContainerColor = black2,
                unfocusedContainerColor = black2,
                cursorColor = red,
                focusedBorderColor = red,
                unfocusedBorderColor = border,
                focusedLabelColor = red,
                unfocusedLabelColor = dim,
            ),
        )

        // The button is disabled while loading or when the code is shorter than 5 characters.
        // onClick repeats the length check and shows the format hint if it fails.
        Spacer(Modifier.height(20.dp))

        // Кнопка входа
        Button(
            onClick = {
                if (code.length < 5) { error = "Введи код формата TARG-XXXX"; return@Button }
                isLoading = true
                error = null
                scope.launch {
                    // The outer try/finally resets isLoading on every path: success, rejection, or
                    // an exception from the network call.
                    try {
                        // A null or unreadable ANDROID_ID becomes an empty string, and the request
                        // is still sent with it.
                        val deviceId = try {
                            Settings.Secure.getString(
                                context.contentResolver,
                                Settings.Secure.ANDROID_ID
                            ) ?: ""
                        } catch (e: Exception) { "" }
                        try {
                            // The request body is a plain map with "code" and "device_id" keys.
                            val resp = RetrofitClient.apiService.login(
                                mapOf("code" to code.uppercase(), "device_id" to deviceId)
                            )
                            val body = resp.body()
                            // Both conditions must hold: an HTTP success status and success ==
                            // true in the parsed body. A missing worker object still counts as a
                            // login and yields id 0 and an empty name.
                            if (resp.isSuccessful && body?.success == true) {
                                onLogin(
                                    body.worker?.id ?: 0,
                                    body.worker?.name ?: "",
                                    code.uppercase(),
                                )
                            } else {
                                // The server's own error text is shown when the body carries one;
                                // otherwise a fixed "wrong code" message appears.
                                error = body?.error ?: "Неверный код"
                            }
                        } catch (e: Exception) {
                            // Any exception thrown by the request or by onLogin is reported as a
                            // connection problem.
                            error = "Нет связи"
                        }
                    } finally {
                        isLoading = false
                    }
                }
            },
            modifier = Modifier.fillMaxWidth().height(52.dp),
            enabled = !isLoading && code.length >= 5,
            shape = RoundedCornerShape(12.dp),
            colors = ButtonDefaults.buttonColors(
                containerColor = red,
                disabledContainerColor = redDark,
            ),
        ) {
            // While the request runs, a spinner replaces the button label.
            if (isLoading) CircularProgressIndicator(Modifier.size(22.dp), color = white, strokeWidth = 2.dp)
            else Text("Войти", color = white, fontSize = 16.sp, fontWeight = FontWeight.Bold)
        }

        // Ошибка
        error?.let {
            // This block appears only while error is non-null. Each new attempt clears error
            // before the request starts.
            Spacer(Modifier.height(16.dp))
            Text(it, color = red, fontSize = 14.sp)
        }

        // Вход без кода
        TextButton(onClick = { onLogin(0, "", "") }) {
            // This path skips the network entirely and passes id 0 with an empty name and an empty
            // code.
            Text("Войти без кода", color = dim, fontSize = 12.sp)
        }

        Spacer(Modifier.height(40.dp))
    }
}
