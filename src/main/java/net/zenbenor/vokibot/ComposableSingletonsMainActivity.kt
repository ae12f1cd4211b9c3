/*
 * Holds the composable lambdas that build the root screen: a scaffold with a drawer, whose body
 * draws a branded watermark behind a stack navigator that starts at AutomationList. The nested
 * pieces are also kept as separate values.
 */
package net.zenbenor.vokibot

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import net.zenbenor.shared.component.AppScaffold
import net.zenbenor.shared.component.StackNavigator
import net.zenbenor.shared.component.WatermarkBox

internal object ComposableSingletonsMainActivity {
    val appContent: @Composable (() -> Unit) = @Composable {
        AppScaffold(
            drawerContent = { Drawer() }
        ) { WatermarkBox(icon = painterResource(R.drawable.ic_brand)) { StackNavigator(AutomationList) } }
    }

    val drawerContent: @Composable (() -> Unit) = @Composable { Drawer() }

    /**
     * The ColumnScope receiver matches the scaffold body's slot type; this lambda does not use it.
     */
    val scaffoldContent: @Composable ((ColumnScope).() -> Unit) = @Composable {
        WatermarkBox(icon = painterResource(R.drawable.ic_brand)) { StackNavigator(AutomationList) }
    }

    val navigatorContent: @Composable (() -> Unit) = @Composable { StackNavigator(AutomationList) }
}
