package net.zenbenor.vokibot

import android.content.Context
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.serialization.Serializable
import net.zenbenor.shared.usermessage.UserMessage

@Serializable
abstract class Command : StorableEntity {

    companion object {
        val iconRes = R.drawable.ic_task_alt

        /**
         * Deserializza un Command dal JSON.
         * Tenta prima con il tipo noto.
         * Se fallisce, usa UnknownCommand per preservare i dati.
         */
        fun fromJson(jsonString: String): Command {
            // Tentativo 1: deserializzazione diretta (tipo noto)
            StorableEntity.fromJson(jsonString, Command::class)?.let { return it }

            // Tentativo 2: preserva tipo e dati originali
            val unknownType = StorableEntity.extractType(jsonString)
            // Types that fail to deserialize become an UnknownCommand that keeps the raw JSON and
            // its type name, instead of failing or returning null.
            return UnknownCommand(json = jsonString, type = unknownType)
        }

        /** Lista tipi noti registrati (dal registry di StorableEntity) */
        fun getRegisteredTypes(): List<EntityMetadata> {
            return StorableEntity.registry.getRegisteredTypes(Command::class)
        }
    }

    /**
     * Esegue il comando.
     */
    abstract suspend fun execute(context: Context)

    /**
     * Helper per eseguire il comando in modo "fire-and-forget":
     * gestisce il lancio della coroutine e la comunicazione degli errori all'utente.
     */
    fun execute(context: Context, scope: CoroutineScope) {
        // The command runs in the caller's scope, so cancelling that scope cancels it, silently.
        scope.launch {
            try {
                execute(context)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                e.printStackTrace()
                // Errors are shown to the user; an exception without a message falls back to a
                // localized string.
                UserMessage.Info(e.message ?: context.getString(R.string.command_run_error_fallback)).post()
            }
        }
    }
}
