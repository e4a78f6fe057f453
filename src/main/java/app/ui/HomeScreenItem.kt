/*
 * Draws one home-screen lazy-list entry: a horizontally padded column with a section gap on top,
 * then a row showing the thinking indicator styled by the stored theme.
 */
package app.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

class HomeScreenItem(private val theme: MomoTheme) {
    @Composable
    fun renderItem(item: LazyItemScope) {
        Column(
            modifier = Modifier.padding(horizontal = 10.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The spacer comes before the row, so the indicator starts one section gap below the
            // top of the entry.
            Spacer(modifier = Modifier.height(MomoSpacing.sectionGap()))
            Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
                thinkingIndicator(theme)
            }
        }
    }
}
