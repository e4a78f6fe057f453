/*
 * Shows the sign-in form: the logo and heading, the connection section also used in Settings, then
 * the account and password fields and the 登录 button. The button passes both values to model.login
 * and is disabled while state.isLoading. The account is plain remembered text, and the password
 * lives in a TextFieldState. Both survive recomposition but belong to this composition only, so
 * leaving the screen drops them.
 */
package app.chat.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.foundation.text.input.rememberTextFieldState
import androidx.compose.material3.OutlinedSecureTextField
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import app.ui.ConnectionSection
import app.ui.MobiusBrandLogo
import app.ui.MomoSpacing
import app.ui.MomoTypography
import app.ui.appTextStyle
import com.velsaren.momo.viewmodel.ChatUiState
import com.velsaren.momo.viewmodel.MomoAppViewModel

/** Sign-in: the server address (as in Settings > 连接), account and password, and 登录. */
@Composable
fun Login(state: ChatUiState, theme: MomoStyle, model: MomoAppViewModel) {
    var user by remember { mutableStateOf("") }
    // OutlinedSecureTextField works on a TextFieldState instead of a value and callback. Its text
    // is read only when the button is tapped.
    val password = rememberTextFieldState()
    val fieldColors = chatFieldColors(theme)
    LazyColumn(Modifier.fillMaxSize(), verticalArrangement = Arrangement.Top) {
        item {
            Column(Modifier.fillMaxWidth().padding(top = 40.dp, bottom = MomoSpacing.large), horizontalAlignment = Alignment.CenterHorizontally) {
                MobiusBrandLogo(64.dp)
                Spacer(Modifier.height(MomoSpacing.medium))
                Text("登录 Mobius", color = theme.textPrimary, style = appTextStyle(MomoTypography.headline))
            }
        }
        item { ConnectionSection(theme, state, model).renderItem(this) }
        item {
            Column(Modifier.fillMaxWidth().padding(horizontal = MomoSpacing.large, vertical = MomoSpacing.small)) {
                // The test tags login-user, login-password and login-submit give UI tests stable
                // handles on the three controls.
                OutlinedTextField(
                    user, { user = it }, Modifier.fillMaxWidth().testTag("login-user"),
                    label = { Text("账号") }, singleLine = true, colors = fieldColors,
                )
                Spacer(Modifier.height(MomoSpacing.small))
                OutlinedSecureTextField(
                    password, Modifier.fillMaxWidth().testTag("login-password"),
                    label = { Text("密码") }, colors = fieldColors,
                )
                Spacer(Modifier.height(MomoSpacing.large))
                Button(
                    onClick = { model.login(user, password.text.toString()) },
                    modifier = Modifier.fillMaxWidth().height(48.dp).testTag("login-submit"),
                    enabled = !state.isLoading,
                    colors = ButtonDefaults.buttonColors(containerColor = theme.accent, contentColor = Color.White),
                ) {
                    Text("登录", style = appTextStyle(MomoTypography.button()))
                }
            }
        }
    }
}
