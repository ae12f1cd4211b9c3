/*
 * Entry activity: before setting any content, onCreate runs crash reporting, data format, entity
 * bootstrap and time trigger setup in that order. It then draws the app content with
 * UserMessagePopup layered above it in a Box.
 */
package net.zenbenor.vokibot

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.layout.Box
import net.zenbenor.shared.crash.CrashReport
import net.zenbenor.shared.usermessage.UserMessagePopup
import net.zenbenor.vokibot.time.TimeTrigger

class MainActivity : AppCompatActivity() {
  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    CrashReport.install(this)
    DataFormat.initialize(this)
    EntityBootstrap.ensure()
    TimeTrigger.scheduleAll(this)

    // Every screen renders inside the theme; the stack starts at the automation list.
    setContent {
      Box {
        ComposableSingletonsMainActivity.appContent()
        UserMessagePopup()
      }
    }
  }
}
