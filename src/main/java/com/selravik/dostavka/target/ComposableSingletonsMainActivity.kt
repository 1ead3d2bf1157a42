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
    val `lambda_1`: @Composable RowScope.() -> Unit = {
        Text(
            text = "Я выключил, проверить",
            color = green
        )
    }

    @JvmField
    val `lambda_2`: @Composable RowScope.() -> Unit = {
        Text(
            text = "Отмена",
            color = dim
        )
    }

    @JvmField
    val `lambda_3`: @Composable () -> Unit = {
        Text(
            text = "📡 VPN обнаружен",
            color = red,
            fontWeight = FontWeight.Bold
        )
    }

    /**
     * The message tells the user a check runs on every photo, so keep it in line with when that
     * check really runs.
     */
    @JvmField
    val `lambda_4`: @Composable () -> Unit = {
        Text(
            text = "Выключите VPN — геолокация может быть нарушена, и фото не засчитают.\n\nПроверка выполняется при каждом снимке.",
            color = white,
            fontSize = 14.sp
        )
    }

    @JvmField
    val `lambda_5`: @Composable RowScope.() -> Unit = {
        Text(
            text = "\uD83D\uDD04",
            color = green,
            fontSize = 18.sp
        )
    }

    /**
     * contentDescription gives screen readers a label, because the icon shows no text of its own.
     */
    @JvmField
    val `lambda_6`: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.AutoMirrored.Filled.Logout,
            contentDescription = "Выйти",
            tint = red
        )
    }

    /**
     * The LazyItemScope receiver means this can only be emitted as an item inside a lazy list.
     */
    @JvmField
    val `lambda_7`: @Composable LazyItemScope.() -> Unit = {
        Text(
            text = "Пока нет фото",
            modifier = Modifier.padding(vertical = 12.dp),
            color = muted,
            fontSize = 12.sp
        )
    }

    @JvmField
    val `lambda_8`: @Composable RowScope.() -> Unit = {
        Text(
            text = "🔄 Повторить",
            color = green,
            fontWeight = FontWeight.Bold
        )
    }

    @JvmField
    val `lambda_9`: @Composable RowScope.() -> Unit = {
        Text(
            text = "Отмена",
            color = dim
        )
    }

    @JvmField
    val `lambda_10`: @Composable () -> Unit = {
        Text(
            text = "📍 Нет геолокации",
            color = yellow,
            fontWeight = FontWeight.Bold
        )
    }

    /**
     * The message promises the photo is kept when coordinates fail, so keep it in line with how a
     * failed photo is handled.
     */
    @JvmField
    val `lambda_11`: @Composable () -> Unit = {
        Text(
            text = "Не удалось получить координаты для фото.\n\nВключите GPS (режим точности — высокая), отключите VPN, выйдите на улицу — и повторите. Фото не потеряется.",
            color = white,
            fontSize = 14.sp
        )
    }

    @JvmField
    val `lambda_12`: @Composable RowScope.() -> Unit = {
        Text(
            text = "Выйти из аккаунта",
            color = white,
            fontWeight = FontWeight.Bold
        )
    }

    /**
     * Draws nothing, so passing it fills a required slot with empty content.
     */
    @JvmField
    val `lambda_13`: @Composable () -> Unit = {  }

    /**
     * lambda_2, lambda_9 and lambda_14 are identical but separate instances, so editing one
     * "Отмена" label leaves the other two unchanged.
     */
    @JvmField
    val `lambda_14`: @Composable RowScope.() -> Unit = {
        Text(
            text = "Отмена",
            color = dim
        )
    }

    @JvmField
    val `lambda_15`: @Composable () -> Unit = {
        Text(
            text = "Навигация",
            color = white,
            fontWeight = FontWeight.Bold
        )
    }

    @JvmField
    val `lambda_16`: @Composable RowScope.() -> Unit = {
        Text(
            text = "\u2699\uFE0F Открыть настройки",
            color = green,
            fontWeight = FontWeight.Bold
        )
    }

    @JvmField
    val `lambda_17`: @Composable RowScope.() -> Unit = {
        Text(
            text = "📥 Установить",
            color = green,
            fontWeight = FontWeight.Bold
        )
    }

    @JvmField
    val `lambda_18`: @Composable RowScope.() -> Unit = {
        Text(
            text = "⏳",
            color = dim
        )
    }

    @JvmField
    val `lambda_19`: @Composable RowScope.() -> Unit = {
        Text(
            text = "Повторить",
            color = green,
            fontWeight = FontWeight.Bold
        )
    }

    @JvmField
    val `lambda_20`: @Composable RowScope.() -> Unit = {
        Text(
            text = "\u2B07\uFE0F Скачать вручную",
            color = dim
        )
    }

    @JvmField
    val `lambda_21`: @Composable RowScope.() -> Unit = {
        Text(
            text = "Скачать",
            color = green,
            fontWeight = FontWeight.Bold
        )
    }

    @JvmField
    val `lambda_22`: @Composable RowScope.() -> Unit = {
        Text(
            text = "Позже",
            color = dim
        )
    }

    @JvmField
    val `lambda_23`: @Composable () -> Unit = {
        Text(
            text = "📦 Доступно обновление",
            color = white,
            fontWeight = FontWeight.ExtraBold
        )
    }
    //endregion
}
