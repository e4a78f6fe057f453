/*
 * Builds the root full-size box and fills it with a column of the main content. After the column,
 * it adds an error banner and the chat screen or session header, depending on chat state. The box
 * node is emitted by hand through the composer and an updater, with Q and B calls around the
 * conditional sections. The chat screen and the session header read the same uiStateFlow state,
 * collected once whenever either of them is shown.
 */
package app.ui

import I.Applier
import I.ComposablesKt
import I.Composer
import I.ComposerKt
import I.SnapshotStateKt
import I.State
import I.Updater
import Q.ComposableLambdaKt
import U.Alignment
import U.ComposedModifierKt
import U.Modifier
import androidx.compose.foundation.layout.BoxScopeInstance
import androidx.compose.foundation.layout.SizeKt
import com.velsaren.momo.viewmodel.ChatUiState
import com.velsaren.momo.viewmodel.MomoAppViewModel
import q.BoxKt
import s0.ComposeUiNode

class MomoAppContent(
    private val model: MomoAppViewModel,
    private val theme: MomoTheme,
    private val chatState: State<ChatUiState>,
    private val uiState: State<ChatUiState>,
    private val routeState: State<ChatUiState>
) : (Composer, Int) -> Unit {

    /**
     * Returns the current value of a state holder; it is used to read the collected uiStateFlow
     * state.
     */
    fun readState(state: State<ChatUiState>) = state.value

    fun renderAppContent(composer: Composer, changed: Int) {
        // Rendering is skipped only when the flags masked with 0x3 equal 2 and composer.E() is
        // true.
        if (changed.and(0x3) == 2 && composer.E()) {
            composer.e()
        } else {
            if (ComposerKt.J()) {
                ComposerKt.S(1454881386, changed, -1, "com.velsaren.momo.ui.MomoApp.<anonymous>.<anonymous> (MomoApp.kt:324)")
            }
            val companion = Modifier.a_5
            val boxModifier = SizeKt.f(companion, 0.0f, 1, null)
            val measurePolicy = BoxKt.h(Alignment.a.o(), false)
            val compositeKeyHash = ComposablesKt.a(composer, 0)
            val localMap = composer.t()
            val materialized = ComposedModifierKt.e(composer, boxModifier)
            val nodeCompanion = ComposeUiNode.h0
            val nodeFactory = nodeCompanion.a()
            // Emit the box layout node, then set its measure policy, locals, key hash and modifier
            if (composer.O() !is Applier<*>) {
                ComposablesKt.c()
            }
            composer.D()
            if (composer.r()) {
                composer.w(nodeFactory)
            } else {
                composer.v()
            }
            val updater = Updater.a(composer)
            Updater.b(updater, measurePolicy, nodeCompanion.c())
            Updater.b(updater, localMap, nodeCompanion.e())
            val setKeyHash = nodeCompanion.b()
            // The key hash is written only when updater.r() is true or the stored hash differs
            // from compositeKeyHash.
            if (updater.r() || updater.h() != compositeKeyHash) {
                updater.C(compositeKeyHash)
                updater.n(compositeKeyHash, setKeyHash)
            }
            Updater.b(updater, materialized, nodeCompanion.d())
            val boxScope = BoxScopeInstance.a
            // The column gets the same fill-size modifier and all three state holders. The banner
            // and the screens are emitted after it inside the same box.
            Column(
                SizeKt.f(companion, 0.0f, 1, null),
                null,
                ComposableLambdaKt.d(668249069, true, renderContent2(chatState, model, theme, uiState, routeState), composer, 54),
                composer,
                390,
                2
            )
            // Each condition below calls createChatState(chatState) on its own instead of reusing
            // one result.
            val errorMessage = createChatState(chatState).errorMessage
            composer.Q(-1903412562)
            if (errorMessage != null) {
                errorBanner(errorMessage, theme, composer, 0)
            }
            composer.B()
            composer.Q(-1903410770)
            // The flow state is collected only when at least one of the two screens is shown, and
            // both screens then share that one state.
            if (createChatState(chatState).showChatScreen || createChatState(chatState).showSessionHeader) {
                val currentState = SnapshotStateKt.b(model.uiStateFlow, null, composer, 0, 1)
                composer.Q(-1903406319)
                if (createChatState(chatState).showChatScreen) {
                    chatScreen(readState(currentState), theme, model, composer, 0)
                }
                composer.B()
                if (createChatState(chatState).showSessionHeader) {
                    sessionHeader(readState(currentState), theme, model, composer, 0)
                }
            }
            composer.B()
            composer.L()
            if (ComposerKt.J()) {
                ComposerKt.R()
            }
        }
    }

    override fun invoke(p1: Composer, p2: Int) {
        renderAppContent(p1, p2)
    }
}
