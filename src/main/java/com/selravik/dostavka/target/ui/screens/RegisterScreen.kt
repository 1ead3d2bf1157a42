/*
 * Renders a scrolling job-application form, keeps each input in remembered Compose state, and on
 * button press validates the input and posts it through
 * RetrofitClient.apiService.submitApplication in a coroutine. Two state-driven dialogs report the
 * outcome: a nullable title and message pair for errors, and a boolean for success. isLoading is
 * set before the request starts and cleared in finally. While it is set, the button is disabled
 * and shows a spinner instead of its label. Confirming the success dialog is the only path that
 * clears the inputs.
 */
package com.selravik.dostavka.target.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.selravik.dostavka.target.MainActivity
import com.selravik.dostavka.target.model.ApplicationRequest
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

@Composable
fun RegisterScreen() {
    // This scope is tied to the composition, so a submission still in flight is cancelled if
    // RegisterScreen leaves the screen.
    val scope = rememberCoroutineScope()
    // Each field keeps its text across recompositions through remember, but the text is lost if
    // the activity is recreated.
    val firstName = remember { mutableStateOf("") }
    val lastName  = remember { mutableStateOf("") }
    val phone     = remember { mutableStateOf("") }
    val age       = remember { mutableStateOf("") }
    val city      = remember { mutableStateOf("") }
    val email     = remember { mutableStateOf("") }
    val about     = remember { mutableStateOf("") }
    val isLoading = remember { mutableStateOf(false) }
    
    // The error dialog is visible whenever dialogTitle is non-null, and dialogMsg is optional text
    // under it. Both ways of closing it reset the title and message together, so the next error
    // never shows a stale message.
    val dialogTitle   = remember { mutableStateOf<String?>(null) }
    val dialogMsg     = remember { mutableStateOf<String?>(null) }
    val showSuccess   = remember { mutableStateOf(false) }

    if (dialogTitle.value != null) {
        AlertDialog(
            onDismissRequest = { dialogTitle.value = null; dialogMsg.value = null },
            confirmButton = {
                TextButton(onClick = { dialogTitle.value = null; dialogMsg.value = null }) {
                    Text("OK", color = red, fontWeight = FontWeight.Bold)
                }
            },
            title = { Text(dialogTitle.value!!, color = white, fontWeight = FontWeight.Bold) },
            text  = { Text(dialogMsg.value ?: "", color = dim, fontSize = 14.sp) },
            containerColor = black2,
        )
    }

    // Only the confirm button clears the form. Dismissing with back or an outside tap just hides
    // the dialog and leaves the submitted values in the fields.
    if (showSuccess.value) {
        AlertDialog(
            onDismissRequest = { showSuccess.value = false },
            confirmButton = {
                TextButton(onClick = { 
                    showSuccess.value = false
                    firstName.value = ""; lastName.value = ""; phone.value = ""; age.value = ""
                    city.value = ""; email.value = ""; about.value = ""
                }) {
                    Text("ОТЛИЧНО", color = red, fontWeight = FontWeight.Bold)
                }
            },
            title   = { Text("ЗАЯВКА ПРИНЯТА", color = white, fontWeight = FontWeight.ExtraBold, fontSize = 20.sp) },
            text    = { Text("Ваша анкета успешно передана. В ближайшее время администратор проверит ваши данные и свяжется с вами.", color = muted, fontSize = 14.sp) },
            containerColor = black2
        )
    }

    // imePadding is applied after verticalScroll, so it pads the scrolled content rather than the
    // viewport. The lower fields can then be scrolled above the on-screen keyboard.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(black)
            .verticalScroll(rememberScrollState())
            .padding(horizontal = 20.dp, vertical = 0.dp)
            .imePadding(),
    ) {
        // Header block: a small red square badge, the brand label, then the screen title and
        // subtitle.
        Spacer(Modifier.height(24.dp))
        Row(verticalAlignment = Alignment.CenterVertically) {
            Box(Modifier.size(20.dp).background(red, RoundedCornerShape(2.dp)))
            Spacer(Modifier.width(8.dp))
            Text("PREMIUM", fontSize = 16.sp, fontWeight = FontWeight.ExtraBold, letterSpacing = 3.sp)
        }
        Spacer(Modifier.height(28.dp))
        Text("Стать работником таргета", color = white, fontSize = 24.sp, fontWeight = FontWeight.ExtraBold)
        Spacer(Modifier.height(8.dp))
        Text("Расклейка рекламы: листовки, фото, оплата за каждую одобренную", color = dim, fontSize = 13.sp)
        Spacer(Modifier.height(28.dp))

        OutlinedTextField(value = firstName.value, onValueChange = { firstName.value = it },
            modifier = Modifier.fillMaxWidth(), label = { Text("Имя *") },
            singleLine = true, colors = fColors())
        Spacer(Modifier.height(12.dp))

        OutlinedTextField(value = lastName.value, onValueChange = { lastName.value = it },
            modifier = Modifier.fillMaxWidth(), label = { Text("Фамилия *") },
            singleLine = true, colors = fColors())
        Spacer(Modifier.height(12.dp))

        OutlinedTextField(value = phone.value, onValueChange = { phone.value = it },
            modifier = Modifier.fillMaxWidth(), label = { Text("Телефон *") },
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Phone),
            singleLine = true, colors = fColors())
        Spacer(Modifier.height(12.dp))

        // Age and city split the row evenly through weight(1f), with a 12dp gap between them. Top
        // alignment keeps them level if one grows taller.
        Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(12.dp), verticalAlignment = Alignment.Top) {
            OutlinedTextField(value = age.value, onValueChange = { age.value = it },
                modifier = Modifier.weight(1f), label = { Text("Возраст *") },
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
                singleLine = true, colors = fColors())
            OutlinedTextField(value = city.value, onValueChange = { city.value = it },
                modifier = Modifier.weight(1f), label = { Text("Город *") },
                singleLine = true, colors = fColors())
        }
        Spacer(Modifier.height(12.dp))

        // E-mail has no asterisk and is not checked before sending. It is sent trimmed, even when
        // empty.
        OutlinedTextField(value = email.value, onValueChange = { email.value = it },
            modifier = Modifier.fillMaxWidth(), label = { Text("E-mail") },
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Email),
            singleLine = true, colors = fColors())
        Spacer(Modifier.height(12.dp))

        // Free-text field that starts two lines tall and grows to three before it scrolls
        // internally.
        OutlinedTextField(value = about.value, onValueChange = { about.value = it },
            modifier = Modifier.fillMaxWidth(), label = { Text("О себе") },
            singleLine = false, maxLines = 3, minLines = 2, colors = fColors())
        Spacer(Modifier.height(24.dp))

        // The click handler runs checks in a fixed order: push token, then required fields, then
        // the network call. Each failed check opens the error dialog and returns before isLoading
        // is touched.
        Button(
            onClick = {
                if (MainActivity.fcmToken == null) {
                    // The token check runs before field validation. A user who taps early with
                    // empty fields sees this wait message rather than the missing-fields one.
                    dialogTitle.value = "Подождите"; dialogMsg.value = "Приложение инициализируется. Попробуйте через пару секунд."
                    return@Button
                }
                if (firstName.value.isBlank() || lastName.value.isBlank() || phone.value.isBlank() || age.value.isBlank()) {
                    // isBlank treats whitespace-only input as missing, so a phone of "   " is
                    // rejected here. City, e-mail and about are not checked.
                    dialogTitle.value = "Не все поля"; dialogMsg.value = "Имя, фамилия, телефон и возраст обязательны."
                    return@Button
                }
                isLoading.value = true
                scope.launch {
                    // isLoading is set before launch on the main thread. The button is therefore
                    // already disabled for the recomposition that follows, which blocks a second
                    // tap from starting a parallel request.
                    try {
                        // Values are read when the request is built, not when the button was
                        // pressed. Age is trimmed like the other fields, so " 25" is 25; "25 лет"
                        // still becomes 0.
                        val request = ApplicationRequest(
                            name      = firstName.value.trim(),
                            surname   = lastName.value.trim(),
                            phone     = phone.value.trim(),
                            age       = age.value.trim().toIntOrNull() ?: 0,
                            city      = city.value.trim(),
                            email     = email.value.trim(),
                            about     = about.value.trim(),
                            fcmToken  = MainActivity.fcmToken ?: "",
                        )
                        // The request runs inside the launched coroutine, and its outcome only
                        // writes to the dialog state read above.
                        val resp = RetrofitClient.apiService.submitApplication(request)
                        // Both conditions must hold. An HTTP 200 whose body has success false
                        // falls to the else branch and shows the server's error text.
                        if (resp.isSuccessful && resp.body()?.success == true) {
                            showSuccess.value = true
                        } else {
                            // For a non-2xx response Retrofit leaves body() null, so the fallback
                            // text is shown instead of a server message.
                            dialogTitle.value = "Ошибка"; dialogMsg.value = resp.body()?.error ?: "Сервер недоступен"
                        }
                    } catch (e: Exception) {
                        // Any exception from the call lands here, for example an unreachable host.
                        // Its localized message is shown when present, otherwise the generic
                        // connectivity hint.
                        dialogTitle.value = "Нет связи"; dialogMsg.value = e.localizedMessage ?: "Проверь интернет"
                    } finally {
                        // Runs on success, failure and exception alike, so the button always
                        // becomes usable again once the coroutine ends.
                        isLoading.value = false
                    }
                }
            },
            modifier = Modifier.fillMaxWidth().height(52.dp),
            enabled = !isLoading.value,
            shape = RoundedCornerShape(12.dp),
            colors = ButtonDefaults.buttonColors(containerColor = red, disabledContainerColor = redDark),
        ) {
            // The button keeps its fixed 52dp height, so swapping the label for the 22dp spinner
            // does not change its size.
            if (isLoading.value) {
                CircularProgressIndicator(modifier = Modifier.size(22.dp), color = white, strokeWidth = 2.dp)
            } else {
                Text("Отправить анкету", color = white, fontSize = 16.sp, fontWeight = FontWeight.Bold)
            }
        }
        Spacer(Modifier.height(12.dp))
        // Consent note under the button, centred across the full width.
        Text("Нажимая кнопку, ты соглашаешься на обработку данных.\nПосле проверки мы свяжемся с тобой.", modifier = Modifier.fillMaxWidth(), color = muted, fontSize = 11.sp, textAlign = TextAlign.Center)
        Spacer(Modifier.height(40.dp))
    }
}

@Composable
private fun fColors() = OutlinedTextFieldDefaults.colors(focusedTextColor = white, unfocusedTextColor = white, focusedContainerColor = black2, unfocusedContainerColor = black2, focusedBorderColor = red, unfocusedBorderColor = border, focusedLabelColor = red, unfocusedLabelColor = dim, cursorColor = red)
