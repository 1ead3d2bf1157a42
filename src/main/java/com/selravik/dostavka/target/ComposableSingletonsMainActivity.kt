/*
 * Holds fixed Compose UI fragments: the titles, body texts, button labels, an icon and an
 * empty-list row for several alert-style prompts (VPN found, no location, navigation, app update,
 * logout). Each fragment is a lambda stored once as a field of one object, so every read returns
 * the same instance instead of building a new lambda. The receiver type decides where a fragment
 * fits. RowScope ones go in slots that lay content out in a row, such as Material 3 button
 * content. LazyItemScope goes inside a lazy list item. Plain ones fit any composable slot. Colours
 * come from the theme package, so changing a theme colour restyles every fragment that uses it.
 */
package com.selravik.dostavka.target

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.Logout
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.selravik.dostavka.target.ui.theme.dim
import com.selravik.dostavka.target.ui.theme.green
import com.selravik.dostavka.target.ui.theme.muted
import com.selravik.dostavka.target.ui.theme.red
import com.selravik.dostavka.target.ui.theme.white
import com.selravik.dostavka.target.ui.theme.yellow

object ComposableSingletonsMainActivity {

    //region globals
    @JvmField
    val vpnRecheckLabel: @Composable RowScope.() -> Unit = {
        Text(
            text = "Я выключил, проверить",
            color = green
        )
    }

    @JvmField
    val vpnCancelLabel: @Composable RowScope.() -> Unit = {
        Text(
            text = "Отмена",
            color = dim
        )
    }

    /**
     * The red bold title marks the VPN prompt as a warning, while the update and navigation titles
     * use white.
     */
    @JvmField
    val vpnTitle: @Composable () -> Unit = {
        Text(
            text = "📡 VPN обнаружен",
            color = red,
            fontWeight = FontWeight.Bold
        )
    }

    /**
     * The "\n\n" inserts a blank line, so the VPN warning and the note about checking on every
     * photo show as two paragraphs at 14 sp.
     */
    @JvmField
    val vpnText: @Composable () -> Unit = {
        Text(
            text = "Выключите VPN — геолокация может быть нарушена, и фото не засчитают.\n\nПроверка выполняется при каждом снимке.",
            color = white,
            fontSize = 14.sp
        )
    }

    /**
     * At 18 sp this label is larger than the default text in the other button labels, because it
     * holds only a symbol and no words.
     */
    @JvmField
    val refreshLabel: @Composable RowScope.() -> Unit = {
        Text(
            text = "\uD83D\uDD04",
            color = green,
            fontSize = 18.sp
        )
    }

    /**
     * The contentDescription gives screen readers the word "Выйти" (log out), since the icon has
     * no visible text.
     */
    @JvmField
    val logoutIcon: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.AutoMirrored.Filled.Logout,
            contentDescription = "Выйти",
            tint = red
        )
    }

    /**
     * The LazyItemScope receiver means this fragment can only be called inside a lazy list item.
     * Vertical padding of 12 dp gives the empty-state line some space in the list.
     */
    @JvmField
    val noPhotosItem: @Composable LazyItemScope.() -> Unit = {
        Text(
            text = "Пока нет фото",
            modifier = Modifier.padding(vertical = 12.dp),
            color = muted,
            fontSize = 12.sp
        )
    }

    @JvmField
    val geoRetryLabel: @Composable RowScope.() -> Unit = {
        Text(
            text = "🔄 Повторить",
            color = green,
            fontWeight = FontWeight.Bold
        )
    }

    @JvmField
    val geoCancelLabel: @Composable RowScope.() -> Unit = {
        Text(
            text = "Отмена",
            color = dim
        )
    }

    @JvmField
    val geoTitle: @Composable () -> Unit = {
        Text(
            text = "📍 Нет геолокации",
            color = yellow,
            fontWeight = FontWeight.Bold
        )
    }

    /**
     * The text tells the user the photo will not be lost, so a retry is expected to reuse the same
     * photo.
     */
    @JvmField
    val geoText: @Composable () -> Unit = {
        Text(
            text = "Не удалось получить координаты для фото.\n\nВключите GPS (режим точности — высокая), отключите VPN, выйдите на улицу — и повторите. Фото не потеряется.",
            color = white,
            fontSize = 14.sp
        )
    }

    @JvmField
    val logoutLabel: @Composable RowScope.() -> Unit = {
        Text(
            text = "Выйти из аккаунта",
            color = white,
            fontWeight = FontWeight.Bold
        )
    }

    /**
     * It renders nothing. It fills a composable slot that requires a value when nothing should be
     * shown there.
     */
    @JvmField
    val noContent: @Composable () -> Unit = {  }

    /**
     * vpnCancelLabel, geoCancelLabel and navigationCancelLabel are identical but separate
     * instances, so editing one "Отмена" label leaves the other two unchanged.
     */
    @JvmField
    val navigationCancelLabel: @Composable RowScope.() -> Unit = {
        Text(
            text = "Отмена",
            color = dim
        )
    }

    @JvmField
    val navigationTitle: @Composable () -> Unit = {
        Text(
            text = "Навигация",
            color = white,
            fontWeight = FontWeight.Bold
        )
    }

    @JvmField
    val openSettingsLabel: @Composable RowScope.() -> Unit = {
        Text(
            text = "\u2699\uFE0F Открыть настройки",
            color = green,
            fontWeight = FontWeight.Bold
        )
    }

    @JvmField
    val installLabel: @Composable RowScope.() -> Unit = {
        Text(
            text = "📥 Установить",
            color = green,
            fontWeight = FontWeight.Bold
        )
    }

    /**
     * It shows only a dim symbol with no words, so it can sit in the button slot while a download
     * runs.
     */
    @JvmField
    val downloadingLabel: @Composable RowScope.() -> Unit = {
        Text(
            text = "⏳",
            color = dim
        )
    }

    @JvmField
    val downloadRetryLabel: @Composable RowScope.() -> Unit = {
        Text(
            text = "Повторить",
            color = green,
            fontWeight = FontWeight.Bold
        )
    }

    /**
     * Dim colour and no bold make this a secondary action next to the green bold primary labels.
     */
    @JvmField
    val manualDownloadLabel: @Composable RowScope.() -> Unit = {
        Text(
            text = "\u2B07\uFE0F Скачать вручную",
            color = dim
        )
    }

    @JvmField
    val downloadLabel: @Composable RowScope.() -> Unit = {
        Text(
            text = "Скачать",
            color = green,
            fontWeight = FontWeight.Bold
        )
    }

    @JvmField
    val laterLabel: @Composable RowScope.() -> Unit = {
        Text(
            text = "Позже",
            color = dim
        )
    }

    /**
     * ExtraBold is the heaviest weight used here, so the update title stands out more than the
     * other bold titles.
     */
    @JvmField
    val updateTitle: @Composable () -> Unit = {
        Text(
            text = "📦 Доступно обновление",
            color = white,
            fontWeight = FontWeight.ExtraBold
        )
    }
    //endregion
}
