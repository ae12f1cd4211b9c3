/*
 * Holds a list of entities that travels as JSON and, before import, compares its own ids and the
 * ids its entities reference against a repository's ids. It flags overlaps, references met by the
 * repository, unresolved references and entities of unknown type.
 */
package net.zenbenor.vokibot

import kotlinx.serialization.Serializable

@Serializable
data class ExportedBundle(
    @Serializable(with = EntityListSerializer::class)
    val entities: List<StorableEntity>,
    val version: Int = 1
) {

    companion object {
        fun fromJson(json: String): ExportedBundle = jsonConfig.decodeFromString(serializer(), json)
    }

    fun entityIds() = entities.map { it.id }.toSet()

    fun references() =
        entities.flatMap { it.references() }.toSet()

    /**
     * Encoding always writes version 1, whatever version this instance carries.
     */
    fun toJson(): String = PrettyJson.encodeToString(serializer(), this.copy(version = 1))

    fun analyzeImport(repoEntityIds: Set<String>): ImportAnalysis {

        val bundleIds = entityIds()
        val references = references()

        // Example: bundle ids {a,b}, references {b,c,d}, repo {a,c} give missingRefs {c,d},
        // alreadyExisting {a}, referencesResolvedByRepo {c}, missingReferences {d}.
        val missingRefs = references - bundleIds

        return ImportAnalysis(
            alreadyExisting = (bundleIds intersect repoEntityIds),
            referencesResolvedByRepo = (missingRefs intersect repoEntityIds),
            missingReferences = (missingRefs - repoEntityIds),
            unknownTypes = entities.filterIsInstance<UnknownEntity>().map { it.type }.toSet()
        )
    }

}
