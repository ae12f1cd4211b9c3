/*
 * Wraps a screen in a Material theme whose colors come from ThemeSettings.effectiveColorScheme(),
 * then lays the caller's content out in a full-size, top-start column inside a Scaffold. The
 * column is padded by the Scaffold's inner padding, so content stays clear of the top bar and the
 * safe-drawing insets. When drawerContent is given, the content is also placed in a modal
 * navigation drawer.
 */
package net.zenbenor.shared.component

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.material3.DrawerValue
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalDrawerSheet
import androidx.compose.material3.ModalNavigationDrawer
import androidx.compose.material3.Scaffold
import androidx.compose.material3.rememberDrawerState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import net.zenbenor.shared.crash.CrashReportDialog
import net.zenbenor.shared.settings.ThemeSettings

@Composable
fun AppScaffold(
    modifier: Modifier = Modifier,
    topBar: @Composable () -> Unit = {},
    drawerContent: @Composable (() -> Unit)? = null,
    content: @Composable ColumnScope.() -> Unit
) {
    // The drawer state is remembered on every composition, even when there is no drawer, so its
    // open or closed value survives recomposition. It starts closed.
    val drawerState = rememberDrawerState(DrawerValue.Closed)

    MaterialTheme(
        colorScheme = ThemeSettings.effectiveColorScheme(),
    ) {
        // This is composed inside MaterialTheme and before the Scaffold, so it uses the same color
        // scheme as the screen.
        CrashReportDialog()

        // The empty snackbar host means no snackbars appear through this scaffold.
        Scaffold(
            topBar = topBar,
            snackbarHost = {},
            contentWindowInsets = WindowInsets.safeDrawing,
        ) { innerPadding ->
            Column(
                modifier = modifier
                    .fillMaxSize()
                    .padding(innerPadding),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Without drawer content the navigation drawer is left out entirely
                if (drawerContent == null) {
                    content()
                } else {
                    // The drawer sits inside the padded column, so it opens below the top bar and
                    // within the insets, not over the whole window.
                    ModalNavigationDrawer(
                        drawerContent = {
                            ModalDrawerSheet {
                                drawerContent()
                            }
                        },
                        drawerState = drawerState,
                    ) {
                        content()
                    }
                }
            }
        }
    }
}
