package net.zenbenor.vokibot

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import kotlin.reflect.KClass
import net.zenbenor.shared.component.StackedScreen

/**
 * Defines entity metadata required for registration
 */
interface EntityMetadata {
    /** A stable, persisted string identifying an entity type. */
    val typeKey: String

    /** A localized label for add UI. */
    @get:StringRes val labelRes: Int

    /** A localized help text for add UI. */
    @get:StringRes val helpRes: Int

    /** A drawable resource for add UI. */
    @get:DrawableRes val iconRes: Int

    /** The corresponding entity class. */
    val entityClass: KClass<out StorableEntity>

    /** Method to deserialize entity from JSON string, if any. */
    val deserializer: ((json: String) -> StorableEntity)?

    /** Function returning an editor screen for a fresh entity (null id) or a stored one (its id). */
    val editorFactory: (id: String?) -> StackedScreen<Unit>
}
