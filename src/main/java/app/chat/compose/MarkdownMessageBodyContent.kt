/*
 * Composable that forwards both values from content, plus textStyle, to i_2.a.
 */
package app.chat.compose

import B0.P_2
import P1.d_2
import Q1.i_2
import androidx.compose.runtime.Composable

@Composable
private fun MarkdownMessageBody(
    content: d_2,
    textStyle: P_2,
) {
    i_2.a(content.a(), content.b(), textStyle)
}
