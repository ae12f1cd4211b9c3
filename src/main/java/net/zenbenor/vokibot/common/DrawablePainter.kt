/*
 * Draws Android drawables in Compose as bitmap painters, and chooses whether an icon is tinted
 * with the theme colour.
 */
package net.zenbenor.vokibot.common

import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.painter.BitmapPainter
import androidx.compose.ui.graphics.painter.Painter
import androidx.core.graphics.drawable.toBitmap

/** The drawable as a bitmap painter; one without an intrinsic size is drawn at 96 px. */
fun Drawable.toPainter(): BitmapPainter {
    // Shapes and colour drawables report -1 as their size, so they are rendered at 96 × 96 pixels
    // instead.
    val width = intrinsicWidth.takeIf { it > 0 } ?: 96
    val height = intrinsicHeight.takeIf { it > 0 } ?: 96
    // The drawable is rasterised once, at that size, when the painter is made.
    return BitmapPainter(toBitmap(width, height).asImageBitmap())
}

/**
 * A plain function form of toPainter, for callers that need a function reference.
 */
fun drawableToPainter(drawable: Drawable): Painter = drawable.toPainter()

/** Single-colour icons (vectors, shapes) take the theme's colour; pictures such as app icons keep theirs. */
@Composable
fun tintIfFlat(drawable: Drawable): Color =
    if (drawable is BitmapDrawable) Color.Unspecified else MaterialTheme.colorScheme.primary
