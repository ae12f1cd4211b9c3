package net.zenbenor.vokibot

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.appcompat.app.AppCompatActivity

class MainActivity : AppCompatActivity() {
  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    // Every screen renders inside the theme; the stack starts at Menu.
    setContent {
      VokibotTheme {
        StackNavigator(initialStack = Menu) { nav ->
          UserMessagePopup()
          FormNavigation(nav)
        }
      }
    }
  }
}
